/*
 * Gson target pairing a TotalCoins count with its Price, both defaulting to 0.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class CoinMasterResponse {

    @SerializedName("TotalCoins")
    var totalCoins: Int = 0

    @SerializedName("Price")
    var price: Int = 0
}
