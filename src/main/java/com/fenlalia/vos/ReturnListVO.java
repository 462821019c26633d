/*
 * Holds one return request as text fields (return, order and product ids, status, request date and
 * message) plus a boolean flag. Every field is stored exactly as given, without parsing or
 * validation, so the request date stays a string.
 */
package com.fenlalia.vos;

public class ReturnListVO {
    String return_id,order_id,status,product_id,request_date,msg;
    boolean booleanStatus;

    /**
     * As in ReasonVO, the flag uses the ismABooleanStatus and setmABooleanStatus names and
     * defaults to false.
     */
    public boolean ismABooleanStatus() {
        return booleanStatus;
    }

    public void setmABooleanStatus(boolean mABooleanStatus) {
        this.booleanStatus = mABooleanStatus;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }
}
