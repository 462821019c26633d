package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for a page of products matching a keyword.
 * RequestFactory sends each field under its own name.
 */
public class HomeSearchInfo {

    private String app_id;
    private String user_id;
    private String current_page;
    private String page_size;
    private String keyword;

    public HomeSearchInfo(String app_id, String user_id, String current_page, String page_size, String keyword) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.current_page = current_page;
        this.page_size = page_size;
        this.keyword = keyword;
    }
}
