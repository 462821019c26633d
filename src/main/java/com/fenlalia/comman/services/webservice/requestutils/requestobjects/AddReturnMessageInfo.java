package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * A message on a return.
 * RequestFactory sends each field under its own name.
 */
public class AddReturnMessageInfo {

    private String date;
    private String order_id;
    private String return_id;
    private String status;
    private String comment;
    private String start_date;

    public AddReturnMessageInfo(String date, String order_id, String return_id, String status, String comment, String start_date) {
        this.date = date;
        this.order_id = order_id;
        this.return_id = return_id;
        this.status = status;
        this.comment = comment;
        this.start_date = start_date;
    }
}
