/*
 * Builds a category tree. Each CategoryVO holds its id, name, active flag, type and level, and its
 * child categories as a list of the same class.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class CategoryVO {

    /**
     * Children of this category. Nothing here creates the list, so it is null until
     * setArrayListCategory is called and must be checked before iterating.
     */
    private ArrayList<CategoryVO> arrayListCategory;
    /**
     * Depth set by whoever builds the tree; as an int it is 0 until set.
     */
    private int level;
    private String stringCategoryId;
    private String stringCategoryName;
    /**
     * The active state is kept as text, not a boolean, so readers compare its string value.
     */
    private String stringIsActive;
    private String type;

    public ArrayList<CategoryVO> getArrayListCategory() {
        return arrayListCategory;
    }

    public void setArrayListCategory(ArrayList<CategoryVO> arrayListCategory) {
        this.arrayListCategory = arrayListCategory;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStringCategoryId() {
        return stringCategoryId;
    }

    public void setStringCategoryId(String stringCategoryId) {
        this.stringCategoryId = stringCategoryId;
    }

    public String getStringCategoryName() {
        return stringCategoryName;
    }

    public void setStringCategoryName(String stringCategoryName) {
        this.stringCategoryName = stringCategoryName;
    }

    public String getStringIsActive() {
        return stringIsActive;
    }

    public void setStringIsActive(String stringIsActive) {
        this.stringIsActive = stringIsActive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
