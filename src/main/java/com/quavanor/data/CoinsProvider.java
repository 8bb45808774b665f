/*
 * Turns the coin-related calls of CoinsApi into a plain success-or-message result for callers.
 * Each public method first checks connectivity. When offline it reports the localized no-internet
 * message without sending anything; otherwise it queues an asynchronous request. Every handler
 * path then ends in exactly one ProviderResult call: network failures pass on the throwable's
 * message, error replies pass on the ErrorResponse message, and successful replies go through a
 * per-method check of the body. The calls that identify the user read the user ID from the login
 * data stored in SharedPref, so that data must be in place before they run.
 */
package com.quavanor.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavanor.R;
import com.quavanor.api.AbstractCallback;
import com.quavanor.api.CoinsApi;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.request.InsertPaymentHistory;
import com.quavanor.api.response.CoinMasterResponse;
import com.quavanor.api.response.ErrorResponse;
import com.quavanor.api.response.GetPaymentHistoryResponse;
import com.quavanor.api.response.InsertPaymentHistoryResponse;
import com.quavanor.app.App;
import com.quavanor.utils.NetworkService;
import com.quavanor.utils.SharedPref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no per-request state, so each result reaches the caller only through the ProviderResult
 * passed to that method.
 */
public class CoinsProvider {
    private final CoinsApi coinsApi;
    private final String TAG = CoinsProvider.class.getName();
    private Gson gson;
    /**
     * Application instance captured when the provider is built; used for the connectivity check
     * and to resolve the no-internet string resource.
     */
    private App context = App.getInstance();
    /**
     * Supplies the logged-in user's ID to the two payment calls that send one.
     */
    private final SharedPref mSharedPref;

    public CoinsProvider(CoinsApi coinsApi, SharedPref mSharedPref) {
        this.coinsApi = coinsApi;
        this.gson = new GsonBuilder().create();
        this.mSharedPref = mSharedPref;
    }

    /**
     * Fetches the coin list. A missing body or an empty list is reported as failure, so success
     * always carries at least one entry.
     */
    public void coinMaster(ProviderResult<ArrayList<CoinMasterResponse>> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            coinsApi.coinMaster().enqueue(new AbstractCallback<ArrayList<CoinMasterResponse>>() {
                @Override
                protected void handleFailure(Call<ArrayList<CoinMasterResponse>> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ArrayList<CoinMasterResponse>> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ArrayList<CoinMasterResponse>> response) {
                    if (response.body() != null) {
                        ArrayList<CoinMasterResponse> coinMasterResponses = response.body();
                        // Example: a reply of [] goes to failure with a fixed message, while a
                        // reply with two entries goes to success unchanged.
                        if (coinMasterResponses.size() > 0) {
                            callback.success(coinMasterResponses);
                        } else {
                            callback.failure("No users found");
                        }
                    } else {
                        callback.failure("GetSwipeUser response null");
                    }
                }
            });
        } else {
            // Offline path: no request is queued, and the failure text comes from the app's string
            // resources.
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Loads payment history for the stored user's ID. As in coinMaster, a null body or an empty
     * list is reported through failure with a fixed message.
     */
    public void getPaymentHistory(ProviderResult<ArrayList<GetPaymentHistoryResponse>> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            // The user ID is read while the request is built, before it is queued.
            coinsApi.getPaymentHistory(mSharedPref.getLoginData().getUserID()).enqueue(new AbstractCallback<ArrayList<GetPaymentHistoryResponse>>() {
                @Override
                protected void handleFailure(Call<ArrayList<GetPaymentHistoryResponse>> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ArrayList<GetPaymentHistoryResponse>> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ArrayList<GetPaymentHistoryResponse>> response) {
                    if (response.body() != null) {
                        ArrayList<GetPaymentHistoryResponse> paymentHistoryResponses = response.body();
                        if (paymentHistoryResponses.size() > 0) {
                            callback.success(paymentHistoryResponses);
                        } else {
                            callback.failure("No users found");
                        }
                    } else {
                        callback.failure("GetSwipeUser response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Records a payment by copying the stored user's ID and the given order ID, amount, coin count
     * and status into one request body; the server's status text then decides the outcome.
     */
    public void insertPaymentHistory(String orderID,int amount,int coin,String status,ProviderResult<InsertPaymentHistoryResponse> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            InsertPaymentHistory insertPaymentHistory = new InsertPaymentHistory();
            insertPaymentHistory.setUserId(mSharedPref.getLoginData().getUserID());
            insertPaymentHistory.setOrderId(orderID);
            insertPaymentHistory.setAmount(amount);
            insertPaymentHistory.setCoin(coin);
            insertPaymentHistory.setOrderStatus(status);

            coinsApi.insertPaymentHistory(insertPaymentHistory).enqueue(new AbstractCallback<InsertPaymentHistoryResponse>() {
                @Override
                protected void handleFailure(Call<InsertPaymentHistoryResponse> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<InsertPaymentHistoryResponse> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<InsertPaymentHistoryResponse> response) {
                    if (response.body() != null) {
                        InsertPaymentHistoryResponse insertPaymentHistoryResponse = response.body();
                        // Success needs a non-null status equal to "true" in any letter case. For
                        // example, "TRUE" succeeds, while "false" or a null status sends the
                        // server's own message to failure. The null check comes first, so
                        // equalsIgnoreCase never runs on null.
                        if (insertPaymentHistoryResponse.getStatus() == null || !insertPaymentHistoryResponse.getStatus().equalsIgnoreCase("true")) {
                            callback.failure(insertPaymentHistoryResponse.getMessage());
                        } else {
                            callback.success(insertPaymentHistoryResponse);
                        }
                    } else {
                        callback.failure("InsertPaymentHistory response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }
}
