package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the returns of an order.
 * RequestFactory sends each field under its own name.
 */
public class GetReturnListInfo {

    private String order_id;

    public GetReturnListInfo(String order_id) {
        this.order_id = order_id;
    }
}
