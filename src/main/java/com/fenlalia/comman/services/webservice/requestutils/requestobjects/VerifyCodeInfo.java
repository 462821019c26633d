package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Checks the code that the shop sent to the user's email.
 * RequestFactory sends each field under its own name.
 */
public class VerifyCodeInfo {

    private String email;
    private String code;
    private String guest_id;

    public VerifyCodeInfo(String email, String code, String guest_id) {
        this.email = email;
        this.code = code;
        this.guest_id = guest_id;
    }
}
