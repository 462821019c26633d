package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the user's cart.
 * RequestFactory sends each field under its own name.
 */
public class GetAllCartInfo {

    private String user_id;
    private String email;

    public GetAllCartInfo(String user_id, String email) {
        this.user_id = user_id;
        this.email = email;
    }
}
