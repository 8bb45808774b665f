/*
 * Maps a reply's type and message strings; missing keys stay null.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class Msg91APIResponse {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("message")
    var message: String? = null
}
