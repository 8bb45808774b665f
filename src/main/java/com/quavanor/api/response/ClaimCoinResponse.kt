/*
 * Gson target for a coin-claim reply; Coin, Message and UserId stay null when absent, while Status
 * and IsEnable fall back to false.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class ClaimCoinResponse {
    @SerializedName("Coin")
    var coins: Long? = null

    @SerializedName("Status")
    var isStatus: Boolean = false

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("UserId")
    var userId: Long? = null

    @SerializedName("IsEnable")
    var isEnable: Boolean = false
}
