/*
 * Holds the body of an OTP check: the mobile number, the account id and the code, each written by
 * Gson under its SerializedName key.
 */
package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class VerifyOTPRequest {

    @SerializedName("Mobile")
    private String mobile;

    /**
     * The JSON key is UserId; only the Java name differs from it.
     */
    @SerializedName("UserId")
    private String userid;

    @SerializedName("OTP")
    private String otp;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
