/*
 * Groups a supplier id, a JSON parameter string and a list of CoupanVO coupons.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class CoupanCode {

    /**
     * Kept as raw JSON text; nothing here parses it.
     */
    private String paramJSON;
    /**
     * Holds CoupanVO entries and is null until setPaymentTypeVOs is called.
     */
    private ArrayList<CoupanVO> paymentTypeVOs;
    private String supplierID;

    public String getParamJSON() {
        return paramJSON;
    }

    public void setParamJSON(String paramJSON) {
        this.paramJSON = paramJSON;
    }

    public ArrayList<CoupanVO> getPaymentTypeVOs() {
        return paymentTypeVOs;
    }

    public void setPaymentTypeVOs(ArrayList<CoupanVO> paymentTypeVOs) {
        this.paymentTypeVOs = paymentTypeVOs;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }
}
