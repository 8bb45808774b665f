/*
 * Shows the signed-in user's referral code and has two buttons that send text to the system share
 * chooser: one shares a store link for the app, the other shares that code. The login data is read
 * from the injected preferences once when the label is filled, and again on each share click.
 */
package com.quavanor.ui.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavanor.R
import com.quavanor.app.App
import com.quavanor.utils.SharedPref
import javax.inject.Inject

class ShareFragment : Fragment() {

    @Inject
    lateinit var sharedPref: SharedPref

    companion object {
        fun newInstance(): ShareFragment {
            val args = Bundle()
            val fragment = ShareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity!!.application as App).daggerComponent.inject(this)
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    private fun initUI() {
        // The safe calls skip a view that the layout does not contain, so a missing id leaves that
        // part unset instead of crashing.
        requireView().findViewById<TextView>(R.id.textViewCode)?.apply {
            text = sharedPref.getLoginData().referralCode
        }

        requireView().findViewById<Button>(R.id.buttonShareApp)?.apply {
            setOnClickListener {
                share("Share App","https://play.google.com/store/apps/details?id=com.quavanor")
            }
        }

        requireView().findViewById<Button>(R.id.buttonShareCode)?.apply {
            setOnClickListener {
                share("Share Referral code",sharedPref.getLoginData().referralCode)
            }
        }
    }

    /**
     * Sends a plain-text ACTION_SEND intent. The title is used both as the subject extra and as
     * the heading of the chooser.
     */
    private fun share(title: String, message: String?) {
        val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sharingIntent, title))
    }
}
