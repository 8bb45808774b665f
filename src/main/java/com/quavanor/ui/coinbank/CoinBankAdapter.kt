/*
 * Shows a list of payment history entries as rows in a RecyclerView. The adapter reads rows from
 * the list it was built with, and getItemCount reports that list's size. onCreateViewHolder
 * inflates one adapter_coin_bank row, and onBindViewHolder passes the entry at that position to
 * the holder's bind, which writes each field into its TextView.
 */
package com.quavanor.ui.coinbank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavanor.R
import com.quavanor.api.response.GetPaymentHistoryResponse

/**
 * The list is kept as given, so each bind shows the entry at that index as it is when the row is
 * bound.
 */
class CoinBankAdapter(private val dataList: List<GetPaymentHistoryResponse>) :
    RecyclerView.Adapter<CoinBankAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_coin_bank, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The four TextViews are looked up once when the holder is created, so binding a recycled row
     * does no further view lookups.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewRs: TextView = view.findViewById(R.id.text_view_rs)
        private val textViewReferralId: TextView = view.findViewById(R.id.text_view_referral_id)
        private val textViewDate: TextView = view.findViewById(R.id.text_view_date)
        private val textViewCoinType: TextView = view.findViewById(R.id.text_view_referral_label)

        @SuppressLint("SetTextI18n")
        fun bind(payment: GetPaymentHistoryResponse) {
            // A coin of 50 shows "+50", and a null coin shows just "+".
            textViewRs.text = "+${payment.coin ?: ""}"
            textViewReferralId.text = payment.orderId ?: ""
            textViewDate.text = payment.orderDateTime ?: ""
            // capitalize uppercases only the first character, so "referral" becomes "Referral" and
            // a null type gives an empty label.
            textViewCoinType.text = (payment.coinType ?: "").capitalize()
        }
    }
}
