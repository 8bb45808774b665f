/*
 * Gson target for a payment-insert reply, with Status read as a nullable String.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class InsertPaymentHistoryResponse {

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Message")
    var message: String? = null
}
