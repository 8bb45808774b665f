/*
 * Wraps the swipe, match and coin-claim calls of DashboardApi behind ProviderResult callbacks.
 * Every public method follows one shape: an offline check that fails at once with the localized
 * no-internet message, then an asynchronous request whose failure, error and success handlers each
 * end in a single callback call. Each request carries the current user's ID from the login data in
 * SharedPref, and the swipe list also sends an interest filter normalized from that same data.
 * Success is judged per call: a non-empty list for the two list calls, and a flag on the body for
 * swiping and claiming coins.
 */
package com.quavanor.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavanor.R;
import com.quavanor.api.AbstractCallback;
import com.quavanor.api.DashboardApi;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.response.ClaimCoinResponse;
import com.quavanor.api.response.ErrorResponse;
import com.quavanor.api.response.GetSwipeUserResponse;
import com.quavanor.api.response.SwipeResponse;
import com.quavanor.app.App;
import com.quavanor.utils.NetworkService;
import com.quavanor.utils.SharedPref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DashboardProvider {

    private final DashboardApi dashboardApi;
    private final String TAG = DashboardProvider.class.getName();
    private Gson gson;
    /**
     * Application instance fetched at construction, used only for the connectivity check and the
     * no-internet string.
     */
    private App context = App.getInstance();
    private final SharedPref mSharedPref;

    public DashboardProvider(DashboardApi dashboardApi, SharedPref mSharedPref) {
        this.dashboardApi = dashboardApi;
        this.gson = new GsonBuilder().create();
        this.mSharedPref = mSharedPref;
    }

    /**
     * Fetches candidate users for swiping, filtered by the stored user's interest. A null body or
     * an empty list ends in failure.
     */
    public void getSwipeUserList(ProviderResult<ArrayList<GetSwipeUserResponse>> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            // Stays empty when the stored interest matches none of the listed spellings, and that
            // empty value is what gets sent.
            String interested = "";
            // Several spellings collapse to one value each: "Man", "Male" and "Men" become "Male";
            // "Woman", "Female" and "Women" become "Women"; "Other" and "Others" become "Other".
            // Matching is case-sensitive, so "male" falls to default. A null interest would make
            // the switch throw NullPointerException before any request is made.
            switch (mSharedPref.getLoginData().getInterested()) {
                case "Man":
                case "Male":
                case "Men":
                    interested = "Male";
                    break;
                case "Woman":
                case "Female":
                case "Women":
                    interested = "Women";
                    break;
                case "Other":
                case "Others":
                    interested = "Other";
                    break;
                default:
                    break;
            }
            // Both the user ID and the interest come from the same stored login data, read at call
            // time.
            dashboardApi.getSwipeUserList(mSharedPref.getLoginData().getUserID(), interested).enqueue(new AbstractCallback<ArrayList<GetSwipeUserResponse>>() {
                @Override
                protected void handleFailure(Call<ArrayList<GetSwipeUserResponse>> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ArrayList<GetSwipeUserResponse>> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ArrayList<GetSwipeUserResponse>> response) {
                    if (response.body() != null) {
                        ArrayList<GetSwipeUserResponse> swipeUserResponses = response.body();
                        if (swipeUserResponses.size() > 0) {
                            callback.success(swipeUserResponses);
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
     * Sends the current user's ID, the swiped user's ID and the given status code. The outcome
     * follows the body's success() flag rather than the list-size check used by the list calls.
     */
    public void swipeUser(Long swipedUserId, int swipeStatus, ProviderResult<SwipeResponse> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            dashboardApi.swipeUser(mSharedPref.getLoginData().getUserID(), swipedUserId, swipeStatus).enqueue(new AbstractCallback<SwipeResponse>() {
                @Override
                protected void handleFailure(Call<SwipeResponse> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<SwipeResponse> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<SwipeResponse> response) {
                    if (response.body() != null) {
                        SwipeResponse swipeResponse = response.body();
                        // A false flag is reported as failure with a fixed message, so nothing
                        // from the body reaches the caller in that case.
                        if (swipeResponse.success()) {
                            callback.success(swipeResponse);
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
     * Fetches users matched with the current user, with the same null-body and empty-list rules as
     * getSwipeUserList but its own null-body message.
     */
    public void getMatchedSwipeUsers(ProviderResult<ArrayList<GetSwipeUserResponse>> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            dashboardApi.getMatchedSwipeUserList(mSharedPref.getLoginData().getUserID()).enqueue(new AbstractCallback<ArrayList<GetSwipeUserResponse>>() {
                @Override
                protected void handleFailure(Call<ArrayList<GetSwipeUserResponse>> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ArrayList<GetSwipeUserResponse>> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ArrayList<GetSwipeUserResponse>> response) {
                    if (response.body() != null) {
                        ArrayList<GetSwipeUserResponse> swipeUserResponses = response.body();
                        if (swipeUserResponses.size() > 0) {
                            callback.success(swipeUserResponses);
                        } else {
                            callback.failure("No users found");
                        }
                    } else {
                        callback.failure("MatchSwipeUser response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Asks the server to credit coins to the current user. Success requires the body's isStatus()
     * to be true.
     */
    public void claimCoin(ProviderResult<ClaimCoinResponse> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            dashboardApi.claimCoin(mSharedPref.getLoginData().getUserID()).enqueue(new AbstractCallback<ClaimCoinResponse>() {
                @Override
                protected void handleFailure(Call<ClaimCoinResponse> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ClaimCoinResponse> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ClaimCoinResponse> response) {
                    if (response.body() != null) {
                        ClaimCoinResponse claimCoinResponse = response.body();
                        // When isStatus() is false, the caller gets a fixed message rather than
                        // one taken from the body.
                        if (claimCoinResponse.isStatus()) {
                            callback.success(claimCoinResponse);
                        } else {
                            callback.failure("No users found");
                        }
                    } else {
                        callback.failure("ClaimCoin response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }
}
