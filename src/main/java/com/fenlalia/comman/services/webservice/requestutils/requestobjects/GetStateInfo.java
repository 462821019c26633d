package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the states of a country.
 * RequestFactory sends each field under its own name.
 */
public class GetStateInfo {

    private String country_id;

    public GetStateInfo(String country_id) {
        this.country_id = country_id;
    }
}
