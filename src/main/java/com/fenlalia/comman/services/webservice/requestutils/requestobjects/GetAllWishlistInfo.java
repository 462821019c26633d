package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the user's wishlist.
 * RequestFactory sends each field under its own name.
 */
public class GetAllWishlistInfo {

    private String user_id;
    private String email;

    public GetAllWishlistInfo(String user_id, String email) {
        this.user_id = user_id;
        this.email = email;
    }
}
