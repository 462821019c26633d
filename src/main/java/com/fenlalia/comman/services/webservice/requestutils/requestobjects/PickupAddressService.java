package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the pickup stores of a city, nearest to a position first.
 * RequestFactory sends each field under its own name.
 */
public class PickupAddressService {

    private String latitude;
    private String longitude;
    private String city;
    private String region_name;
    private String email;

    public PickupAddressService(String latitude, String longitude, String city, String region_name, String email) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.region_name = region_name;
        this.email = email;
    }
}
