package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Signs in a guest by device.
 * RequestFactory sends each field under its own name.
 */
public class GuestUserInfo {

    private String device_id;
    private String device_token;
    private String device_type;

    public GuestUserInfo(String device_id, String device_token, String device_type) {
        this.device_id = device_id;
        this.device_token = device_token;
        this.device_type = device_type;
    }
}
