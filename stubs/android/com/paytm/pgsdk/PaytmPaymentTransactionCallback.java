// Stand-in for the Paytm payment gateway Android SDK (com.paytm.pgsdk). The gateway is not rebuilt.
// PaytmPaymentTransactionCallback: how the outcome of a payment attempt is reported to the app.
package com.paytm.pgsdk;

import android.os.Bundle;

/** Outcome of PaytmPGService.startPaymentTransaction; called on the main thread. */
public interface PaytmPaymentTransactionCallback {

    /** The gateway's answer; STATUS is "TXN_SUCCESS" only for a paid order. */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
