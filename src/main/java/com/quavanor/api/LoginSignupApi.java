/*
 * Declares the Retrofit calls behind sign-in and registration: credential and social login,
 * sign-up, referral-code checks, the profession list, OTP request and verification, phone-number
 * change and password creation. Most methods send a request object as a JSON body, and credential,
 * social and OTP-verification logins all decode into the same LoginResponse.
 */
package com.quavanor.api;

import com.quavanor.api.request.CreatePasswordRequest;
import com.quavanor.api.request.GetOTPRequest;
import com.quavanor.api.request.LoginRequest;
import com.quavanor.api.request.ProfessionResponse;
import com.quavanor.api.request.SignUpRequest;
import com.quavanor.api.request.SocialLoginRequest;
import com.quavanor.api.request.UpdatePhoneNumberRequest;
import com.quavanor.api.request.VerifyOTPRequest;
import com.quavanor.api.response.CreatePasswordResponse;
import com.quavanor.api.response.GetOtpResponse;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.api.response.Msg91APIResponse;
import com.quavanor.api.response.SignUpResponse;
import com.quavanor.api.response.UpdatePhoneNumberResponse;
import com.quavanor.api.response.ValidateReferralCodeResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginSignupApi {
    @GET("User/GetUserAuthentication")
    Call<LoginResponse> userLogin(
            @QueryMap LoginRequest userLoginRequest
    );

    @POST("User/SocialLogin")
    Call<LoginResponse> socialLogin(@Body SocialLoginRequest socialLoginRequest);

    @POST("User/RegisterUser")
    Call<SignUpResponse> userSignUp(@Body SignUpRequest signUpRequest);

    @GET("User/ValidateRefferalCode")
    Call<ValidateReferralCodeResponse> validateReferralCode(
            @Query("RefferalCode") String refferalCode
    );

    @GET("User/GetProfession")
    Call<List<ProfessionResponse>> getProfession();

    @POST("User/GetPhoneOTP")
    Call<GetOtpResponse> getOTP(@Body GetOTPRequest getOTPRequest);

    @POST("User/UpdatePhoneNumber")
    Call<UpdatePhoneNumberResponse> updatePhoneNumber(@Body UpdatePhoneNumberRequest updatePhoneNumberRequest);

    @POST("User/VerifyOTP")
    Call<LoginResponse> verifyOTP(@Body VerifyOTPRequest verifyOTPRequest);

    /**
     * This is the only path outside User/, and it resolves against whatever base URL this
     * interface is built with. The map entries follow the trailing "?" as query parameters, and
     * Retrofit rejects null keys or values.
     */
    @GET("api/sendotp.php?")
    Call<Msg91APIResponse> sendOTP(@QueryMap Map<String, String> sendOtpRequest);

    @POST("User/CreatePassword")
    Call<CreatePasswordResponse> createPassword(@Body CreatePasswordRequest createPasswordRequest);

    /**
     * Posts to the same path as userSignUp, but as form fields instead of a JSON body, and decodes
     * a LoginResponse. Null String fields are left out, and Profession is sent as its decimal
     * text.
     */
    @FormUrlEncoded
    @POST("User/RegisterUser")
    Call<LoginResponse> registerUser(
            @Field("FullName") String FullName,
            @Field("EmailID") String EmailID,
            @Field("Mobile") String Mobile,
            @Field("Password") String Password,
            @Field("Gender") String Gender,
            @Field("Intrested") String Intrested,
            @Field("Profession") int Profession
    );

}
