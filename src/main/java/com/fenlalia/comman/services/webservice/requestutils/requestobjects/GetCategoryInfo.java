package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the category tree changed after a date (empty: all).
 * RequestFactory sends each field under its own name.
 */
public class GetCategoryInfo {

    private String date;

    public GetCategoryInfo(String date) {
        this.date = date;
    }
}
