// Stand-in for the Paytm payment gateway Android SDK (com.paytm.pgsdk). The gateway is not rebuilt.
// PaytmOrder: holds the order's request parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/** The parameters of one payment order. */
public class PaytmOrder {
    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap != null
                ? new HashMap<String, String>(requestParamMap) : new HashMap<String, String>();
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
