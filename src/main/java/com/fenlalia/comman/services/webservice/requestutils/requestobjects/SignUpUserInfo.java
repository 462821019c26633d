/*
 * Carries nine strings for a new account, which the constructor sets once; nothing in the class
 * reads them back.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Signs a new user up.
 * RequestFactory sends each field under its own name.
 */
public class SignUpUserInfo {

    /**
     * Field names are the keys sent, so renaming a field renames its key in the request.
     */
    private String email;
    private String password;
    private String device_id;
    private String device_token;
    private String first_name;
    private String last_name;
    private String phone_code;
    private String mobile;
    private String device_type;

    /**
     * Takes nine positional strings and stores each unchanged; every parameter is a String, so a
     * caller that swaps phone_code and mobile still compiles.
     */
    public SignUpUserInfo(String email, String password, String device_id, String device_token, String first_name, String last_name, String phone_code, String mobile, String device_type) {
        this.email = email;
        this.password = password;
        this.device_id = device_id;
        this.device_token = device_token;
        this.first_name = first_name;
        this.last_name = last_name;
        this.phone_code = phone_code;
        this.mobile = mobile;
        this.device_type = device_type;
    }
}
