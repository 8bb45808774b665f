/*
 * Keeps a swipe reply's flags as raw strings and converts them on demand through yesNoToBool and
 * trueFalseToBool.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName
import com.quavanor.extentions.trueFalseToBool
import com.quavanor.extentions.yesNoToBool

/**
 * Every parameter has a default, so missing keys keep these values.
 */
class SwipeResponse(
        @SerializedName("can_swipe") val canSwipe: String = "YES",
        @SerializedName("is_matched") val isMatched: String = "NO",
        @SerializedName("remaining_coins") val remainingCoins: Long = 0,
        @SerializedName("success") val success: String = "TRUE"



)
{
    fun canSwipe() = this.canSwipe.yesNoToBool()
    fun isMatched() = this.isMatched.yesNoToBool()
    fun success() = this.success.trueFalseToBool()

}
