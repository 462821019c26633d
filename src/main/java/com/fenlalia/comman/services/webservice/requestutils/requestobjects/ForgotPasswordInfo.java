package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for a password reset code.
 * RequestFactory sends each field under its own name.
 */
public class ForgotPasswordInfo {

    private String email;

    public ForgotPasswordInfo(String email) {
        this.email = email;
    }
}
