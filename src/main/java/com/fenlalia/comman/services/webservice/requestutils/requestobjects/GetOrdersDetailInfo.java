package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for one order's details.
 * RequestFactory sends each field under its own name.
 */
public class GetOrdersDetailInfo {

    private String supplier_id;
    private String user_id;
    private String order_id;

    public GetOrdersDetailInfo(String supplier_id, String user_id, String order_id) {
        this.supplier_id = supplier_id;
        this.user_id = user_id;
        this.order_id = order_id;
    }
}
