package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Signs a user in; guest_id carries the guest's cart over when set.
 * RequestFactory sends each field under its own name.
 */
public class LoginUserInfo {

    private String email;
    private String guest_id;
    private String password;
    private String device_id;
    private String device_token;
    private String device_type;

    public LoginUserInfo(String email, String guest_id, String password, String device_id, String device_token, String device_type) {
        this.email = email;
        this.guest_id = guest_id;
        this.password = password;
        this.device_id = device_id;
        this.device_token = device_token;
        this.device_type = device_type;
    }
}
