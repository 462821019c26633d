package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for a product's reviews.
 * RequestFactory sends each field under its own name.
 */
public class GetReviewInfo {

    private String product_id;

    public GetReviewInfo(String product_id) {
        this.product_id = product_id;
    }
}
