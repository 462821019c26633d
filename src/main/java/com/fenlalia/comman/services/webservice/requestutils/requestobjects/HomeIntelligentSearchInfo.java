package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for product suggestions for typed text.
 * RequestFactory sends each field under its own name.
 */
public class HomeIntelligentSearchInfo {

    private String search;
    private String user_id;
    private String email;
    private String group_id;

    public HomeIntelligentSearchInfo(String search, String user_id, String email, String group_id) {
        this.search = search;
        this.user_id = user_id;
        this.email = email;
        this.group_id = group_id;
    }
}
