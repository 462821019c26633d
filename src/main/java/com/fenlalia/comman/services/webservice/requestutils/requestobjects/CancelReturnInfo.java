package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Cancels a return.
 * RequestFactory sends each field under its own name.
 */
public class CancelReturnInfo {

    private String return_id;
    private String email;

    public CancelReturnInfo(String return_id, String email) {
        this.return_id = return_id;
        this.email = email;
    }
}
