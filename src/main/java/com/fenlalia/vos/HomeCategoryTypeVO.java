/*
 * Holds a category's id and name as strings, each stored unchanged by its setter.
 */
package com.fenlalia.vos;

public class HomeCategoryTypeVO {

    private String categoryId;
    private String categoryName;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
