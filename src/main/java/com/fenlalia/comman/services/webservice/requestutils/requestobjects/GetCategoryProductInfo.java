package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for a page of a category's products.
 * RequestFactory sends each field under its own name.
 */
public class GetCategoryProductInfo {

    private String category_name;
    private String result_from;
    private String result_to;
    private String product_list;
    private String order_by;
    private String sort_order;

    public GetCategoryProductInfo(String category_name, String result_from, String result_to, String product_list, String order_by, String sort_order) {
        this.category_name = category_name;
        this.result_from = result_from;
        this.result_to = result_to;
        this.product_list = product_list;
        this.order_by = order_by;
        this.sort_order = sort_order;
    }
}
