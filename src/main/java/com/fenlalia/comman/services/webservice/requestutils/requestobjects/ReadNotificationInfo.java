package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Deletes one of the user's notifications.
 * RequestFactory sends each field under its own name.
 */
public class ReadNotificationInfo {

    private String user_id;
    private String notification_id;

    public ReadNotificationInfo(String user_id, String notification_id) {
        this.user_id = user_id;
        this.notification_id = notification_id;
    }
}
