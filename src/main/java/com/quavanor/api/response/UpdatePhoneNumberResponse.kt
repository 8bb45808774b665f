/*
 * Maps an update-phone-number reply into four nullable strings. Each field carries @Expose, so all
 * four are read even when Gson is set to skip fields without it.
 */
package com.quavanor.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdatePhoneNumberResponse {

    @Expose
    @SerializedName("Message")
    var message: String? = null
    @Expose
    @SerializedName("AuthToken")
    var authToken: String? = null
    @Expose
    @SerializedName("UserId")
    var userId: String? = null
    @Expose
    @SerializedName("Status")
    var status: String? = null

}
