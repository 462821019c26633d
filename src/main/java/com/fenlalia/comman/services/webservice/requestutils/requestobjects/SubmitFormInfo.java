/*
 * Carries ten strings for an inquiry: the sender's name, email, city, phone and message, then the
 * user and the product it is about, all set once by the constructor.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * An inquiry about a product, sent from the form screen.
 * RequestFactory sends each field under its own name.
 */
public class SubmitFormInfo {

    /**
     * Each name here is also the key its value is sent under.
     */
    private String first_name;
    private String last_name;
    private String email;
    private String city;
    private String phone;
    private String message;
    private String user_id;
    private String product_id;
    private String product_sku;
    private String product_name;

    /**
     * Takes ten positional strings and stores them unchanged; the product fields come last, after
     * user_id, and a swapped pair still compiles.
     */
    public SubmitFormInfo(String first_name, String last_name, String email, String city, String phone, String message, String user_id, String product_id, String product_sku, String product_name) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.city = city;
        this.phone = phone;
        this.message = message;
        this.user_id = user_id;
        this.product_id = product_id;
        this.product_sku = product_sku;
        this.product_name = product_name;
    }
}
