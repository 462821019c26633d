package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.google.gson.JsonObject;

/**
 * Asks for one page of a category's products (or of a search), sorted and filtered.
 * The filter goes as an object: option ids by attribute code, e.g. {"color": ["21"]}.
 * RequestFactory sends each field under its own name.
 */
public class CategoryProductSearchInfo {

    private String category_id;
    private String search;
    private String min_price;
    private String max_price;
    private JsonObject filter;
    private String user_id;
    private String email;
    private String page;
    private String sort;
    private String group_id;

    public CategoryProductSearchInfo(String category_id, String search, String min_price, String max_price, JsonObject filter, String user_id, String email, String page, String sort, String group_id) {
        this.category_id = category_id;
        this.search = search;
        this.min_price = min_price;
        this.max_price = max_price;
        this.filter = filter;
        this.user_id = user_id;
        this.email = email;
        this.page = page;
        this.sort = sort;
        this.group_id = group_id;
    }
}
