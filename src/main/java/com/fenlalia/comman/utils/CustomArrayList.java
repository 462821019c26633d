package com.fenlalia.comman.utils;

import java.util.ArrayList;

/**
 * A list of SKUs whose text form is an SQL-style list of quoted values, e.g. 'A1','O''B', as
 * DBService.getSelectedOrderData splits it.
 */
public class CustomArrayList extends ArrayList<String> {

    @Override
    public String toString() {
        StringBuilder list = new StringBuilder();
        for (String sku : this) {
            if (list.length() > 0) {
                list.append(',');
            }
            list.append('\'').append(sku.replace("'", "''")).append('\'');
        }
        return list.toString();
    }
}
