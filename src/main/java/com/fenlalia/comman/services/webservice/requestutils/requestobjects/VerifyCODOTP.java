package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Checks the one-time password that confirms a cash-on-delivery order.
 * RequestFactory sends each field under its own name.
 */
public class VerifyCODOTP {

    private String email;
    private String user_id;
    private String mobile;
    private String otp;
    private String device_type;
    private String device_id;

    public VerifyCODOTP(String email, String user_id, String mobile, String otp, String device_type, String device_id) {
        this.email = email;
        this.user_id = user_id;
        this.mobile = mobile;
        this.otp = otp;
        this.device_type = device_type;
        this.device_id = device_id;
    }
}
