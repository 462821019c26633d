/*
 * Holds the review's values only as private fields with no getters; Gson, through RequestFactory,
 * writes each under its field name.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * A customer's review of a product.
 * RequestFactory sends each field under its own name.
 */
public class AddReviewInfo {

    private String product_id;
    private String user_id;
    private String email;
    private String name;
    /**
     * Kept as text, so the rating goes out as a JSON string, not a number; null values are left
     * out.
     */
    private String rating;
    private String review_title;
    private String review_details;

    public AddReviewInfo(String product_id, String user_id, String email, String name, String rating, String review_title, String review_details) {
        this.product_id = product_id;
        this.user_id = user_id;
        this.email = email;
        this.name = name;
        this.rating = rating;
        this.review_title = review_title;
        this.review_details = review_details;
    }
}
