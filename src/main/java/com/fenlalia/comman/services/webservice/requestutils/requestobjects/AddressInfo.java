package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Adds one of the user's addresses, edits it (with its address_id) or deletes it (action
 * "delete", with only its address_id), under the names the address list answers with.
 * RequestFactory sends each field under its own name, and leaves the null ones out.
 */
public class AddressInfo {

    private String action;
    private String address_id;
    private String email;
    private String user_id;
    private String region;
    private String city;
    private String street;
    private String street1;
    private String company;
    private String postcode;
    private String firstname;
    private String lastname;
    private String telephone;
    private String country_id;
    private String region_id;
    private String is_default;

    public AddressInfo(String address_id, String email, String user_id, String region, String city, String street, String street1, String company, String postcode, String firstname, String lastname, String telephone, String country_id, String region_id, String is_default) {
        this.address_id = address_id;
        this.email = email;
        this.user_id = user_id;
        this.region = region;
        this.city = city;
        this.street = street;
        this.street1 = street1;
        this.company = company;
        this.postcode = postcode;
        this.firstname = firstname;
        this.lastname = lastname;
        this.telephone = telephone;
        this.country_id = country_id;
        this.region_id = region_id;
        this.is_default = is_default;
    }

    public AddressInfo(String address_id, String email, String user_id) {
        this.action = "delete";
        this.address_id = address_id;
        this.email = email;
        this.user_id = user_id;
    }
}
