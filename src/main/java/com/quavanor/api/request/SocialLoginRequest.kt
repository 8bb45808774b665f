/*
 * Gson-mapped social-login payload carrying email, full name and image, all nullable, under
 * lowercase JSON keys.
 */
package com.quavanor.api.request

import com.google.gson.annotations.SerializedName

class SocialLoginRequest {

    @SerializedName("emailid")
    var email: String? = null

    @SerializedName("fullname")
    var fullName: String? = null

    @SerializedName("image")
    var image: String? = null
}
