package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the user's addresses.
 * RequestFactory sends each field under its own name.
 */
public class GetAllAddressInfo {

    private String user_id;
    private String email;

    public GetAllAddressInfo(String user_id, String email) {
        this.user_id = user_id;
        this.email = email;
    }
}
