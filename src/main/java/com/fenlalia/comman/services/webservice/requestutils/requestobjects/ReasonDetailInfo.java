package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the return reasons and the return policy.
 * RequestFactory sends each field under its own name.
 */
public class ReasonDetailInfo {

    private String email;

    public ReasonDetailInfo(String email) {
        this.email = email;
    }
}
