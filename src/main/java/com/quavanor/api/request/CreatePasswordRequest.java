/*
 * Holds the body of a create-password request. Gson writes each field under the JSON name in its
 * SerializedName, so the Java names can change freely while those keys stay as they are.
 */
package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class CreatePasswordRequest {

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("OTP")
    private String otp;

    @SerializedName("Password")
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
