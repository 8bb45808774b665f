/*
 * Wraps each OkHttp call that passes through the chain. It forwards the request unchanged,
 * measures the time taken by chain.proceed, writes one debug log line and returns the response as
 * it was received. A separate private helper asks the system ConnectivityManager for the active
 * network and reduces it to "wifi", "mobile" or "unknown".
 */
package com.quavanor.api.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.quavanor.app.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseLoggingInterceptor implements Interceptor {

    private final String type;
    private final App application;

    public ResponseLoggingInterceptor(App application, String type) {
        this.application = application;
        this.type = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();

        // proceed blocks until the rest of the chain answers or throws; an IOException propagates
        // straight to the caller and nothing is logged.
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        // The nanosecond difference is converted with truncation, e.g. 1,999,999 ns becomes 1 ms.
        long ms = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        // Only the body object is concatenated and its stream is not read, so the caller can still
        // consume the body.
        Log.d("LoginRequest", " "+response.body());

        return response;
    }

    /**
     * Function to Get Network Type
     */
    private String doGetNetworkType() {
        String networkType = "unknown";
        ConnectivityManager cm = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Any active network whose type is not TYPE_WIFI is reported as "mobile".
                networkType = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            }
        }
        return networkType;
    }
}
