/*
 * Holds one comment: its text, its date, a message with its name, and a status flag, all reached
 * through plain accessors.
 */
package com.fenlalia.vos;

public class CommentVO {

    private String comment;
    private String date;
    private String msg;
    private String msg_name;
    /**
     * Reached through ismABooleanStatus and setmABooleanStatus rather than accessors named after
     * the field; as a primitive it is false until set.
     */
    private boolean booleanStatus;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg_name() {
        return msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }

    public boolean ismABooleanStatus() {
        return booleanStatus;
    }

    public void setmABooleanStatus(boolean booleanStatus) {
        this.booleanStatus = booleanStatus;
    }
}
