/*
 * Shows the new-matches popup as a non-cancelable dialog over a transparent window, closed only
 * through its close icon. A listener set through the companion, shared by every instance, hears
 * onClose when the icon is tapped and again from onDismiss, so one tap reaches it twice.
 */
package com.quavanor.ui.dashboard.shake

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.quavanor.R

class NewMatchDialogFragment : DialogFragment() {

    companion object {
        private var mListener: ShakePopupInteraction? = null
        fun setListener(listener: ShakePopupInteraction) {
            mListener = listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets only the inflated layout's own shape show.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do not dismiss it.
        setCancelable(false)
        return inflater.inflate(R.layout.popup_new_matches, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<ImageView>(R.id.imageViewClose)?.setOnClickListener {
            mListener?.onClose()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Runs for every dismissal path, including the dismiss call from the close icon.
        mListener?.onClose()
        super.onDismiss(dialog)
    }

    interface ShakePopupInteraction {
        fun onClose()
    }
}
