/*
 * Holds one return's values only as private fields with no getters, so Gson, through
 * RequestFactory, uses these field names as the request's keys.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.fenlalia.vos.ImageVO;

import java.util.ArrayList;

/**
 * A return request for one ordered item.
 * RequestFactory sends each field under its own name.
 */
public class AddReturnFormInfo {

    private String order_id;
    private String item_id;
    /**
     * Kept as text, so the quantity goes out as a JSON string, not a number.
     */
    private String qty;
    private String reason_id;
    private String user_id;
    private String consignment_number;
    private String additional_info;
    private String package_condition;
    private String delivery_status;
    private String resolution_type;
    private String email;
    /**
     * Goes out as a JSON array of image objects; a null list is left out.
     */
    private ArrayList<ImageVO> images;

    public AddReturnFormInfo(String order_id, String item_id, String qty, String reason_id, String user_id, String consignment_number, String additional_info, String package_condition, String delivery_status, String resolution_type, String email, ArrayList<ImageVO> images) {
        this.order_id = order_id;
        this.item_id = item_id;
        this.qty = qty;
        this.reason_id = reason_id;
        this.user_id = user_id;
        this.consignment_number = consignment_number;
        this.additional_info = additional_info;
        this.package_condition = package_condition;
        this.delivery_status = delivery_status;
        this.resolution_type = resolution_type;
        this.email = email;
        // The caller's list is kept, not copied, so later changes to it still go out.
        this.images = images;
    }
}
