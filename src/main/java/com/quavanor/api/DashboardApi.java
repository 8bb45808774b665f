/*
 * Declares Retrofit calls for swiping on users, listing swipe candidates and matches, and claiming
 * coins. All of them are GET requests that carry their inputs as query parameters.
 */
package com.quavanor.api;

import com.quavanor.api.response.ClaimCoinResponse;
import com.quavanor.api.response.GetSwipeUserResponse;
import com.quavanor.api.response.SwipeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DashboardApi {
    @GET("User/SwipeUser")
    Call<SwipeResponse> swipeUser(
            @Query("fromuserId") Long fromuserId,
            @Query("touserId") Long touserId,
            @Query("status") int status
    );

    @GET("User/GetSwipeUser")
    Call<ArrayList<GetSwipeUserResponse>> getSwipeUserList(
            @Query("userId") Long userID,
            @Query("intrested") String intrestId
    );

    @GET("User/MatchSwipeUser")
    Call<ArrayList<GetSwipeUserResponse>> getMatchedSwipeUserList(
            @Query("userId") Long userID
    );

    /**
     * Query keys are sent exactly as written, so this endpoint receives "userid" in lowercase
     * while the other methods here send "userId".
     */
    @GET("User/ClaimCoin")
    Call<ClaimCoinResponse> claimCoin(
            @Query("userid") Long userID
    );
}
