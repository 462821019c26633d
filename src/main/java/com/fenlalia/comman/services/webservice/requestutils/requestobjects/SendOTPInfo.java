package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the one-time password that confirms a cash-on-delivery order; VerifyCODOTP checks it.
 * RequestFactory sends each field under its own name.
 */
public class SendOTPInfo {

    private String email;
    private String user_id;
    private String device_type;
    private String device_id;
    private String mobile;
    private String phone_code;

    public SendOTPInfo(String email, String user_id, String device_type, String device_id, String mobile, String phone_code) {
        this.email = email;
        this.user_id = user_id;
        this.device_type = device_type;
        this.device_id = device_id;
        this.mobile = mobile;
        this.phone_code = phone_code;
    }
}
