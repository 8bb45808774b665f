package com.quavanor.api.request;

import java.util.HashMap;

/**
 * Login credentials, sent as query parameters (the API takes it with @QueryMap).
 */
public class LoginRequest extends HashMap<String, String> {

    public String getEmailId() {
        return get("emailId");
    }

    public void setEmailId(String emailId) {
        put("emailId", emailId);
    }

    public String getPassword() {
        return get("password");
    }

    public void setPassword(String password) {
        put("password", password);
    }
}
