/*
 * Describes one selectable option: a name, a value, a type, a price and whether it is chosen.
 */
package com.fenlalia.vos;

public class OptionVO {

    private String name;
    /**
     * A double that reads 0.0 until setPrice is called.
     */
    private double price;
    private String value;
    /**
     * Starts false, so a newly built option counts as not chosen until setSelected(true).
     */
    private boolean selected;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
