/*
 * Mutable holder for one review: creation time, reviewer name, rating, title and description. Each
 * is a plain String that its getter and setter pass through with no checks or conversion.
 */
package com.fenlalia.vos;

public class GetReviewVO {

    private String created_at;
    private String name;
    /**
     * The rating is kept as text, so any numeric comparison or averaging has to parse it first.
     */
    private String rating;
    private String review_description;
    private String review_title;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview_description() {
        return review_description;
    }

    public void setReview_description(String review_description) {
        this.review_description = review_description;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }
}
