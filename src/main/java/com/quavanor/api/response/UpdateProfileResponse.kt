/*
 * Maps an update-profile reply. Status is a non-null Boolean with a false default, so a missing
 * key reads as false.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class UpdateProfileResponse {
    @SerializedName("AuthToken")
    var authToken: String? = null
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Status")
    var status: Boolean = false
    @SerializedName("UserId")
    var userId: String? = null

    /**
     * Only authToken and userId are printed inside quotes.
     */
    override fun toString(): String {
        return "LoginResponse{" +
                "Message=" + message +
                ", Status=" + status +
                ", AuthToken='" + authToken + '\'' +
                ", UserId='" + userId + '\'' +
                '}'
    }
}
