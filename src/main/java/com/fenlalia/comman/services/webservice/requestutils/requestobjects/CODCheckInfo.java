package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks whether cash on delivery reaches a zip code.
 * RequestFactory sends each field under its own name.
 */
public class CODCheckInfo {

    private String zipcode;

    public CODCheckInfo(String zipcode) {
        this.zipcode = zipcode;
    }
}
