/*
 * Gson target for a block-user reply holding a nullable Flag and UserId.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class BlockUserResponse {

    @SerializedName("Flag")
    var flag: Boolean? = null

    @SerializedName("UserId")
    var userId: Long? = null

}
