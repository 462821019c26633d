/*
 * Carries eleven strings for a social sign-in, which the constructor sets once; nothing in the
 * class reads them back.
 */
package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Signs a user in through a social network.
 * RequestFactory sends each field under its own name.
 */
public class SocialLoginInfo {

    /**
     * Each field name is the key its value goes out under, so renaming one renames that key.
     */
    private String email;
    private String password;
    private String device_id;
    private String device_token;
    private String first_name;
    private String last_name;
    private String birthday;
    private String social_id;
    private String social_type;
    private String access_token;
    private String device_type;

    /**
     * Takes eleven positional strings and stores each unchanged, nulls included; every parameter
     * is a String, so passing social_id and access_token in swapped order still compiles.
     */
    public SocialLoginInfo(String email, String password, String device_id, String device_token, String first_name, String last_name, String birthday, String social_id, String social_type, String access_token, String device_type) {
        this.email = email;
        this.password = password;
        this.device_id = device_id;
        this.device_token = device_token;
        this.first_name = first_name;
        this.last_name = last_name;
        this.birthday = birthday;
        this.social_id = social_id;
        this.social_type = social_type;
        this.access_token = access_token;
        this.device_type = device_type;
    }
}
