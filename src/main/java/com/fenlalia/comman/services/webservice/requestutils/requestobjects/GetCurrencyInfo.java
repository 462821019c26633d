package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the shop's currencies.
 * RequestFactory sends each field under its own name.
 */
public class GetCurrencyInfo {

    private String email;

    public GetCurrencyInfo(String email) {
        this.email = email;
    }
}
