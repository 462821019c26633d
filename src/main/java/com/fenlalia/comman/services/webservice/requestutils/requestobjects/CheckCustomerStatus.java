package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks whether the customer may still order.
 * RequestFactory sends each field under its own name.
 */
public class CheckCustomerStatus {

    private String user_id;
    private String email;

    public CheckCustomerStatus(String user_id, String email) {
        this.user_id = user_id;
        this.email = email;
    }
}
