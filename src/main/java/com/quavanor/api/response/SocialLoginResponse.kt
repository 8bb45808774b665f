/*
 * Maps a social-login reply. Status is a nullable Boolean, so it reads null, not false, when the
 * key is missing.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class SocialLoginResponse {

    @SerializedName("AuthToken")
    var authToken: String? = null
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Status")
    var status: Boolean? = null
    @SerializedName("UserId")
    var userId: String? = null
}
