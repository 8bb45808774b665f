/*
 * Declares Retrofit calls for profile work: match lookup, reading profile data and the image list
 * as strings, updating the profile, uploading images and blocking another user.
 */
package com.quavanor.api;

import com.quavanor.api.request.UpdateUserProfileRequest;
import com.quavanor.api.request.UserMatchRequest;
import com.quavanor.api.response.BlockUserResponse;
import com.quavanor.api.response.UpdateProfileResponse;
import com.quavanor.api.response.UserMatchResponse;
import com.quavanor.api.response.UserProfileResponse;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ProfileApi {

    @POST("User/UserMatch")
    Call<UserMatchResponse> getUserMatch(@Body UserMatchRequest userMatchRequest);

    @GET("User/GetProfile")
    Call<UserProfileResponse> getUserProfile(@Query("userId") Long User_Id);
    @GET("User/GetProfileImages")
    Call<ArrayList<String> > getUserProfileImages(@Query("userId") Long User_Id);

    @POST("User/UpdateProfile")
    Call<UpdateProfileResponse> updateUserProfile(@Body UpdateUserProfileRequest updateUserProfileRequest);

    /**
     * Each map entry becomes a multipart part named by its key. The image Part supplies its own
     * headers, which is why its annotation has no name.
     */
    @Multipart
    @POST("User/UploadProfileImage")
    Call<ResponseBody> uploadProfileImage(
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part image);

    /**
     * Hits the same endpoint with a caller-built body, so the caller sets the content type and the
     * whole payload, such as a prebuilt multipart body.
     */
    @POST("User/UploadProfileImage")
    Call<ResponseBody> uploadProfileImages(@Body RequestBody imageBody);

    /**
     * Sent as a POST with no body; both ids travel in the query string.
     */
    @POST("User/BlockUser")
    Call<BlockUserResponse> blockUser(@Query("FromUserId") Long FromUserId, @Query("ToUserId") Long ToUserId);
}
