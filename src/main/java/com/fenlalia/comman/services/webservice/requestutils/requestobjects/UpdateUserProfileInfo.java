/*
 * Carries fifteen strings for a profile change, which the constructor sets once; the address holds
 * both names (country, state) and ids (country_id, state_id).
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * The user's changed profile.
 * RequestFactory sends each field under its own name.
 */
public class UpdateUserProfileInfo {

    /**
     * Each field name is the key its value is sent under, so renaming one renames that key.
     */
    private String user_id;
    private String first_name;
    private String last_name;
    private String address1;
    private String address2;
    private String mobile;
    private String country;
    private String country_id;
    private String state;
    private String state_id;
    private String city;
    private String zipcode;
    private String company_name;
    private String company_number;
    private String phone_code;

    /**
     * Takes fifteen positional strings and stores them unchanged, nulls included; phone_code is
     * the last parameter, not next to mobile, so callers must follow this exact order, because a
     * swap still compiles.
     */
    public UpdateUserProfileInfo(String user_id, String first_name, String last_name, String address1, String address2, String mobile, String country, String country_id, String state, String state_id, String city, String zipcode, String company_name, String company_number, String phone_code) {
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.address1 = address1;
        this.address2 = address2;
        this.mobile = mobile;
        this.country = country;
        this.country_id = country_id;
        this.state = state;
        this.state_id = state_id;
        this.city = city;
        this.zipcode = zipcode;
        this.company_name = company_name;
        this.company_number = company_number;
        this.phone_code = phone_code;
    }
}
