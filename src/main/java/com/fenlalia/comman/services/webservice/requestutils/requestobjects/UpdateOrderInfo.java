package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Sets the status of an order.
 * RequestFactory sends each field under its own name.
 */
public class UpdateOrderInfo {

    private String supplier_id;
    private String order_id;
    private String status;

    public UpdateOrderInfo(String supplier_id, String order_id, String status) {
        this.supplier_id = supplier_id;
        this.order_id = order_id;
        this.status = status;
    }
}
