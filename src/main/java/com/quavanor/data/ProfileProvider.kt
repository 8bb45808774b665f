/*
 * Wraps ProfileApi calls for a user's profile, images, matches and blocking, and turns each
 * asynchronous Retrofit reply into one success or failure call on a ProviderResult. Every public
 * method first checks NetworkService with the App instance in context; when offline it reports the
 * no-internet string and sends no request. Calls made for the signed-in user read userID from
 * mSharedPref.loginData when the call is made, so login data has to be stored first. Transport
 * failures and error responses pass their message straight through, while each success handler
 * applies its own check on the body.
 */
package com.quavanor.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quavanor.R
import com.quavanor.api.AbstractCallback
import com.quavanor.api.ProfileApi
import com.quavanor.api.ProviderResult
import com.quavanor.api.request.UpdateUserProfileRequest
import com.quavanor.api.request.UserMatchRequest
import com.quavanor.api.response.BlockUserResponse
import com.quavanor.api.response.ErrorResponse
import com.quavanor.api.response.UpdateProfileResponse
import com.quavanor.api.response.UserImage
import com.quavanor.api.response.UserMatchResponse
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.app.App
import com.quavanor.utils.NetworkService
import com.quavanor.utils.SharedPref
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no per-call state: each method builds its own anonymous callback, so calls can overlap
 * without sharing results.
 */
class ProfileProvider(
    private val profileApi: ProfileApi,
    private val mSharedPref: SharedPref
) {

    private val gson: Gson = GsonBuilder().create()
    /**
     * Taken once at construction, so App.getInstance() has to be ready before a provider is
     * created.
     */
    private val context: App = App.getInstance()

    /**
     * Fetches the signed-in user's profile and accepts it only when the returned userID is
     * positive.
     */
    fun getUserProfile(callback: ProviderResult<UserProfileResponse>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        profileApi.getUserProfile(mSharedPref.loginData.userID).enqueue(object : AbstractCallback<UserProfileResponse>() {
            override fun handleFailure(call: Call<UserProfileResponse>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<UserProfileResponse>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<UserProfileResponse>) {
                if (response.body() == null) {
                    callback.failure("Login response null")
                    return
                }

                // A missing user id is ignored without reporting anything
                val userID = response.body()?.userID ?: return
                // The sign of userID picks the outcome: 42 gives success with the whole body, 0
                // gives "User id or password is incorrect", and -1 gives "Wrong credentials".
                if (userID > 0) {
                    callback.success(response.body())
                } else if (response.body()?.userID == 0L) {
                    callback.failure("User id or password is incorrect")
                } else if (userID < 0) {
                    callback.failure("Wrong credentials")
                }
            }
        })
    }

    /**
     * Same endpoint and same userID classification as getUserProfile, but for any id the caller
     * passes, including null, which goes to profileApi unchanged.
     */
    fun getFriendsProfile(userId: Long?, callback: ProviderResult<UserProfileResponse>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        profileApi.getUserProfile(userId).enqueue(object : AbstractCallback<UserProfileResponse>() {
            override fun handleFailure(call: Call<UserProfileResponse>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<UserProfileResponse>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<UserProfileResponse>) {
                if (response.body() == null) {
                    callback.failure("Login response null")
                    return
                }

                // A missing user id is ignored without reporting anything
                val userID = response.body()?.userID ?: return
                // A friend's profile is accepted on the same rule, so a returned userID of 0 still
                // reports a credentials message.
                if (userID > 0) {
                    callback.success(response.body())
                } else if (response.body()?.userID == 0L) {
                    callback.failure("User id or password is incorrect")
                } else if (userID < 0) {
                    callback.failure("Wrong credentials")
                }
            }
        })
    }

    /**
     * When loginData is null the id falls back to 0 and the request is still sent with that id.
     */
    fun getUserImages(userId: Long = mSharedPref.loginData?.userID ?: 0, callback: ProviderResult<ArrayList<UserImage>>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        // The endpoint returns plain path strings, and they are wrapped into UserImage objects
        // before reaching the caller.
        profileApi.getUserProfileImages(userId).enqueue(object : AbstractCallback<ArrayList<String>>() {
            override fun handleFailure(call: Call<ArrayList<String>>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<ArrayList<String>>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<ArrayList<String>>) {
                if (response.body() == null) {
                    callback.failure("Login response null")
                    return
                }

                val list: ArrayList<UserImage> = ArrayList()
                val photos: ArrayList<String> = response.body() ?: ArrayList()
                // Order is kept: ["a.jpg", "b.jpg"] becomes two UserImage entries in that order.
                // An empty list is reported as a failure, not as an empty success.
                if (photos.size > 0) {
                    for (path: String in photos) {
                        list.add(UserImage(path))
                    }
                    callback.success(list)
                } else {
                    callback.failure("Wrong credentials")
                }
            }
        })
    }

    /**
     * Sends the caller's request object as given and accepts the reply only when its status is
     * true.
     */
    fun updateUserProfile(request: UpdateUserProfileRequest, callback: ProviderResult<UpdateProfileResponse>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        profileApi.updateUserProfile(request).enqueue(object: AbstractCallback<UpdateProfileResponse>() {
            override fun handleFailure(call: Call<UpdateProfileResponse>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<UpdateProfileResponse>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<UpdateProfileResponse>) {
                if (response.body() == null) {
                    callback.failure("Login response null")
                    return
                }

                // A status of false or null both end in the generic failure message.
                if (response.body()?.status == true) {
                    callback.success(response.body())
                } else {
                    callback.failure("Something went wrong")
                }
            }
        })
    }

    /**
     * Uploads local image files as one multipart form together with the user id and the caller's
     * imageArray text.
     */
    fun uploadProfileImages(listImages: ArrayList<String>, imageArray: String, callback: ProviderResult<ResponseBody>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        val multipartBuilder: MultipartBody.Builder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        // The user id is sent as its decimal text, taken from login data at the moment the form is
        // built.
        multipartBuilder.addFormDataPart("userid", "${mSharedPref.loginData.userID}")
        // imageArray is passed through untouched as the "values" field, and nothing here checks
        // that it matches listImages.
        multipartBuilder.addFormDataPart("values", imageArray)
        // Each path becomes one file part, named file1, file2, ... in list order. The part's
        // filename is the file's own name, and the file contents are read when the request body is
        // written, not here.
        for (i in 0 until listImages.size) {
            val file = File(listImages[i])
            multipartBuilder.addFormDataPart(
                "file${i + 1}",
                file.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            )
        }
        // The form is built once with all parts. An empty listImages still produces a request
        // carrying only userid and values.
        val docSendRequest = multipartBuilder.build()

        profileApi.uploadProfileImages(docSendRequest).enqueue(object: AbstractCallback<ResponseBody>() {
            override fun handleFailure(call: Call<ResponseBody>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<ResponseBody>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            // Any non-null body counts as success. The body is handed over unread, so the caller
            // has to consume and close it.
            override fun handleSuccess(response: Response<ResponseBody>) {
                if (response.body() == null) {
                    callback.failure("Upload image response null")
                } else {
                    callback.success(response.body())
                }
            }
        })
    }

    /**
     * Asks for a match for the signed-in user. The request carries only the user id.
     */
    fun getUserMatch(callback: ProviderResult<UserMatchResponse>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        val request = UserMatchRequest()
        request.setUserId(mSharedPref.loginData.userID)
        profileApi.getUserMatch(request).enqueue(object: AbstractCallback<UserMatchResponse>() {
            override fun handleFailure(call: Call<UserMatchResponse>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<UserMatchResponse>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<UserMatchResponse>) {
                if (response.body() == null) {
                    callback.failure("UserMatch response null")
                } else {
                    // Only status true is a match. Both false and null end in "No match found".
                    if (response.body()?.status == true) {
                        callback.success(response.body())
                    } else {
                        callback.failure("No match found")
                    }
                }
            }
        })
    }

    /**
     * Blocks toUserId on behalf of the signed-in user, who is always sent first as the blocking
     * side.
     */
    fun blockUser(toUserId: Long, callback: ProviderResult<BlockUserResponse>) {
        if (!NetworkService.isNetworkAvailable(context)) {
            callback.failure(context.getString(R.string.no_internet_connection))
            return
        }
        profileApi.blockUser(
            mSharedPref.loginData.userID,
            toUserId
        ).enqueue(object: AbstractCallback<BlockUserResponse>() {
            override fun handleFailure(call: Call<BlockUserResponse>, throwable: Throwable) {
                callback.failure(throwable.message)
            }

            override fun handleError(call: Call<BlockUserResponse>, errorResponse: ErrorResponse) {
                callback.failure(errorResponse.message)
            }

            override fun handleSuccess(response: Response<BlockUserResponse>) {
                if (response.body() == null) {
                    callback.failure("BlockUser response null")
                } else {
                    // Success depends on the body's flag field, not on a status field as in the
                    // other endpoints. A false or null flag gives the generic failure.
                    if (response.body()?.flag == true) {
                        callback.success(response.body())
                    } else {
                        callback.failure("Something went wrong")
                    }
                }
            }
        })
    }
}
