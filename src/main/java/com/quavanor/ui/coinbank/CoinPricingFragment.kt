/*
 * Fetches the coin price list and shows it in a RecyclerView on a screen with its own toolbar.
 * While the screen is started, the activity's action bar is hidden, and onStop shows it again.
 * onViewCreated sets up the toolbar first and then requests the list from CoinsProvider. On
 * success the rows are copied into coinPriceList, a CoinPriceAdapter is built around that list and
 * the RecyclerView is configured. On failure the dialog is dismissed and a toast shows the
 * message.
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

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.CoinMasterResponse
import com.quavanor.app.App
import com.quavanor.data.CoinsProvider
import com.quavanor.ui.dashboard.MainActivity

import javax.inject.Inject

class CoinPricingFragment : Fragment() {

    private var adapter: CoinPriceAdapter? = null
    /**
     * This is created in getcoinMasterApiCall before the request starts, which the non-null
     * assertions in both callbacks depend on.
     */
    private var progressDialog: ProgressDialog? = null

    @Inject
    lateinit var provider: CoinsProvider
    /**
     * This is cleared and refilled on each success, so it holds only the latest response and never
     * piles up entries from several loads.
     */
    private val coinPriceList = ArrayList<CoinMasterResponse>()


    /**
     * The layout inflated here is fragment_coin_statement; the toolbar and the RecyclerView are
     * found in it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity?.application as App?)?.daggerComponent?.inject(this)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coin_statement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        getcoinMasterApiCall()
    }

    /**
     * Hiding the action bar here and showing it in onStop keeps the activity's bar off only while
     * this screen is started. The cast requires a MainActivity host.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).supportActionBar!!.show()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(R.id.toolbarTitle).let { textView ->
            textView?.setText(R.string.coin_price)
        }
        // The navigation icon acts like the back button and pops this screen off the back stack.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun getcoinMasterApiCall() {
        // A new dialog is made on each call, and it replaces the one held by the field.
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Getting list...")
        progressDialog!!.show()
        provider.coinMaster(object : ProviderResult<ArrayList<CoinMasterResponse>> {
            override fun success(result: ArrayList<CoinMasterResponse>) {
                Log.d(TAG, "success: $result")
                coinPriceList.clear()
                coinPriceList.addAll(result)
                // A new adapter is built on each success around the shared coinPriceList, and it
                // is attached to the RecyclerView below, if the screen is still shown.
                adapter = CoinPriceAdapter(activity, coinPriceList, provider)
                // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do
                // not change its own size.
                view?.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
                    recyclerView?.setHasFixedSize(true)
                }
                // LinearLayoutManager stacks the rows in a vertical list.
                val mLayoutManager = LinearLayoutManager(activity)
                view?.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
                    recyclerView?.layoutManager = mLayoutManager
                }
                view?.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
                    recyclerView?.itemAnimator = DefaultItemAnimator()
                }
                view?.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
                    recyclerView?.adapter = adapter
                }
                // The dialog is dismissed only after the list is attached, so it stays up while
                // the RecyclerView is configured.
                progressDialog!!.dismiss()
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog!!.dismiss()
                // A detached fragment has no activity, so the toast is skipped after the dialog is
                // dismissed.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * TAG is the class's simple name, and it is used as the log tag for both callbacks.
         */
        val TAG: String = CoinPricingFragment::class.java.simpleName

        fun newInstance(): CoinPricingFragment {
            return CoinPricingFragment().apply {
                arguments = Bundle().apply {}
            }
        }
    }
}
