package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Looks up a seller by the code the user typed.
 * RequestFactory sends each field under its own name.
 */
public class FetchSellerIDInfo {

    private String seller_code;
    private String device_type;

    public FetchSellerIDInfo(String seller_code, String device_type) {
        this.seller_code = seller_code;
        this.device_type = device_type;
    }
}
