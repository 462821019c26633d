package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the app's version settings and the shop's service base; the device values come along.
 * RequestFactory sends each field under its own name.
 */
public class AppVersionInfo {

    private String device_id;
    private String date;
    private String screen_width;
    private String device_type;
    private String email;
    private String device_name;
    private String os_version;
    private String screen_resolution;

    public AppVersionInfo(String device_id, String date, String screen_width, String device_type, String email, String device_name, String os_version, String screen_resolution) {
        this.device_id = device_id;
        this.date = date;
        this.screen_width = screen_width;
        this.device_type = device_type;
        this.email = email;
        this.device_name = device_name;
        this.os_version = os_version;
        this.screen_resolution = screen_resolution;
    }
}
