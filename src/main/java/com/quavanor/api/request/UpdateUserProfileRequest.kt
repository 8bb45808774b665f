/*
 * Holds the body of a profile update, filled by the edit screen and written by Gson under each
 * SerializedName key.
 */
package com.quavanor.api.request

import com.google.gson.annotations.SerializedName

class UpdateUserProfileRequest {

    @SerializedName("UserID")
    var userID: Long? = null

    @SerializedName("About")
    var about: String? = null

    /**
     * Primitive fields are always written, so an unset age goes out as 0 and unset flags as false,
     * while null strings are left out by a default Gson.
     */
    @SerializedName("Age")
    var age: Int = 0

    @SerializedName("Company")
    var company: String? = null

    @SerializedName("DistanceVisibility")
    var distanceVisibility: Boolean = false

    @SerializedName("ShowAge")
    var showAge: Boolean = false

    @SerializedName("JobTitle")
    var jobTitle: String? = null

    @SerializedName("FullName")
    var name: String? = null

    @SerializedName("Intrested")
    var interestedIn: String? = null

    @SerializedName("Gender")
    var gender: String? = null
}
