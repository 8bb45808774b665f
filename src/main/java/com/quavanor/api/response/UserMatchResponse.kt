/*
 * Holds one user record from a match reply as Gson-filled properties and derives display values
 * from them. The raw image list sits in the private mImages field, and images wraps it so callers
 * never see null. profileImage and getNameAndAge build their results from that list and from the
 * name and age fields. The class is Serializable, so a whole record can be passed on through Java
 * serialization.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserMatchResponse : Serializable {

    @SerializedName("Age")
    var age: Long? = null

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
     * Private, so reads go through images, which replaces a missing list with an empty one.
     */
    @SerializedName("ImageUrl")
    private var mImages: ArrayList<String>? = null

    @SerializedName("Intrested")
    var intrested: String? = null

    @SerializedName("IsActive")
    var isActive: Boolean? = null

    @SerializedName("IsVerifiedMobileNumber")
    var isVerifiedMobileNumber: Boolean? = null

    /**
     * Typed Any, so Gson fills it with whatever JSON type arrives, such as a String, a Double or a
     * map.
     */
    @SerializedName("Message")
    var message: Any? = null

    @SerializedName("Mobile")
    var mobile: Long? = null

    @SerializedName("OTP")
    var otp: Long? = null

    @SerializedName("Password")
    var password: String? = null

    @SerializedName("Profession")
    var profession: Any? = null

    @SerializedName("ProfessionName")
    var professionName: String? = null

    @SerializedName("ReferralCode")
    var referralCode: String? = null

    @SerializedName("ReferralCodeUsed")
    var referralCodeUsed: String? = null

    @SerializedName("Status")
    var status: Boolean? = null

    @SerializedName("UserID")
    var userID: Long? = null

    /**
     * When mImages is null, the getter returns a fresh empty list on each call, so adding to that
     * list stores nothing; assign through the setter instead.
     */
    var images: ArrayList<String>
        get() = mImages ?: ArrayList()
        set(images) {
            this.mImages = images
        }

    /**
     * An age of null or 0 gives the bare fullName. Otherwise the age is appended, so a fullName of
     * "A" with age 27 gives "A, 27".
     */
    fun getNameAndAge(): String? {
        return if (age == null || age == 0L) {
            fullName
        } else {
            fullName + ", " + age

        }
    }


    /**
     * Falls back to the placeholder URL when the list is empty or holds only nulls, which Gson can
     * put there from JSON null entries. Otherwise the first non-null entry is used, so [null, "b",
     * "c"] gives "b".
     */
    val profileImage: String
        get() {
            if (images.isEmpty()){
                return "https://assets.example/wp-content/uploads/2017/02/user-image-.png"
            }

            var imageUrl: String? = null

            for (image in images!!) {
                if (image != null && imageUrl == null) {
                    imageUrl = image
                }
            }
            return imageUrl ?: "https://assets.example/wp-content/uploads/2017/02/user-image-.png"

        }

    /**
     * Prints mImages directly, so a missing list shows as null rather than [].
     */
    override fun toString(): String {
        return "UserMatchResponse{" +
                "mAge=" + age +
                ", mAuthToken='" + authToken + '\'' +
                ", mAuthenticationKey='" + authenticationKey + '\'' +
                ", mCreatedDate='" + createdDate + '\'' +
                ", mEmailID='" + emailID + '\'' +
                ", mFullName='" + fullName + '\'' +
                ", mGender='" + gender + '\'' +
                ", mImages='" + mImages + '\'' +
                ", mIntrested='" + intrested + '\'' +
                ", mIsActive=" + isActive +
                ", mIsVerifiedMobileNumber=" + isVerifiedMobileNumber +
                ", mMessage=" + message +
                ", mMobile=" + mobile +
                ", mOTP=" + otp +
                ", mPassword='" + password + '\'' +
                ", mProfession=" + profession +
                ", mProfessionName='" + professionName + '\'' +
                ", mReferralCode='" + referralCode + '\'' +
                ", mReferralCodeUsed='" + referralCodeUsed + '\'' +
                ", mStatus=" + status +
                ", mUserID=" + userID +
                '}'
    }

}
