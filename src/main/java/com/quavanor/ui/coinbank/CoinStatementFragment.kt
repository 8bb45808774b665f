/*
 * Shows the user's coin payment history as a scrolling list, fetched once when the view is
 * created. onCreateView inflates the layout and injects provider through the App's Dagger
 * component, and onViewCreated then sets up the toolbar and starts the fetch, so injection must
 * happen first. The fetch shows a progress dialog and passes a ProviderResult callback to the
 * provider. On success it refills userList, builds a CoinBankAdapter and configures the
 * RecyclerView; on failure it shows a toast. onStart and onStop hide and restore the activity's
 * action bar, so the fragment's own toolbar replaces it while the fragment is started.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavanor.R
import com.quavanor.api.ProviderResult
import com.quavanor.api.response.GetPaymentHistoryResponse
import com.quavanor.app.App
import com.quavanor.data.CoinsProvider
import com.quavanor.ui.dashboard.MainActivity
import javax.inject.Inject

class CoinStatementFragment : Fragment() {

    companion object {
        /**
         * Simple class name, used as the log tag in both fetch callbacks.
         */
        val TAG = CoinStatementFragment::class.java.simpleName
        fun newInstance(): CoinStatementFragment {
            return CoinStatementFragment()
        }

    }

    /**
     * Null until the first successful fetch; each success replaces it with a new adapter over
     * userList.
     */
    private var adapter: CoinBankAdapter? = null
    /**
     * A new dialog is created for each fetch and kept so the callbacks can dismiss it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Set only by the inject call in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var provider: CoinsProvider

    /**
     * Holds the rows the adapter displays; the same list instance is cleared and refilled on every
     * success.
     */
    private val userList: ArrayList<GetPaymentHistoryResponse> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_coin_statement, container, false)
        (activity?.application as? App)?.daggerComponent?.inject(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        getPaymentHistoryApiCall()
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).supportActionBar!!.show()
    }

    private fun setupToolbar() {
        // The view property is non-null here because onViewCreated runs after onCreateView has
        // returned the layout.
        view?.findViewById<TextView>(R.id.toolbarTitle)?.setText(R.string.coin_statement)
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toolbar's navigation icon acts like the system back button.
                activity?.onBackPressed()
            }
        })
    }

    private fun getPaymentHistoryApiCall() {
        progressDialog = ProgressDialog(context).apply {
            setMessage("Getting list...")
        }
        progressDialog!!.show()
        provider.getPaymentHistory(object : ProviderResult<ArrayList<GetPaymentHistoryResponse>> {
            override fun success(result: ArrayList<GetPaymentHistoryResponse>) {
                Log.d(TAG, "success: $result")
                progressDialog?.dismiss()
                // Clearing first stops a repeated fetch from appending duplicate rows.
                userList.clear()
                userList.addAll(result)
                adapter = CoinBankAdapter(userList)
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
                view?.findViewById<RecyclerView>(R.id.recyclerView)
                    ?.addItemDecoration(DividerItemDecoration(context!!, LinearLayoutManager.VERTICAL))

                val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)

                view?.findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(layoutManager)
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.setItemAnimator(DefaultItemAnimator())
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)
            }

            override fun failure(message: String) {
                Log.d(TAG, "failure: $message")
                progressDialog!!.dismiss()
                // When the fragment has no activity, this returns early and shows no toast; the
                // dialog has already been dismissed.
                Toast.makeText(activity ?: return, message, Toast.LENGTH_SHORT).show()
            }

        })
    }

}
