/*
 * Lets fragments show the same single-option dialog by forwarding every argument to the host
 * Activity's overloads. When the fragment is not attached, activity is null, so nothing is shown
 * and no callback is ever called. negativeBtnClick lands in the Activity's dismissListener slot,
 * so it runs on any dismissal, including after the positive button, not only on the negative one.
 */
package com.quavanor.extentions

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.quavanor.R
import com.quavanor.model.ButtonClickAction

fun Fragment.showSingleOptionAlertDialog(
    title: String? = null,
    message: String? = null,
    @StringRes buttonTextRes: Int = R.string.ok,
    cancelable: Boolean = true,
    @StringRes cancelTextRes: Int? = null,
    negativeBtnClick: (() -> Unit)? = null,
    buttonClickAction: ((buttonAction: ButtonClickAction) -> Unit)? = null
) { activity?.let {
    it.showSingleOptionAlertDialog(
        title,
        message,
        buttonTextRes,
        cancelable,
        cancelTextRes,
        negativeBtnClick,
        buttonClickAction
    )
} }

/**
 * Resource ids are forwarded unresolved, and the Activity overload turns them into strings.
 */
fun Fragment.showSingleOptionAlertDialog(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null,
    @StringRes buttonTextRes: Int = R.string.ok,
    cancelable: Boolean = true,
    @StringRes cancelTextRes: Int? = null,
    negativeBtnClick: (() -> Unit)? = null,
    buttonClickAction: ((buttonAction: ButtonClickAction) -> Unit)? = null
) { activity?.let {
    it.showSingleOptionAlertDialog(
        titleRes,
        messageRes,
        buttonTextRes,
        cancelable,
        cancelTextRes,
        negativeBtnClick,
        buttonClickAction
    )
} }
