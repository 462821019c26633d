/*
 * One filter group: a code, a title and the FilterSubTypeVO choices under it, where each choice
 * keeps its own selected state and count.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class FilterTypeVO {

    private String code;
    /**
     * Null until setFilterSubTypeVOs is called, so callers check it before iterating.
     */
    private ArrayList<FilterSubTypeVO> filterSubTypeVOs;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<FilterSubTypeVO> getFilterSubTypeVOs() {
        return filterSubTypeVOs;
    }

    public void setFilterSubTypeVOs(ArrayList<FilterSubTypeVO> filterSubTypeVOs) {
        this.filterSubTypeVOs = filterSubTypeVOs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
