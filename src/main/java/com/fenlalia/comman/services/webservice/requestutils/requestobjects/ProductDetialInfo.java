/*
 * Carries six strings that the constructor sets once; nothing in the class reads them back.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for one product's details.
 * RequestFactory sends each field under its own name.
 */
public class ProductDetialInfo {

    /**
     * Each field name is also the key the value is sent under, so renaming a field renames that
     * key.
     */
    private String product_id;
    private String sku;
    private String category_id;
    private String supplier_id;
    private String adv_price;
    private String device_id;

    public ProductDetialInfo(String product_id, String sku, String category_id, String supplier_id, String adv_price, String device_id) {
        this.product_id = product_id;
        this.sku = sku;
        this.category_id = category_id;
        this.supplier_id = supplier_id;
        this.adv_price = adv_price;
        this.device_id = device_id;
    }
}
