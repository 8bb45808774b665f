/*
 * Holds the JSON body of a login reply, which Gson maps onto mutable properties through the
 * @SerializedName keys, and prints every field in toString. Gson builds it with the class's
 * no-argument constructor, so each initializer below is the value a property keeps when its key is
 * missing from the reply.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

class LoginResponse {

    @SerializedName("AuthToken")
    var authToken: String? = null

    @SerializedName("AuthenticationKey")
    var authenticationKey: String? = null

    @SerializedName("CreatedDate")
    var createdDate: String? = null

    @SerializedName("EmailID")
    var emailID: String? = null

    @SerializedName("FullName")
    var fullName: String? = null

    @SerializedName("Gender")
    var gender: String? = null

    /**
     * The JSON key is spelled "Intrested" and Gson matches keys exactly, so it must stay as the
     * server sends it.
     */
    @SerializedName("Intrested")
    var interested: String? = null

    /**
     * Read as a string rather than a boolean, so the server's value is kept as text.
     */
    @SerializedName("IsActive")
    var isActive: String? = null

    @SerializedName("Mobile")
    var mobile: String? = null

    @SerializedName("Password")
    var password: String? = null

    @SerializedName("Profession")
    var profession: String? = null

    @SerializedName("ProfessionName")
    var professionName: String? = null

    @SerializedName("ReferralCode")
    var referralCode: String? = null

    @SerializedName("ReferralCodeUsed")
    var referralCodeUsed: String? = null

    @SerializedName("UserID")
    var userID: Long? = null

    /**
     * Non-null with a false default, so a reply without this key reads as not verified.
     */
    @SerializedName("IsVerifiedMobileNumber")
    var isVerifiedMobileNumber: Boolean = false

    @SerializedName("Coins")
    var coins: Long = 0

    /**
     * The "Status" key lands in isStatus, and toString prints it under the label status.
     */
    @SerializedName("Status")
    var isStatus: Boolean = false

    @SerializedName("Message")
    var message: String? = null


    override fun toString(): String {
        return "LoginResponse{" +
                "authToken='" + authToken + '\'' +
                ", authenticationKey='" + authenticationKey + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", emailID='" + emailID + '\'' +
                ", fullName='" + fullName + '\'' +
                ", gender='" + gender + '\'' +
                ", interested='" + interested + '\'' +
                ", isActive='" + isActive + '\'' +
                ", mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", profession='" + profession + '\'' +
                ", professionName='" + professionName + '\'' +
                ", referralCode='" + referralCode + '\'' +
                ", referralCodeUsed='" + referralCodeUsed + '\'' +
                ", userID=" + userID +
                ", isVerifiedMobileNumber=" + isVerifiedMobileNumber +
                ", coins=" + coins +
                ", status=" + isStatus +
                ", message='" + message + '\'' +
                '}'
    }
}
