/*
 * Turns nullable API flag strings into booleans, ignoring case; null or any other text gives
 * false.
 */
package com.quavanor.extentions

fun String?.yesNoToBool(): Boolean = this?.equals("YES", ignoreCase = true) ?: false

fun String?.trueFalseToBool(): Boolean = this?.equals("TRUE", ignoreCase = true) ?: false
