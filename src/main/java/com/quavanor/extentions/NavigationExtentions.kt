/*
 * Opens the coin bank screen by replacing whatever is in fragment_container with a new
 * CoinBankFragment, using slide animations. The Fragment version forwards to its host activity and
 * does nothing when detached.
 */
package com.quavanor.extentions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quavanor.R
import com.quavanor.ui.coinbank.CoinBankFragment

fun FragmentActivity.navigateToCoinPage() {
    supportFragmentManager.beginTransaction()
        .apply {
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            replace(
                R.id.fragment_container,
                CoinBankFragment.newInstance()
            )
            // With the transaction on the back stack, Back restores the previous fragment instead
            // of leaving the screen.
            addToBackStack(null)
        }.commit()
}

fun Fragment.navigateToCoinPage() { activity?.navigateToCoinPage() }
