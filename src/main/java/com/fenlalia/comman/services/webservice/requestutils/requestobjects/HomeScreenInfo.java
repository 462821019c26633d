package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the home screen sections.
 * RequestFactory sends each field under its own name.
 */
public class HomeScreenInfo {

    private String user_id;
    private String email;
    private String group_id;

    public HomeScreenInfo(String user_id, String email, String group_id) {
        this.user_id = user_id;
        this.email = email;
        this.group_id = group_id;
    }
}
