/*
 * Groups the shipping options offered for one supplier id with a JSON parameter string kept as raw
 * text.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

/**
 * -shipping vo -
 */


public class ShippingVO {
    ArrayList<ShippingTypeVO> shippingTypeVOs;
    String supplierId;
    String paramJson;

    /**
     * The accessors are named getSippingTypeVOs and setSippingTypeVOs, and callers must use that
     * spelling; the list is returned as stored.
     */
    public ArrayList<ShippingTypeVO> getSippingTypeVOs() {
        return shippingTypeVOs;
    }

    public void setSippingTypeVOs(ArrayList<ShippingTypeVO> shippingTypeVOs) {
        this.shippingTypeVOs = shippingTypeVOs;
    }

    public String getSupplierID() {
        return supplierId;
    }

    public void setSupplierID(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getParamJSON() {
        return paramJson;
    }

    public void setParamJSON(String paramJson) {
        this.paramJson = paramJson;
    }
}
