package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the products related to a category.
 * RequestFactory sends each field under its own name.
 */
public class GetRelatedProductInfo {

    private String category_id;
    private String currency;
    private String country_code;

    public GetRelatedProductInfo(String category_id, String currency, String country_code) {
        this.category_id = category_id;
        this.currency = currency;
        this.country_code = country_code;
    }
}
