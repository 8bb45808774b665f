/*
 * Request body carrying an auth token and a mobile number; Gson maps the fields to the JSON keys
 * "AuthToken" and "Mobile" through the SerializedName annotations.
 */
package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePhoneNumberRequest {

    @SerializedName("AuthToken")
    private String AuthToken;

    @SerializedName("Mobile")
    private String Mobile;

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
