/*
 * Declares Retrofit calls for a user's coin payments: reading and recording payment history, and
 * fetching the coin catalogue. Each method only builds a Call, and nothing is sent until that Call
 * is executed or enqueued.
 */
package com.quavanor.api;

import com.quavanor.api.request.InsertPaymentHistory;
import com.quavanor.api.response.CoinMasterResponse;
import com.quavanor.api.response.GetPaymentHistoryResponse;
import com.quavanor.api.response.InsertPaymentHistoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CoinsApi {
    @GET("User/GetPaymentHistory")
    Call<ArrayList<GetPaymentHistoryResponse>> getPaymentHistory(
            @Query("userId") Long userId
    );

    @POST("User/InsertPaymentHistory")
    Call<InsertPaymentHistoryResponse> insertPaymentHistory(@Body InsertPaymentHistory insertPaymentHistoryRequest);

    @GET("User/CoinMaster")
    Call<ArrayList<CoinMasterResponse>> coinMaster();
}
