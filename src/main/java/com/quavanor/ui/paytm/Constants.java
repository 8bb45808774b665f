package com.quavanor.ui.paytm;

/**
 * Payment gateway settings: each can be set with the system property named beside it; the
 * defaults are placeholders, not a merchant account.
 */
public class Constants {
    public static final String M_ID = System.getProperty("paytm.mid", "MERCHANT_ID");
    public static final String CHANNEL_ID = System.getProperty("paytm.channel", "WAP");
    public static final String WEBSITE = System.getProperty("paytm.website", "DEFAULT");
    public static final String CALLBACK_URL = System.getProperty("paytm.callback", "https://payments.example/callback?ORDER_ID=");
    public static final String INDUSTRY_TYPE_ID = System.getProperty("paytm.industry", "Retail");
    public static final String MerchantKEY = System.getProperty("paytm.key", "MERCHANT_KEY");
}
