/*
 * Holds one swipe-deck user as read from the server, with six image URL slots. The imageList
 * getter gathers the usable slots in order 1 to 6, or a placeholder when none qualify, and
 * toUserMatchResponse copies id, name, age and that list into a UserMatchResponse.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class GetSwipeUserResponse : Serializable {

    @SerializedName("Coins")
    var coins: Long? = null

    @SerializedName("FullName")
    var fullName: String? = null

    @SerializedName("Age")
    var age: Long? = null

    @SerializedName("UserImage1")
    var imageurl1: String? = null

    @SerializedName("UserImage2")
    var imageurl2: String? = null

    @SerializedName("UserImage3")
    var imageurl3: String? = null

    @SerializedName("UserImage4")
    var imageurl4: String? = null

    @SerializedName("UserImage5")
    var imageurl5: String? = null

    @SerializedName("UserImage6")
    var imageurl6: String? = null

    @SerializedName("UserId")
    var userId: Long? = null

    // Skips missing images and the literal "null"; falls back to a placeholder avatar when none remain.
    val imageList: ArrayList<String>
        get() {
            // A new list is built on every access, so changing the result leaves the slot fields
            // untouched.
            val list = ArrayList<String>()

            // The !! is needed because a mutable var cannot be smart-cast after the null check;
            // for example, slots "a", null, "null", "b", null, null give [a, b].
            if (imageurl1 != null && imageurl1 != "null") {
                list.add(imageurl1!!)
            }
            if (imageurl2 != null && imageurl2 != "null") {
                list.add(imageurl2!!)
            }
            if (imageurl3 != null && imageurl3 != "null") {
                list.add(imageurl3!!)
            }
            if (imageurl4 != null && imageurl4 != "null") {
                list.add(imageurl4!!)
            }
            if (imageurl5 != null && imageurl5 != "null") {
                list.add(imageurl5!!)
            }
            if (imageurl6 != null && imageurl6 != "null") {
                list.add(imageurl6!!)
            }
            // The result is therefore never empty: if all six slots are unusable, it holds exactly
            // the one placeholder URL.
            if (list.isEmpty()) {
                list.add("https://media.example/wp-content/uploads/2017/02/user-image-.png")
            }
            return list
        }

    /**
     * Each call returns a new object; coins and the individual slots are not carried over, only
     * the filtered list.
     */
    fun toUserMatchResponse(): UserMatchResponse {
        val userResponse = UserMatchResponse()
        userResponse.userID = userId
        userResponse.fullName = fullName
        userResponse.age = age
        userResponse.images = imageList
        return userResponse
    }

    /**
     * Shows the raw slots, including null or "null" values that imageList would drop, but leaves
     * out age.
     */
    override fun toString(): String {
        return "GetSwipeUserResponse{" +
                "mCoins=" + coins +
                ", mFullName='" + fullName + '\'' +
                ", mImageurl1='" + imageurl1 + '\'' +
                ", mImageurl2='" + imageurl2 + '\'' +
                ", mImageurl3='" + imageurl3 + '\'' +
                ", mImageurl4='" + imageurl4 + '\'' +
                ", mImageurl5='" + imageurl5 + '\'' +
                ", mImageurl6='" + imageurl6 + '\'' +
                ", mUserId=" + userId +
                '}'
    }
}
