package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Signs the device out.
 * RequestFactory sends each field under its own name.
 */
public class LogoutInfo {

    private String device_id;

    public LogoutInfo(String device_id) {
        this.device_id = device_id;
    }
}
