/*
 * Shows the user's coin balance and opens two further screens from it. onCreateView runs the
 * injection, and onViewCreated then creates the progress dialog, sets the toolbar title, shows the
 * stored coin count and asks the profile provider for fresh data. That order matters: loginManager
 * and progressDialog are both lateinit and are read by initUI and getUserProfileApiCall. On
 * success the coin count is saved through loginManager and the label is redrawn. On failure a
 * toast shows the message. Two cards replace this screen with the statement screen or the pricing
 * screen, and each keeps this screen on the back stack.
 */
package com.quavanor.ui.coinbank

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.UserProfileResponse
import com.quavanor.app.App
import com.quavanor.model.livedata.ToolbarTitleLiveData
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.ui.profile.ProfileFragment
import com.quavanor.utils.LoginManager

import javax.inject.Inject

class CoinBankFragment : Fragment() {
    @Inject
    lateinit var loginManager: LoginManager

    private lateinit var progressDialog: ProgressDialog

    /**
     * Injection happens here, before onViewCreated reads loginManager; reading it uninjected would
     * throw UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity?.application as App?)?.daggerComponent?.inject(this)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coin_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before getUserProfileApiCall shows it, so it is created ahead of
        // that call.
        progressDialog = ProgressDialog(context)
        ToolbarTitleLiveData.setTitle(getString(R.string.nav_coin_bank))
        initUI()
        getUserProfileApiCall()
    }

    private fun initUI() {
        // The cached count is shown at once, so the label has a value before the network reply
        // comes in.
        requireView().findViewById<TextView>(R.id.coins)?.text = loginManager.getUserCoins().toString()
        requireView().findViewById<CardView>(R.id.card_coin_statement)?.setOnClickListener {
            onClickCoinStatement()
        }
        requireView().findViewById<CardView>(R.id.card_earn_and_buy)?.setOnClickListener {
            onClickEarnAndBuy()
        }
    }

    /**
     * replace swaps the content of fragment_container, and addToBackStack(null) lets the back
     * button return to this screen with the slide animations.
     */
    private fun onClickCoinStatement() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ?.replace(R.id.fragment_container, CoinStatementFragment.newInstance())
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * This uses the same transaction as the statement card, but it opens the pricing screen
     * instead.
     */
    private fun onClickEarnAndBuy() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ?.replace(R.id.fragment_container, CoinPricingFragment.newInstance())
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun getUserProfileApiCall() {
        progressDialog.setMessage("Please wait....")
        progressDialog.show()
        (activity as MainActivity?)?.mProfileProvider?.getUserProfile(object : ProviderResult<UserProfileResponse> {
            override fun success(result: UserProfileResponse) {
                Log.d(ProfileFragment.TAG, "success: $result")
                progressDialog.dismiss()
                // A null coins value skips the update, so the stored count stays unchanged.
                result.coins?.toLong()?.let {
                    loginManager.updateUserCoins(it)
                }
                // Reads back from loginManager, not from result, so the label always matches the
                // stored count, even when coins was null. No label once the screen is left.
                view?.findViewById<TextView>(R.id.coins)?.text = loginManager.getUserCoins().toString()
            }

            override fun failure(message: String) {
                Log.d(ProfileFragment.TAG, "failure: $message")
                progressDialog.dismiss()
                // If the fragment has already left its activity, this returns without a toast; the
                // dialog has been dismissed before that.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * The fragment is built with an empty arguments bundle, because it needs no inputs.
         */
        fun newInstance(): CoinBankFragment {
            return CoinBankFragment().apply {
                arguments = Bundle().apply {}
            }
        }
    }
}
