/*
 * Carries one server reply as a flat bag of values: a text message and status, plus many optional
 * fields such as ids, urls, page text and flags, nearly all kept as strings. Each getter returns
 * its field as stored, and each setter replaces it with no checks or conversion, so any field the
 * caller never sets reads back as null. The data and user fields are typed Object so they can hold
 * any parsed payload, while the about page entries are held as a typed list.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

/**
 * --This class uses for handling response of server in String message
 *  and status
 */


public class ServerResponseVO {

    /**
     * Fields have package access, so other classes in com.fenlalia.vos can read or write them
     * directly without going through the accessors.
     */
    String msg ;
    String qes_app_user_id;
    String status ;
    String email;
    String is_active;
    String url;
    /**
     * Typed Object, so a caller reading it back must know the type that was stored and cast to it;
     * a wrong cast fails at run time with ClassCastException.
     */
    Object data ;
    String address_id;
    String accessCode;
    String encRequest;
    String order_id;
    Object user;
    String amazon_after_loggedin_url;
    String policy;
    String about_page;
    /**
     * The setter stores the list reference as passed, not a copy, so changes made through the
     * caller's reference show up here too.
     */
    ArrayList<AboutPageVO> aboutPageVOArrayList;
    String rstatus;
    String pickuponly_status;
    String pickuponly_status_msg;
    String guest_login;
    String no_payment_msg;
    String seller_id;
    String date;
    /**
     * priceRoundoff, like date and is_active, is kept as a string; turning it into a number or
     * flag is left to whoever reads it.
     */
    String priceRoundoff;
    String otp;
    String sellercountrycode;

    public String getSellercountrycode() {
        return sellercountrycode;
    }

    public void setSellercountrycode(String sellercountrycode) {
        this.sellercountrycode = sellercountrycode;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPriceRoundoff() {
        return priceRoundoff;
    }

    public void setPriceRoundoff(String priceRoundoff) {
        this.priceRoundoff = priceRoundoff;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNo_payment_msg() {
        return no_payment_msg;
    }

    public void setNo_payment_msg(String no_payment_msg) {
        this.no_payment_msg = no_payment_msg;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getPickuponly_status_msg() {
        return pickuponly_status_msg;
    }

    public void setPickuponly_status_msg(String pickuponly_status_msg) {
        this.pickuponly_status_msg = pickuponly_status_msg;
    }

    public String getPickuponly_status() {
        return pickuponly_status;
    }

    public void setPickuponly_status(String pickuponly_status) {
        this.pickuponly_status = pickuponly_status;
    }

    public String getRstatus() {
        return rstatus;
    }

    public void setRstatus(String rstatus) {
        this.rstatus = rstatus;
    }

    public String getAbout_page() {
        return about_page;
    }

    public void setAbout_page(String about_page) {
        this.about_page = about_page;
    }

    public ArrayList<AboutPageVO> getAboutPageVOArrayList() {
        return aboutPageVOArrayList;
    }

    public void setAboutPageVOArrayList(ArrayList<AboutPageVO> aboutPageVOArrayList) {
        this.aboutPageVOArrayList = aboutPageVOArrayList;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getAmazon_after_loggedin_url() {
        return amazon_after_loggedin_url;
    }

    public void setAmazon_after_loggedin_url(String amazon_after_loggedin_url) {
        this.amazon_after_loggedin_url = amazon_after_loggedin_url;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getEncRequest() {
        return encRequest;
    }

    public void setEncRequest(String encRequest) {
        this.encRequest = encRequest;
    }

    /**
     * This accessor pair is named access_code while the field is accessCode, so anything that maps
     * properties by accessor name sees access_code.
     */
    public String getAccess_code() {
        return accessCode;
    }

    public void setAccess_code(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQes_app_user_id() {
        return qes_app_user_id;
    }

    public void setQes_app_user_id(String qes_app_user_id) {
        this.qes_app_user_id = qes_app_user_id;
    }

    /**
     * Status is a string here, unlike the boolean status in StateVO; its setter sits further down,
     * beside setData.
     */
    public String getStatus() {
        return status;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    /**
     * Replaces any earlier payload; passing null clears it.
     */
    public void setData(Object data) {
        this.data = data;
    }


    public String getGuest_login() {
        return guest_login;
    }

    /**
     * guest_login is a string like the other flags, so callers compare text rather than test a
     * boolean.
     */
    public void setGuest_login(String guest_login) {
        this.guest_login = guest_login;
    }
}
