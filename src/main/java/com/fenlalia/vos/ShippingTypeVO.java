/*
 * Holds one shipping option: a title, a code, a price and the tax on that price, each read and
 * written through a plain getter and setter.
 */
package com.fenlalia.vos;

/**
 * -shipping type vo -
 */


public class ShippingTypeVO {


    String shippingTitle;
    /**
     * Price and tax are doubles that read 0.0 until set.
     */
    double shippingPrice;
    String shippingCode;
    double shippingTaxAmount;

    public double getShippingTaxAmount() {
        return shippingTaxAmount;
    }

    public void setShippingTaxAmount(double shippingTaxAmount) {
        this.shippingTaxAmount = shippingTaxAmount;
    }

    public String getShippingTitle() {
        return shippingTitle;
    }

    @Override
    public String toString() {
        // Prints only title and price, for example shippingTitle='Express', shippingPrice='5.0';
        // code and tax are left out.
        return "ShippingTypeVO{" +
                "shippingTitle='" + shippingTitle + '\'' +
                ", shippingPrice='" + shippingPrice + '\'' +
                '}';
    }

    public void setShippingTitle(String shippingTitle) {
        this.shippingTitle = shippingTitle;
    }



    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }
}
