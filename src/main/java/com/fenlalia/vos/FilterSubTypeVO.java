/*
 * One choice within a filter: its option id and name, the number of matching products, and a
 * selected flag.
 */
package com.fenlalia.vos;

public class FilterSubTypeVO {

    private String optionID;
    /**
     * Read with isSelected but written with setIsSelected; false until set, so a new choice starts
     * unselected.
     */
    private boolean selected;
    private String optionName;
    /**
     * As an int it is 0 until setProductCount is called.
     */
    private int productCount;

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
