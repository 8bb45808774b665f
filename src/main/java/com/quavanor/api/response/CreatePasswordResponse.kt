/*
 * Gson target for a create-password reply with all fields nullable; AuthToken is typed Any, so
 * Gson keeps whatever JSON shape arrives for it.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class CreatePasswordResponse {

    @SerializedName("IsVerifiedMobileNumber")
    var isVerifiedMobileNumber: Boolean? = null

    @SerializedName("Status")
    var status: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("AuthToken")
    var authToken: Any? = null

    @SerializedName("UserId")
    var userId: String? = null
}
