/*
 * Holds a sign-up reply as four nullable strings set through the constructor. The @field targets
 * put Gson's key names on the backing fields, which is where Gson reads them.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class SignUpResponse(
    @field:SerializedName("Message") var message: String?,
    @field:SerializedName("Status") var status: String?,
    @field:SerializedName("AuthToken") var authToken: String?,
    @field:SerializedName("UserId") var userId: String?
) {
    override fun toString(): String {
        return "LoginResponse{" +
                "Message=" + message +
                ", Status=" + status +
                ", AuthToken='" + authToken + '\'' +
                ", UserId='" + userId + '\'' +
                '}'
    }
}
