/*
 * Wraps one private SharedPreferences file. The signed-in user is kept under a single key as Gson
 * JSON, and string and long values are stored under keys the caller chooses. Every write uses
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.quavanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavanor.api.response.LoginResponse;

/**
 * The app's stored settings: the signed-in user (as JSON) and a few plain values.
 */
public class SharedPref {

    public static final String CLAIM_DAILY_COIN = "CLAIM_DAILY_COIN";

    private static final String PREF_NAME = "quavanor_pref";
    private static final String LOGIN_DATA = "LOGIN_DATA";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when no user is stored.
     */
    public LoginResponse getLoginData() {
        String json = preferences.getString(LOGIN_DATA, null);
        // Deserialises afresh on each call, so every caller gets a new LoginResponse, and changing
        // it does not change what is stored.
        return json == null ? null : gson.fromJson(json, LoginResponse.class);
    }

    /**
     * A null user removes the stored one.
     */
    public void setLoginData(LoginResponse loginResponse) {
        if (loginResponse == null) {
            preferences.edit().remove(LOGIN_DATA).apply();
        } else {
            preferences.edit().putString(LOGIN_DATA, gson.toJson(loginResponse)).apply();
        }
    }

    public String getStringData(String key) {
        return preferences.getString(key, null);
    }

    public void setStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLongData(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return preferences.getLong(key, 0L);
    }

    public void setLongData(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
