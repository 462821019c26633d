/*
 * Holds one return reason as an id, its text and a message, plus a boolean flag.
 */
package com.fenlalia.vos;

public class ReasonVO {
    String reason_id,return_reason,msg;
    boolean booleanStatus;

    /**
     * The flag is reached through ismABooleanStatus and setmABooleanStatus rather than names
     * matching the field, and it stays false until set.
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

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }


}
