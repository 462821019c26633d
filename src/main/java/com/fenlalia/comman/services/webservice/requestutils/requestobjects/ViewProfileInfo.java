package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for a user's profile.
 * RequestFactory sends each field under its own name.
 */
public class ViewProfileInfo {

    private String user_id;

    public ViewProfileInfo(String user_id) {
        this.user_id = user_id;
    }
}
