package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the language files changed after a date.
 * RequestFactory sends each field under its own name.
 */
public class GetLanguageInfo {

    private String date;
    private String device_id;
    private String device_type;
    private String app_version;
    private String language;

    public GetLanguageInfo(String date, String device_id, String device_type, String app_version, String language) {
        this.date = date;
        this.device_id = device_id;
        this.device_type = device_type;
        this.app_version = app_version;
        this.language = language;
    }
}
