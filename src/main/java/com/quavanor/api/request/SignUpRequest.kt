/*
 * Gson-mapped sign-up payload: each nullable string is written under the capitalised JSON key in
 * its annotation, while profession is a non-null Int that is sent as 0 unless set.
 */
package com.quavanor.api.request

import com.google.gson.annotations.SerializedName

class SignUpRequest {

    @SerializedName("EmailID")
    var emailID: String? = null

    @SerializedName("FullName")
    var fullName: String? = null

    @SerializedName("Mobile")
    var mobile: String? = null

    @SerializedName("Password")
    var password: String? = null

    /**
     * Serialised under the key ReferralCodeUsed, which differs from the property name.
     */
    @SerializedName("ReferralCodeUsed")
    var referralCode: String? = null

    @SerializedName("Age")
    var age: String? = null

    @SerializedName("Gender")
    var gender: String? = null

    @SerializedName("Intrested")
    var intrested: String? = null

    @SerializedName("Profession")
    var profession = 0
}
