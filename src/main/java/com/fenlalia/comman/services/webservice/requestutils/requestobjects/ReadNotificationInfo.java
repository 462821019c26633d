package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Names one of the user's notifications, to read or delete it; without a notification_id, all of
 * them, to list them.
 * RequestFactory sends each field under its own name, and leaves the null ones out.
 */
public class ReadNotificationInfo {

    private String user_id;
    private String notification_id;

    public ReadNotificationInfo(String user_id, String notification_id) {
        this.user_id = user_id;
        this.notification_id = notification_id;
    }
}
