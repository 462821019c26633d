package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Changes a signed-in user's password.
 * RequestFactory sends each field under its own name.
 */
public class ChangePasswordInfo {

    private String email;
    private String current_password;
    private String new_password;
    private String confirm_password;

    public ChangePasswordInfo(String email, String current_password, String new_password, String confirm_password) {
        this.email = email;
        this.current_password = current_password;
        this.new_password = new_password;
        this.confirm_password = confirm_password;
    }
}
