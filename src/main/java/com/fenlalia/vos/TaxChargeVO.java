/*
 * Adds a tax amount, a shipment charge and a shipment method name to the ProductDetailVO it
 * extends; the amounts default to 0.0, and each accessor just reads or writes its field.
 */
package com.fenlalia.vos;

/**
 * --Responsible to hold tax ,ship to hold on ,check out
 */
public class TaxChargeVO extends ProductDetailVO
{

    double mTax;
    double mShipment;

    public String getShipmentMethod() {
        return shipmentMethod;
    }

    public void setShipmentMethod(String shipmentMethod) {
        this.shipmentMethod = shipmentMethod;
    }

    String shipmentMethod;


    public double getmTax() {
        return mTax;
    }

    public void setmTax(double mTax) {
        this.mTax = mTax;
    }

    public double getmShipment() {
        return mShipment;
    }

    public void setmShipment(double mShipment) {
        this.mShipment = mShipment;
    }
}
