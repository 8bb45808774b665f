/*
 * Shows coin packages as rupee price and coin count; a tap on a row starts a Paytm purchase for
 * that package. startPayment builds time-based order and customer ids, generateCheckSum signs the
 * sorted request fields, and initializePaytmPayment starts a production transaction with this
 * adapter as the callback. The adapter keeps the purchase state in fields: the order id, customer
 * id, amount and coin count are written on click and read again by the callbacks. A second tap
 * before the response arrives therefore overwrites what the first purchase will record. On success
 * the purchase is sent to CoinsProvider as payment history; every outcome ends in a modal dialog.
 */
package com.quavanor.ui.coinbank;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.quavanor.R;
import com.quavanor.api.ProviderResult;
import com.quavanor.api.response.CoinMasterResponse;
import com.quavanor.api.response.InsertPaymentHistoryResponse;
import com.quavanor.data.CoinsProvider;
import com.quavanor.ui.paytm.CheckSumServiceHelper;
import com.quavanor.ui.paytm.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CoinPriceAdapter extends RecyclerView.Adapter<CoinPriceAdapter.MyViewHolder> implements PaytmPaymentTransactionCallback {


    private List<CoinMasterResponse> dataList;

    private Context context;

    private String TAG = "PaytmActivity";
    private ProgressDialog progressDialog;
    private CoinsProvider provider;
    /**
     * Filled by startPayment and read by the checksum, the payment request and
     * insertPaymentHistory.
     */
    private String order_id = "", customer_id = "", txn_amount = "";
    /**
     * Set on click; read for the success message and the history record.
     */
    private int coinsToBePurchased = 0;




    public CoinPriceAdapter(Context context, List<CoinMasterResponse> dataList,
                            CoinsProvider provider) {
        this.dataList = dataList;
        this.context = context;
        this.provider = provider;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_coin_pricing, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Prepends the rupee sign, so a price of 99 shows as "₹99".
        holder.text_view_rs.setText("\u20b9" + dataList.get(position).getPrice());
        holder.text_view_coin_nos.setText(dataList.get(position).getTotalCoins() +
                " Coins");

        // Launch paytm
        holder.priceCoin_adapter_Main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The coin count must be stored before startPayment, because the callbacks read it
                // after the transaction returns.
                coinsToBePurchased = dataList.get(position).getTotalCoins();
                startPayment(dataList.get(position).getPrice());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_view_rs;
        TextView text_view_coin_nos;
        RelativeLayout priceCoin_adapter_Main;


        MyViewHolder(View view) {
            super(view);


            text_view_rs = view.findViewById(R.id.text_view_rs);
            text_view_coin_nos = view.findViewById(R.id.text_view_coin_nos);
            priceCoin_adapter_Main = view.findViewById(R.id.priceCoin_adapter_Main);

        }


    }


    private void startPayment(int price) {
        // Each id reads the clock on its own, so the two timestamps can differ, e.g.
        // "orderId1700000000000" and "customerId1700000000001".
        order_id = "orderId" + System.currentTimeMillis();
        customer_id = "customerId" + System.currentTimeMillis();
        // Kept as a string for the request maps; insertPaymentHistory parses it back to an int.
        txn_amount = String.valueOf(price);

        generateCheckSum();
    }

    private void generateCheckSum() {
        try {
            // If building the checksum or starting the transaction throws, the error is logged and
            // no payment screen opens.
            String CHECKSUM = checksumGeneration();
            initializePaytmPayment(CHECKSUM);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public String checksumGeneration() {
        // A TreeMap keeps the keys in sorted order while the checksum helper reads them.
        TreeMap<String, String> paytmParams = new TreeMap<>();
        paytmParams.put("MID", Constants.M_ID);
        paytmParams.put("ORDER_ID", order_id);
        paytmParams.put("CUST_ID", customer_id);
        paytmParams.put("CHANNEL_ID", Constants.CHANNEL_ID);
        paytmParams.put("TXN_AMOUNT", txn_amount);
        paytmParams.put("WEBSITE", Constants.WEBSITE);
        // The callback URL ends with this order's id; initializePaytmPayment must send exactly the
        // same value.
        paytmParams.put("CALLBACK_URL", Constants.CALLBACK_URL + order_id);
        paytmParams.put("INDUSTRY_TYPE_ID", Constants.INDUSTRY_TYPE_ID);

        // If generation throws, the empty string is returned and the payment still starts with it.
        String CHECKSUM = "";
        try {
            CHECKSUM = CheckSumServiceHelper.getCheckSumServiceHelper().
                    genrateCheckSum(Constants.MerchantKEY, paytmParams);

            // The hash is added only after it is generated, so it is not part of its own input;
            // verification then runs on the map that includes it.
            paytmParams.put("CHECKSUMHASH", CHECKSUM);

            boolean isVerifySignature = CheckSumServiceHelper.getCheckSumServiceHelper()
                    .verifycheckSum(Constants.MerchantKEY, paytmParams, CHECKSUM);
            // The verification result is only logged and does not stop the payment.
            Log.e("Paytm Checksum : ", isVerifySignature + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CHECKSUM;
    }

    private void initializePaytmPayment(String checkSum) {

        PaytmPGService Service = PaytmPGService.getProductionService();

        // Same field values as the signed map plus the hash; any difference from
        // checksumGeneration would break the match.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("MID", Constants.M_ID);
        paramMap.put("ORDER_ID", order_id);
        paramMap.put("CUST_ID", customer_id);
        paramMap.put("CHANNEL_ID", Constants.CHANNEL_ID);
        paramMap.put("TXN_AMOUNT", txn_amount);
        paramMap.put("WEBSITE", Constants.WEBSITE);
        paramMap.put("CALLBACK_URL", Constants.CALLBACK_URL + order_id);
        paramMap.put("CHECKSUMHASH", checkSum);
        paramMap.put("INDUSTRY_TYPE_ID", Constants.INDUSTRY_TYPE_ID);

        PaytmOrder Order = new PaytmOrder(paramMap);
        Log.e("PAYTM", paramMap.toString());

        Service.initialize(Order, null);

        // This adapter gets the transaction callbacks below, so it must outlive the payment
        // screen.
        Service.startPaymentTransaction(context, true, true, this);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // Only "TXN_SUCCESS" counts as success; any other status shows RESPMSG in a failure
        // dialog.
        if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
            Log.e("RESPONSE : ", inResponse + " " + inResponse.getString("RESPMSG"));
            // History is recorded only for successful transactions, always with the status
            // "success".
            insertPaymentHistory("success");
            showMessageDialog(context, "Transaction Success", coinsToBePurchased + " coins " +
                    "have been added to your account");
        } else {
            showMessageDialog(context, "Transaction Failed", inResponse.getString("RESPMSG"));
        }
    }

    private void insertPaymentHistory(final String status) {
        // The dialog is kept in a field so both provider callbacks can dismiss it.
        progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("Update...");
        progressDialog.show();

        // The amount string goes back to an int: "199" becomes 199.
        provider.insertPaymentHistory(order_id, Integer.parseInt(txn_amount),
                coinsToBePurchased, status, new ProviderResult<InsertPaymentHistoryResponse>() {
                    @Override
                    public void success(InsertPaymentHistoryResponse value) {
                        Log.d(TAG, "success: " + value.toString());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(String error) {
                        Log.d(TAG, "failure: " + error);
                        progressDialog.dismiss();
                        // A failed history write shows the provider's error text as a toast.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each Paytm error callback below shows a dialog and does nothing else.
     */
    @Override
    public void networkNotAvailable() {
        showMessageDialog(context, "Network Not Available", "Check Connection");
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        showMessageDialog(context, "Authentication Failed", s);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        showMessageDialog(context, "UI Error Occurred", s);
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        showMessageDialog(context, "Error Loading Web Page", s);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showMessageDialog(context, "Transaction Cancel", "Transaction Declined by you");
    }

    @Override
    public void onTransactionCancel(String s, Bundle inResponse) {
        showMessageDialog(context, "Transaction Cancel", s);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; only the Ok button closes it.
     */
    public void showMessageDialog(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
