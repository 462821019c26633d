package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Puts products shown on the home screen into the user's cart, each with its least quantity.
 * RequestFactory sends each field under its own name.
 */
public class AddToCartVONew {

    private ArrayList<CartItem> products;
    private String email;
    private String user_id;
    private String supplier_id;

    public AddToCartVONew(ArrayList<StoreProduct> storeProducts, String email, String user_id, String supplier_id) {
        products = new ArrayList<>();
        for (StoreProduct product : storeProducts) {
            products.add(new CartItem(product));
        }
        this.email = email;
        this.user_id = user_id;
        this.supplier_id = supplier_id;
    }

    static class CartItem {
        String product_id, magento_id, sku, type_id, qty;

        CartItem(StoreProduct product) {
            product_id = product.getProduct_id();
            magento_id = product.getMagentoId();
            sku = product.getSku();
            type_id = product.getTypeId();
            qty = product.getMinimum_qty();
        }
    }
}
