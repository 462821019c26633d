package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for one return of an order.
 * RequestFactory sends each field under its own name.
 */
public class ReturnDetailInfo {

    private String email;
    private String order_id;
    private String return_id;
    private String product_id;

    public ReturnDetailInfo(String email, String order_id, String return_id, String product_id) {
        this.email = email;
        this.order_id = order_id;
        this.return_id = return_id;
        this.product_id = product_id;
    }
}
