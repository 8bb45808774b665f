package com.quavanor.api.request;

import com.google.gson.annotations.SerializedName;

public class GetOTPRequest {

    @SerializedName("Mobile")
    private String mobile;

    /**
     * Left unset when the number is not yet tied to an account (forgot password).
     */
    @SerializedName("UserId")
    private String userid;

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
}
