/*
 * Holds two view helpers: one turns a condition, evaluated at once, into VISIBLE or GONE, and one
 * shows or hides the soft keyboard through InputMethodManager.
 */
package com.quavanor.extentions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * VISIBLE when the condition holds, else GONE.
 */
fun View.setVisibleIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

fun View.setKeyboardShown(context: Context, shown: Boolean) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding goes by the window token, so any view in the window can close it.
    if (shown) imm.showSoftInput(this, 0) else imm.hideSoftInputFromWindow(windowToken, 0)
}
