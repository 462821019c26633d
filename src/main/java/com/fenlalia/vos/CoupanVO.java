/*
 * Holds a coupon_code and a hidden_coupon_code string side by side, with plain getters and
 * setters; both are null until set.
 */
package com.fenlalia.vos;

public class CoupanVO {

    private String coupon_code;
    private String hidden_coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getHidden_coupon_code() {
        return hidden_coupon_code;
    }

    public void setHidden_coupon_code(String hidden_coupon_code) {
        this.hidden_coupon_code = hidden_coupon_code;
    }
}
