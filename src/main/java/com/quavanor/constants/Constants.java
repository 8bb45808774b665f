/*
 * Holds shared string constants: the backend API base address and three other named values.
 */
package com.quavanor.constants;

public interface Constants {
    String BASE_API_URL = "https://app-backend.example/api";

    String Mobile = "MOBILE";
    String GENERATED_OTP = "GENERATED_OTP";
    String AuthToken = "AuthToken";



}
