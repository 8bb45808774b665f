/*
 * Gson target for an error body whose userMessage key fills message.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    constructor() {}

    /**
     * Builds a local error carrying only a message; errorCode and status stay 0.
     */
    constructor(message: String) {
        this.message = message
    }

    @SerializedName("errorCode")
    var errorCode: Int = 0

    @SerializedName("developerMessage")
    var developerMessage: String? = null

    @SerializedName("userMessage")
    var message: String? = null

    @SerializedName("status")
    var status: Int = 0
}
