package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.fenlalia.vos.ProductVO;

import java.util.ArrayList;

/**
 * Puts products into the user's wishlist, each product with all its fields (product_id, sku, ...).
 * RequestFactory sends each field under its own name.
 */
public class AddWishlistInfo {

    private ArrayList<ProductVO> products;
    private String email;
    private String user_id;
    private String supplier_id;

    public AddWishlistInfo(ArrayList<ProductVO> products, String email, String user_id, String supplier_id) {
        this.products = products;
        this.email = email;
        this.user_id = user_id;
        this.supplier_id = supplier_id;
    }
}
