/*
 * Gson target for a payment-history record. Every field carries @Expose, so it is still read when
 * Gson is built with excludeFieldsWithoutExposeAnnotation; all fields are nullable, leaving absent
 * keys as null.
 */
package com.quavanor.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPaymentHistoryResponse {

    @Expose
    @SerializedName("Id")
    var id: Int? = null

    @Expose
    @SerializedName("OrderId")
    var orderId: String? = null

    @Expose
    @SerializedName("UserId")
    var userId: Int? = null

    @Expose
    @SerializedName("OrderStatus")
    var orderStatus: String? = null

    @Expose
    @SerializedName("OrderDateTime")
    var orderDateTime: String? = null

    @Expose
    @SerializedName("CoinType")
    var coinType: String? = null

    @Expose
    @SerializedName("Amount")
    var amount: Int? = null

    @Expose
    @SerializedName("Coin")
    var coin: Int? = null
}
