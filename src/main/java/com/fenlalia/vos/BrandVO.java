/*
 * Pairs a category id with a logo image value, both strings, through plain getters and setters;
 * either is null until set.
 */
package com.fenlalia.vos;

public class BrandVO {

    private String categoryId;
    private String logo_image;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }
}
