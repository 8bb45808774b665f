/*
 * Computes and checks payment checksums over a string map through one shared, stateless instance.
 * verifycheckSum recomputes with genrateCheckSum and compares, so both sides need the same key and
 * parameters.
 */
package com.quavanor.ui.paytm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs payment parameters: an HMAC-SHA256, keyed with the merchant key, over the parameters
 * sorted by name ("NAME=value" joined with "|"). The CHECKSUMHASH entry itself is never signed.
 */
public class CheckSumServiceHelper {

    private static final String CHECKSUM_KEY = "CHECKSUMHASH";
    private static final CheckSumServiceHelper INSTANCE = new CheckSumServiceHelper();

    public static CheckSumServiceHelper getCheckSumServiceHelper() {
        return INSTANCE;
    }

    public String genrateCheckSum(String key, Map<String, String> params) throws Exception {
        StringBuilder data = new StringBuilder();
        // TreeMap sorts the names in String order, uppercase first: {ORDER_ID=7, MID=m,
        // CHECKSUMHASH=x} signs "MID=m|ORDER_ID=7"; a null name makes it throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (CHECKSUM_KEY.equals(entry.getKey())) continue;
            if (data.length() > 0) data.append('|');
            data.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // Each call gets a new Mac, since a Mac keeps state between init and doFinal.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public boolean verifycheckSum(String key, Map<String, String> params, String checksum) throws Exception {
        if (checksum == null) return false;
        // CHECKSUMHASH is skipped when signing, so a received map can be passed with its checksum
        // still inside.
        byte[] expected = genrateCheckSum(key, params).getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(expected, checksum.getBytes(StandardCharsets.UTF_8));
    }
}
