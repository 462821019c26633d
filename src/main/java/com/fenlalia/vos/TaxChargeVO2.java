/*
 * Holds the charges worked out for a checkout on top of ProductDetailVO: subtotal, tax, shipment
 * amount, discount, shipping tax rate and the shipping options, plus coupon and shipping messages
 * whose amounts are kept as text. Every accessor reads or writes one field as stored; numbers
 * default to 0.0 and strings to null until set.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

/**
 *  Tax and ship to hold on value object
 */


public class TaxChargeVO2 extends ProductDetailVO
{

    double taxAmount;
    String couponMessage;

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    String couponStatus;

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    String shippingMessage;

    double shippingTaxRate;


    /**
     * The shipping options use the same ShippingTypeVO list as ShippingVO, behind the same
     * getSippingTypeVOs and setSippingTypeVOs names.
     */
    ArrayList<ShippingTypeVO> shippingTypeVOs;

    public String getShippingMessageAmt() {
        return shippingMessageAmt;
    }

    public void setShippingMessageAmt(String shippingMessageAmt) {
        this.shippingMessageAmt = shippingMessageAmt;
    }

    public String getShippingRuleMessageAmt() {
        return shippingRuleMessageAmt;
    }

    public void setShippingRuleMessageAmt(String shippingRuleMessageAmt) {
        this.shippingRuleMessageAmt = shippingRuleMessageAmt;
    }

    /**
     * These amounts are strings, kept apart from the double shipmentAmount, so they are not
     * converted or summed here.
     */
    String shippingMessageAmt;
    String shippingRuleMessageAmt;

    public String getShippingRuleMessage() {
        return shippingRuleMessage;
    }

    public void setShippingRuleMessage(String shippingRuleMessage) {
        this.shippingRuleMessage = shippingRuleMessage;
    }

    String shippingRuleMessage;

    public double getShippingTaxRate() {
        return shippingTaxRate;
    }

    public void setShippingTaxRate(double shippingTaxRate) {
        this.shippingTaxRate = shippingTaxRate;
    }

    public ArrayList<ShippingTypeVO> getSippingTypeVOs() {
        return shippingTypeVOs;
    }

    public void setSippingTypeVOs(ArrayList<ShippingTypeVO> shippingTypeVOs) {
        this.shippingTypeVOs = shippingTypeVOs;
    }

    /**
     * shipmentAmount and discount read 0.0 until a setter runs.
     */
    double shipmentAmount;
    double discount;

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    double subTotal;
    public double getTaxAmount() {
        return taxAmount;
    }

    /**
     * Overrides the ProductDetailVO accessors, so calls made through a ProductDetailVO reference
     * also read and write this class's own double discount field.
     */
    @Override
    public double getDiscount() {
        return discount;
    }

    @Override
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getShipmentAmount() {
        return shipmentAmount;
    }

    public void setShipmentAmount(double shipmentAmount) {
        this.shipmentAmount = shipmentAmount;
    }
}
