/*
 * Wraps the account calls of LoginSignupApi behind ProviderResult callbacks: password and social
 * login, signup, OTP request and check, password creation, phone update, referral check and the
 * profession list. Each method fails at once with the localized no-internet message when offline.
 * Otherwise it queues an asynchronous request and maps network failures and error replies to
 * failure with their message. What counts as success differs per call: a positive user ID, a
 * status text of "true" or "pass", a boolean status or verified-number flag, or just a non-null
 * body. Unlike the other providers it reads no stored login data; whatever a request carries comes
 * from the caller's arguments.
 */
package com.quavanor.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavanor.R;
import com.quavanor.api.AbstractCallback;
import com.quavanor.api.LoginSignupApi;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.request.CreatePasswordRequest;
import com.quavanor.api.request.GetOTPRequest;
import com.quavanor.api.request.LoginRequest;
import com.quavanor.api.request.ProfessionResponse;
import com.quavanor.api.request.SignUpRequest;
import com.quavanor.api.request.SocialLoginRequest;
import com.quavanor.api.request.UpdatePhoneNumberRequest;
import com.quavanor.api.request.VerifyOTPRequest;
import com.quavanor.api.response.CreatePasswordResponse;
import com.quavanor.api.response.ErrorResponse;
import com.quavanor.api.response.GetOtpResponse;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.api.response.SignUpResponse;
import com.quavanor.api.response.UpdatePhoneNumberResponse;
import com.quavanor.api.response.ValidateReferralCodeResponse;
import com.quavanor.app.App;
import com.quavanor.utils.NetworkService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps no state between calls besides the API handle, and each method's outcome is delivered only
 * through its own callback.
 */
public class LoginSignupProvider {
    private final LoginSignupApi loginSignupApi;
    private final String TAG = LoginSignupProvider.class.getName();
    private Gson gson;
    /**
     * App instance fetched when the provider is created; it serves the connectivity check and the
     * no-internet string.
     */
    private App context = App.getInstance();

    public LoginSignupProvider(LoginSignupApi loginSignupApi) {
        this.loginSignupApi = loginSignupApi;
        this.gson = new GsonBuilder().create();
    }


    /**
     * Logs in with the caller's credentials, and the sign of the returned user ID decides the
     * result.
     */
    public void login(LoginRequest request, ProviderResult<LoginResponse> loginResponseProviderResult) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.userLogin(request).enqueue(new AbstractCallback<LoginResponse>() {
                // A transport failure reports the throwable's message, which can be null for
                // exceptions created without one.
                @Override
                protected void handleFailure(Call<LoginResponse> call, Throwable throwable) {
                    loginResponseProviderResult.failure(throwable.getMessage());
                }

                // An error reply passes its ErrorResponse message straight to failure.
                @Override
                protected void handleError(Call<LoginResponse> call, ErrorResponse errorResponse) {
                    loginResponseProviderResult.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<LoginResponse> response) {
                    if (response.body() != null) {
                        LoginResponse loginResponse = response.body();
                        // The three branches cover every ID value, so exactly one callback fires.
                        // For example, 57 gives success, 0 gives the incorrect-credentials
                        // message, and -1 gives "Wrong credentials".
                        if (loginResponse.getUserID() > 0) {
                            loginResponseProviderResult.success(response.body());
                        } else if (loginResponse.getUserID() == 0) {
                            loginResponseProviderResult.failure("User id or password is incorrect");
                        } else if (loginResponse.getUserID() < 0) {
                            loginResponseProviderResult.failure("Wrong credentials");
                        }
                    } else {
                        loginResponseProviderResult.failure("Login response null");
                    }
                }
            });
        } else {
            loginResponseProviderResult.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Registers a new account. Success needs the reply's status text to equal "true" ignoring
     * case, the same rule as the payment insert.
     */
    public void signup(SignUpRequest signUpRequest, ProviderResult<SignUpResponse> signupResponseProviderResult) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.userSignUp(signUpRequest).enqueue(new AbstractCallback<SignUpResponse>() {
                @Override
                protected void handleFailure(Call<SignUpResponse> call, Throwable throwable) {
                    signupResponseProviderResult.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<SignUpResponse> call, ErrorResponse errorResponse) {
                    signupResponseProviderResult.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<SignUpResponse> response) {
                    if (response.body() != null) {
                        SignUpResponse signUpResponse = response.body();
                        // The null status is checked first so equalsIgnoreCase never runs on null.
                        // For example, "True" succeeds, while "false", "1" or null fail with the
                        // server's message.
                        if (signUpResponse.getStatus() == null || !signUpResponse.getStatus().equalsIgnoreCase("true")) {
                            signupResponseProviderResult.failure(signUpResponse.getMessage());
                        } else {
                            signupResponseProviderResult.success(signUpResponse);
                        }
                    } else {
                        signupResponseProviderResult.failure("Signup response null");
                    }
                }
            });
        } else {
            signupResponseProviderResult.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Loads the profession list. Any non-null body succeeds, including an empty list, unlike the
     * list calls in the other providers.
     */
    public void getProfession(ProviderResult<List<ProfessionResponse>> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.getProfession().enqueue(new AbstractCallback<List<ProfessionResponse>>() {
                @Override
                protected void handleFailure(Call<List<ProfessionResponse>> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<List<ProfessionResponse>> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<List<ProfessionResponse>> response) {
                    if (response.body() != null) {
                        // Prints the whole list to standard output before passing the same list
                        // object to success.
                        System.out.println(response.body());
                        callback.success(response.body());
                    } else {
                        callback.failure("Signup response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends the code to the server and passes back any non-null reply as success. Whether the code
     * is valid is left for the caller to read from the reply.
     */
    public void validateReferralCode(String referralCode, ProviderResult<ValidateReferralCodeResponse> resultCallback) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.validateReferralCode(referralCode).enqueue(new AbstractCallback<ValidateReferralCodeResponse>() {
                @Override
                protected void handleFailure(Call<ValidateReferralCodeResponse> call, Throwable throwable) {
                    resultCallback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<ValidateReferralCodeResponse> call, ErrorResponse errorResponse) {
                    resultCallback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<ValidateReferralCodeResponse> response) {
                    if (response.body() != null) {
                        // The reply is printed to standard output, then passed unchanged to
                        // success.
                        System.out.println(response.body());
                        resultCallback.success(response.body());
                    } else {
                        resultCallback.failure("ValidateReferralCode response null");
                    }
                }
            });
        } else {
            resultCallback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Updates the phone number. Here success requires the status text "pass" in any letter case,
     * not "true" as in signup.
     */
    public void updatePhoneNumber(UpdatePhoneNumberRequest updatePhoneNumberRequest, ProviderResult<UpdatePhoneNumberResponse> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.updatePhoneNumber(updatePhoneNumberRequest).enqueue(new AbstractCallback<UpdatePhoneNumberResponse>() {
                @Override
                protected void handleFailure(Call<UpdatePhoneNumberResponse> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<UpdatePhoneNumberResponse> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<UpdatePhoneNumberResponse> response) {
                    if (response.body() != null) {
                        UpdatePhoneNumberResponse phoneNumberResponse = response.body();
                        // For example, "PASS" succeeds, while "true", "fail" or a null status
                        // sends the reply's message to failure.
                        if (phoneNumberResponse.getStatus() == null || !phoneNumberResponse.getStatus().equalsIgnoreCase("pass")) {
                            callback.failure(phoneNumberResponse.getMessage());
                        } else {
                            callback.success(phoneNumberResponse);
                        }
                    } else {
                        callback.failure("Signup response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Logs in through a social account. Unlike login, any non-null reply counts as success, with
     * no check on the user ID it carries.
     */
    public void socialLogin(SocialLoginRequest request, ProviderResult<LoginResponse> callback) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.socialLogin(request).enqueue(new AbstractCallback<LoginResponse>() {
                @Override
                protected void handleFailure(Call<LoginResponse> call, Throwable throwable) {
                    callback.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<LoginResponse> call, ErrorResponse errorResponse) {
                    callback.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<LoginResponse> response) {
                    if (response.body() != null) {
                        callback.success(response.body());
                        // Logging runs after the success callback returns, so an exception thrown
                        // inside the callback would skip it.
                        Log.d(TAG, "handleSuccess: " + response.toString());
                    } else {
                        callback.failure("SocialLogin response null");
                    }
                }
            });
        } else {
            callback.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Requests a one-time code, and the reply's status flag picks between success and failure.
     */
    public void getOTP(GetOTPRequest getOTPRequest, ProviderResult<GetOtpResponse> callBack) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.getOTP(getOTPRequest).enqueue(new AbstractCallback<GetOtpResponse>() {
                @Override
                protected void handleFailure(Call<GetOtpResponse> call, Throwable throwable) {
                    callBack.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<GetOtpResponse> call, ErrorResponse errorResponse) {
                    callBack.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<GetOtpResponse> response) {
                    if (response.body() != null) {
                        GetOtpResponse getOtpResponse = response.body();
                        // True hands the reply to success; false passes the reply's own message to
                        // failure.
                        if (getOtpResponse.getStatus()) {
                            callBack.success(response.body());
                        } else if (!getOtpResponse.getStatus()) {
                            callBack.failure(getOtpResponse.getMessage());
                        } else {
                            callBack.failure("Something went wrong");
                        }
                    } else {
                        callBack.failure("GetOtp response null");
                    }
                }
            });
        } else {
            callBack.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Checks a one-time code. The reply comes back as a LoginResponse and counts as success only
     * when its verified-mobile flag is set.
     */
    public void verifyOTP(VerifyOTPRequest verifyOTPRequest, ProviderResult<LoginResponse> callBack) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.verifyOTP(verifyOTPRequest).enqueue(new AbstractCallback<LoginResponse>() {
                @Override
                protected void handleFailure(Call<LoginResponse> call, Throwable throwable) {
                    callBack.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<LoginResponse> call, ErrorResponse errorResponse) {
                    callBack.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<LoginResponse> response) {
                    if (response.body() != null) {
                        LoginResponse verifyOTPResponse = response.body();
                        // A reply whose number is not verified fails with the server's message
                        // rather than a fixed one.
                        if (verifyOTPResponse.isVerifiedMobileNumber()) {
                            callBack.success(response.body());
                        } else if (!verifyOTPResponse.isVerifiedMobileNumber()) {
                            callBack.failure(verifyOTPResponse.getMessage());
                        } else {
                            callBack.failure("Something went wrong");
                        }
                    } else {
                        callBack.failure("VerifyOtp response null");
                    }
                }
            });
        } else {
            callBack.failure(context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sets a password from the caller's request. The reply's status flag decides the outcome, and
     * when it is false the server's message goes to failure.
     */
    public void createPassword(CreatePasswordRequest createPasswordRequest, ProviderResult<CreatePasswordResponse> callBack) {
        if (NetworkService.isNetworkAvailable(context)) {
            loginSignupApi.createPassword(createPasswordRequest).enqueue(new AbstractCallback<CreatePasswordResponse>() {
                @Override
                protected void handleFailure(Call<CreatePasswordResponse> call, Throwable throwable) {
                    callBack.failure(throwable.getMessage());
                }

                @Override
                protected void handleError(Call<CreatePasswordResponse> call, ErrorResponse errorResponse) {
                    callBack.failure(errorResponse.getMessage());
                }

                @Override
                protected void handleSuccess(Response<CreatePasswordResponse> response) {
                    if (response.body() != null) {
                        CreatePasswordResponse createPasswordResponse = response.body();
                        if (createPasswordResponse.getStatus()) {
                            callBack.success(response.body());
                        } else {
                            callBack.failure(createPasswordResponse.getMessage());
                        }
                    } else {
                        callBack.failure("CreatePassword response null");
                    }
                }
            });
        } else {
            callBack.failure(context.getString(R.string.no_internet_connection));
        }
    }
}
