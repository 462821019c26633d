/*
 * Bundles a parameter JSON string, a supplier id and a list of category entries. The list setter
 * keeps the caller's own ArrayList, so later changes to that list show through here.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class HomeCategoryVO {

    private String paramJSON;
    private String supplierID;
    private ArrayList<HomeCategoryTypeVO> homeCategoryTypeVOs;

    public String getParamJSON() {
        return paramJSON;
    }

    public void setParamJSON(String paramJSON) {
        this.paramJSON = paramJSON;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setHomeCategoryTypeVOs(ArrayList<HomeCategoryTypeVO> homeCategoryTypeVOs) {
        this.homeCategoryTypeVOs = homeCategoryTypeVOs;
    }
}
