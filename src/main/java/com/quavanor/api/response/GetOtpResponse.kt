/*
 * Gson target for the reply to an OTP request, carrying verification state, status, message, auth
 * token and user id, all nullable so missing keys stay null.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class GetOtpResponse {

    @SerializedName("IsVerifiedMobileNumber")
    var isVerifiedMobileNumber: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Status")
    var status: Boolean? = null

    @SerializedName("AuthToken")
    var authToken: String? = null

    @SerializedName("UserId")
    var userId: String? = null

    /**
     * Only message is wrapped in single quotes; null fields render as the word null.
     */
    override fun toString(): String {
        return "GetOtpResponse{" +
                "authToken=" + authToken +
                ", isVerifiedMobileNumber=" + isVerifiedMobileNumber +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", userId=" + userId +
                '}'
    }
}
