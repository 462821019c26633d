package com.fenlalia.vos;

/**
 * -Value object describes state information of a country on responses
 * from server . it used for multiple functions
 */



public class StateVO {
    /**
     * Status is false until set, while the string fields read null. One class serves several
     * replies, so which fields are filled depends on the call.
     */
    private boolean status = false;
    String msg,regionId,code,name;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRegion_id() {
        return regionId;
    }

    public void setRegion_id(String regionId) {
        this.regionId = regionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
