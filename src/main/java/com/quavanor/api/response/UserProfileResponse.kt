/*
 * Holds one user's profile as parsed from JSON by Gson, where each annotated property is filled
 * from the server key named in its @SerializedName. Keys missing from the JSON leave the defaults
 * below: null for the nullable properties, 0 for age and false for both flags. The class
 * implements java.io.Serializable.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

@Suppress("SpellCheckingInspection", "unused")
class UserProfileResponse : Serializable {

    @SerializedName("UserID")
    var userID: Long? = null

    @SerializedName("FullName")
    var name: String? = null

    @SerializedName("About")
    var about: String? = null

    @SerializedName("Company")
    var company: String? = null

    @SerializedName("JobTitle")
    var jobTitle: String? = null

    /**
     * A non-null Int, so a profile without an "Age" key reads as 0, not null.
     */
    @SerializedName("Age")
    var age: Int = 0

    @SerializedName("ReferralCode")
    var referralCode: String? = null

    @SerializedName("DistanceVisibility")
    var isDistanceVisibility: Boolean = false

    @SerializedName("ShowAge")
    var isShowAge: Boolean = false

    /**
     * Bound to the JSON key spelled "Intrested", not to the property name.
     */
    @SerializedName("Intrested")
    var interestedIn: String? = null

    @SerializedName("Gender")
    var gender: String? = null

    @SerializedName("Coins")
    var coins: Long? = null

    var images: ArrayList<UserImage>? = null

    /**
     * The labels use "m"-prefixed names that differ from the properties. images is left out. coins
     * is wrapped in quotes even though it is a Long.
     */
    override fun toString(): String {
        return "UserProfileResponse{" +
                "mUserID=" + userID +
                ", mName='" + name + '\'' +
                ", mAbout='" + about + '\'' +
                ", mCompany='" + company + '\'' +
                ", mJobTitle='" + jobTitle + '\'' +
                ", mAge=" + age +
                ", mReferralCode='" + referralCode + '\'' +
                ", mDistanceVisibility=" + isDistanceVisibility +
                ", mShowAge=" + isShowAge +
                ", interestedIn='" + interestedIn + '\'' +
                ", gender='" + gender + '\'' +
                ", coins='" + coins + '\'' +
                '}'
    }
}
