package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the brands of a category.
 * RequestFactory sends each field under its own name.
 */
public class GetBrandInfo {

    private String category_id;
    private String brand_type;

    public GetBrandInfo(String category_id, String brand_type) {
        this.category_id = category_id;
        this.brand_type = brand_type;
    }
}
