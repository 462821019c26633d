package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the user's orders.
 * RequestFactory sends each field under its own name.
 */
public class MyOrdersInfo {

    private String supplier_id;
    private String user_id;

    public MyOrdersInfo(String supplier_id, String user_id) {
        this.supplier_id = supplier_id;
        this.user_id = user_id;
    }
}
