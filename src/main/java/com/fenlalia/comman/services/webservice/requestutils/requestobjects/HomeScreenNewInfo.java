package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the home screen sections of the new theme; refresh is the home screen's "1" or "0" flag.
 * RequestFactory sends each field under its own name.
 */
public class HomeScreenNewInfo {

    private String user_id;
    private String email;
    private String refresh;
    private String group_id;

    public HomeScreenNewInfo(String user_id, String email, String refresh, String group_id) {
        this.user_id = user_id;
        this.email = email;
        this.refresh = refresh;
        this.group_id = group_id;
    }
}
