/*
 * Represents one store section: its position index, title, category id, view type and product
 * list. Ordering, equality and hashing all depend on the index alone, so sorting sections puts
 * them in ascending index order. Two sections with the same index count as equal whatever their
 * titles or products.
 */
package com.fenlalia.comman.services.gsonvo;

import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;

/**
 * This class is for creating each section of the store.
 * It has properties which define the type of the section
 * and contains the list of products inside that section
 *
 */

public class StoreCategoryVO implements Comparable {
    private int index;
    private String title;
    private String category_id;
    private ArrayList<StoreProduct> productList;
    private String view_type;

    @Override
    public int compareTo(Object another) {
        if (((StoreCategoryVO)another).getIndex() == index) {
            return 0;
        } else if (((StoreCategoryVO)another).getIndex() > index) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        StoreCategoryVO mComp = (StoreCategoryVO)o;
        if (mComp.getIndex() == index) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returning the index keeps hashCode consistent with equals, which compares only the
        // index.
        return index;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public int getIndex() {
        return index;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<StoreProduct> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<StoreProduct> productList) {
        this.productList = productList;
    }

}
