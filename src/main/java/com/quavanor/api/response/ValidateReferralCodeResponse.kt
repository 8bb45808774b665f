/*
 * Wraps the server's "Flag" value, which counts as success when it equals "yes" in any letter
 * case.
 */
package com.quavanor.api.response

import com.google.gson.annotations.SerializedName

@Suppress("Unused")
class ValidateReferralCodeResponse(@SerializedName("Flag")
                                   val flag: String) {

    fun isSuccess(): Boolean {
        return flag.equals("yes", ignoreCase = true)
    }
}
