/*
 * Describes one custom option: its id, name, type, required flag and price, and the list of
 * OptionVO choices under it.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class CustomOptionVO {

    private String id;
    /**
     * The required flag is text, not a boolean, so readers compare its string value.
     */
    private String is_required;
    private String name;
    /**
     * A double, so prices carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004,
     * and totals built from it may need rounding before display.
     */
    private double price;
    private String type;
    /**
     * The choices under this option; null until setmOptionVOs is called.
     */
    private ArrayList<OptionVO> mOptionVOs;
    private String index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<OptionVO> getmOptionVOs() {
        return mOptionVOs;
    }

    public void setmOptionVOs(ArrayList<OptionVO> mOptionVOs) {
        this.mOptionVOs = mOptionVOs;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
