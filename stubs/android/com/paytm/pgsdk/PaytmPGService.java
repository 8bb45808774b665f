// Stand-in for the Paytm payment gateway Android SDK (com.paytm.pgsdk). The gateway is not rebuilt:
// PaytmPGService never takes a payment; every transaction is answered as not paid (TXN_FAILURE)
// unless test code replaces the static `gateway` field.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Entry point for starting a payment; answers arrive on the main thread. */
public class PaytmPGService {

    /** Produces the gateway's answer (the Bundle given to onTransactionResponse) for an order. */
    public interface Gateway {
        Bundle answer(Map<String, String> orderParams);
    }

    /** The default answer: the order was not paid. */
    private static final Gateway UNPAID = new Gateway() {
        @Override
        public Bundle answer(Map<String, String> orderParams) {
            return unpaidAnswer(orderParams);
        }
    };

    /** Answers every transaction; by default as not paid. */
    public static volatile Gateway gateway = UNPAID;

    private static PaytmPGService productionService;
    private static PaytmPGService stagingService;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getProductionService() {
        if (productionService == null) {
            productionService = new PaytmPGService();
        }
        return productionService;
    }

    public static synchronized PaytmPGService getStagingService() {
        if (stagingService == null) {
            stagingService = new PaytmPGService();
        }
        return stagingService;
    }

    /** Sets the order the next transaction is for; the client certificate is not used. */
    public synchronized void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Posts the gateway's answer for the initialized order to callback.onTransactionResponse, or
     * someUIErrorOccurred("No order") if no order was given.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        if (callback == null) {
            return;
        }
        PaytmOrder current;
        synchronized (this) {
            current = order;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (current == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.someUIErrorOccurred("No order");
                }
            });
            return;
        }
        Map<String, String> params =
                Collections.unmodifiableMap(new HashMap<String, String>(current.getRequestParamMap()));
        Gateway answering = gateway;
        Bundle answer = answering != null ? answering.answer(params) : null;
        final Bundle response = answer != null ? answer : unpaidAnswer(params);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    private static Bundle unpaidAnswer(Map<String, String> orderParams) {
        Bundle bundle = new Bundle();
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPCODE", "227");
        bundle.putString("RESPMSG", "Payment not completed");
        bundle.putString("ORDERID", orderParams.get("ORDER_ID"));
        bundle.putString("TXNAMOUNT", orderParams.get("TXN_AMOUNT"));
        return bundle;
    }
}
