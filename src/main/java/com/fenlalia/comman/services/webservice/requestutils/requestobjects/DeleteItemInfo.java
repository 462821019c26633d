package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Takes a product out of the user's cart (the cart line item_id with it) or wishlist (no item_id).
 * RequestFactory sends each field under its own name, and leaves the null ones out.
 */
public class DeleteItemInfo {

    private String email;
    private String user_id;
    private String product_id;
    private String item_id;

    public DeleteItemInfo(String email, String user_id, String product_id, String item_id) {
        this.email = email;
        this.user_id = user_id;
        this.product_id = product_id;
        this.item_id = item_id;
    }
}
