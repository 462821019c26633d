/*
 * A mutable holder for one user's profile and address details, whose fields are public and also
 * reachable through getter and setter pairs. String fields start as empty strings and numbers as
 * zero, so a new instance reads as blank rather than null until a setter stores null. Identity
 * rests on qes_app_user_id alone: equals and hashCode both read only that field, so two instances
 * with the same id but different addresses count as one entry in a HashSet or one key in a
 * HashMap.
 */
package com.fenlalia.vos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so instances can be handed to Android APIs that take Parcelable values.
 */
public class UserDetailsVO implements Parcelable {

    /**
     * Plain int rather than String, unlike most fields here, and zero until set.
     */
    public int raw_id = 0;
    public String qes_app_user_id = "";
    public String app_user_firstname = "";
    public String app_user_lastname = "";
    public String app_user_email = "";
    public String app_user_company_name = "";
    public String app_user_address1 = "";
    public String app_user_address2 = "";
    /**
     * City, state, country and zip are kept as strings, so callers compare them as text, not as
     * numbers.
     */
    public String app_user_city_id = "";
    public String app_user_state_name = "";
    public String app_user_state_id = "";
    public String app_user_country_id = "";
    public String app_user_zip_id = "";
    public String app_user_mobileno = "";
    public String app_user_contactno = "";
    public String country_name = "";
    public String region_id = "";
    public String city_name = "";
    /**
     * A string flag rather than a boolean; the class never checks which values it holds.
     */
    public String is_active = "";

    /**
     * Kept separately from app_user_country_id; setting one never changes the other.
     */
    public String country_id = "";
    public String country_code = "";
    public String address_id = "";
    /**
     * Together with status, these look like result fields carried alongside the user data.
     */
    public String msg = "";
    /**
     * The only private field, so it can be read or changed only through isStatus and setStatus;
     * false until set.
     */
    private boolean status = false;
    /**
     * A string flag like is_active, empty until set.
     */
    public String is_default = "";

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Reads is_selected, which is declared further down; Java lets methods use a field declared
     * later in the class.
     */
    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Zero until set through setIs_selected or direct access.
     */
    public int is_selected = 0;

    public int getRaw_id() {
        return raw_id;
    }

    public void setRaw_id(int raw_id) {
        this.raw_id = raw_id;
    }

    public String getApp_user_state_name() {
        return app_user_state_name;
    }

    public void setApp_user_state_name(String app_user_state_name) {
        this.app_user_state_name = app_user_state_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getQes_app_user_id() {
        return qes_app_user_id;
    }

    public void setQes_app_user_id(String qes_app_user_id) {
        this.qes_app_user_id = qes_app_user_id;
    }

    public String getApp_user_firstname() {
        return app_user_firstname;
    }

    public void setApp_user_firstname(String app_user_firstname) {
        this.app_user_firstname = app_user_firstname;
    }

    public String getApp_user_lastname() {
        return app_user_lastname;
    }

    public void setApp_user_lastname(String app_user_lastname) {
        this.app_user_lastname = app_user_lastname;
    }

    public String getApp_user_email() {
        return app_user_email;
    }

    public void setApp_user_email(String app_user_email) {
        this.app_user_email = app_user_email;
    }

    public String getApp_user_company_name() {
        return app_user_company_name;
    }

    public void setApp_user_company_name(String app_user_company_name) {
        this.app_user_company_name = app_user_company_name;
    }

    public String getApp_user_address1() {
        return app_user_address1;
    }

    public void setApp_user_address1(String app_user_address1) {
        this.app_user_address1 = app_user_address1;
    }

    public String getApp_user_address2() {
        return app_user_address2;
    }

    public void setApp_user_address2(String app_user_address2) {
        this.app_user_address2 = app_user_address2;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getApp_user_city_id() {
        return app_user_city_id;
    }

    public void setApp_user_city_id(String app_user_city_id) {
        this.app_user_city_id = app_user_city_id;
    }

    public String getApp_user_state_id() {
        return app_user_state_id;
    }

    public void setApp_user_state_id(String app_user_state_id) {
        this.app_user_state_id = app_user_state_id;
    }

    public String getApp_user_country_id() {
        return app_user_country_id;
    }

    public void setApp_user_country_id(String app_user_country_id) {
        this.app_user_country_id = app_user_country_id;
    }

    public String getApp_user_zip_id() {
        return app_user_zip_id;
    }

    public void setApp_user_zip_id(String app_user_zip_id) {
        this.app_user_zip_id = app_user_zip_id;
    }

    public String getApp_user_mobileno() {
        return app_user_mobileno;
    }

    public void setApp_user_mobileno(String app_user_mobileno) {
        this.app_user_mobileno = app_user_mobileno;
    }

    public String getApp_user_contactno() {
        return app_user_contactno;
    }

    public void setApp_user_contactno(String app_user_contactno) {
        this.app_user_contactno = app_user_contactno;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int hashCode() {
        // Depends on qes_app_user_id alone, so that it agrees with equals.
        return (qes_app_user_id == null) ? 0 : qes_app_user_id.hashCode();
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or an object of another class is never equal.
        if (!(obj instanceof UserDetailsVO)) return false;
        // The cast cannot fail, because the instanceof check above has already passed.
        UserDetailsVO other = (UserDetailsVO) obj;
        // Null-safe compare: two null ids count as equal, and a null id never equals a non-null
        // one. Two fresh instances both hold "" as their id, so they are equal until one id is
        // set.
        if (this.qes_app_user_id == null ? other.qes_app_user_id == null
                : this.qes_app_user_id.equals(other.qes_app_user_id)) return true;
        return false;
    }
}
