package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the banners changed after a time (empty: all).
 * RequestFactory sends each field under its own name.
 */
public class GetBannersInfo {

    private String timestamp;

    public GetBannersInfo(String timestamp) {
        this.timestamp = timestamp;
    }
}
