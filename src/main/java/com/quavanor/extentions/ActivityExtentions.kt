/*
 * Shows a custom alert dialog over an Activity, built from the alert_single_option layout, with
 * one button or two. The string-resource overload turns ids into strings and hands off to the
 * String overload, which does all the work. Title and message views are hidden when their text is
 * null or empty, and the negative button appears only when cancelTextRes is given. Each button
 * reports its ButtonClickAction to the callback and then dismisses the dialog, which in turn fires
 * dismissListener.
 */
package com.quavanor.extentions

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.quavanor.R
import com.quavanor.model.ButtonClickAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns at once. The dialog appears later on the main thread, so callers cannot count on it
 * being shown when this returns.
 */
fun Activity.showSingleOptionAlertDialog(
    title: String? = null,
    message: String? = null,
    @StringRes buttonTextRes: Int = R.string.ok,
    cancelable: Boolean = true,
    @StringRes cancelTextRes: Int? = null,
    dismissListener: (() -> Unit)? = null,
    buttonClickAction: ((buttonAction: ButtonClickAction) -> Unit)? = null
) {
    // A finishing activity gets no dialog, and none of the callbacks are ever registered or
    // invoked.
    if (!isFinishing) {
        // Main dispatcher, so inflating and showing the dialog run on the UI thread whatever
        // thread the caller is on. isFinishing is read again once the coroutine runs, as the
        // activity may have finished in between.
        GlobalScope.launch(Dispatchers.Main) {
            if (isFinishing) return@launch
            val builder =
                AlertDialog.Builder(
                    this@showSingleOptionAlertDialog
                )
            val view: View = layoutInflater.inflate(R.layout.alert_single_option, null)
            builder.setView(view)
            val dialogTitle: TextView = view.findViewById(R.id.dialogTitle)
            val dialogMessage: TextView = view.findViewById(R.id.dialogMessage)
            val okButton: Button = view.findViewById(R.id.button_yes)
            val cancelButton: Button = view.findViewById(R.id.button_no)
            when {
                // An empty string counts as absent, so a title of "" hides the title view just as
                // null does.
                !title.isNullOrEmpty() -> {
                    dialogTitle.text = title
                    dialogTitle.setVisibleIf { true }
                }
                else -> {
                    dialogTitle.setVisibleIf { false }
                }
            }
            when {
                !message.isNullOrEmpty() -> {
                    dialogMessage.text = message
                    dialogMessage.setVisibleIf { true }
                }
                else -> {
                    dialogMessage.setVisibleIf { false }
                }
            }
            // Cancelable flag and dismiss listener must be set before create() to take effect
            builder.setCancelable(cancelable).setOnDismissListener {
                dismissListener?.invoke()
            }
            val alertDialog = builder.create()
            // Buttons are wired after create() because their listeners need the alertDialog
            // reference in order to dismiss it.
            when {
                cancelTextRes != null -> {
                    cancelButton.setVisibleIf { true }
                    cancelButton.text = getString(cancelTextRes)
                    cancelButton.setOnClickListener {
                        buttonClickAction?.invoke(ButtonClickAction.NEGATIVE)
                        alertDialog.dismiss()
                    }
                }
                else -> {
                    cancelButton.setVisibleIf { false }
                }
            }
            okButton.text = getString(buttonTextRes)
            okButton.setOnClickListener {
                // The callback runs before dismiss. For a POSITIVE click the order is
                // buttonClickAction(POSITIVE), then dismissListener.
                buttonClickAction?.invoke(ButtonClickAction.POSITIVE); alertDialog.dismiss()
            }
            alertDialog.show()
        }
    }
}

fun Activity.showSingleOptionAlertDialog(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null,
    @StringRes buttonTextRes: Int = R.string.ok,
    cancelable: Boolean = true,
    @StringRes cancelTextRes: Int? = null,
    dismissListener: (() -> Unit)? = null,
    buttonClickAction: ((buttonAction: ButtonClickAction) -> Unit)? = null
) {
    // A null id stays null, so the delegate hides that view. buttonTextRes and cancelTextRes are
    // passed on as ids and resolved there.
    showSingleOptionAlertDialog(
        titleRes?.let { getString(it) },
        messageRes?.let { getString(it) },
        buttonTextRes,
        cancelable,
        cancelTextRes,
        dismissListener,
        buttonClickAction
    )
}
