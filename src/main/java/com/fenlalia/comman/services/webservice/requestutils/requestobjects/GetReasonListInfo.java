package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the return reasons of an order.
 * RequestFactory sends each field under its own name.
 */
public class GetReasonListInfo {

    private String order_id;

    public GetReasonListInfo(String order_id) {
        this.order_id = order_id;
    }
}
