package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Cancels an order; the password confirms it.
 * RequestFactory sends each field under its own name.
 */
public class CancelOrderInfo {

    private String order_id;
    private String user_id;
    private String email;
    private String password;

    public CancelOrderInfo(String order_id, String user_id, String email, String password) {
        this.order_id = order_id;
        this.user_id = user_id;
        this.email = email;
        this.password = password;
    }
}
