/*
 * Describes one store location: name, street, city, region, country, postcode, contact details,
 * distance and coordinates. It also holds a list of city names, a message, a numeric row id and a
 * status flag, each stored exactly as its setter receives it.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class StoreAddressVO {

    private String city;
    /**
     * Country and region each have both an id and a display name, and no setter keeps an id
     * consistent with its name.
     */
    private String country_id;
    private String country_name;
    /**
     * Distance is text, not a number, so sorting stores by it needs parsing first: a string sort
     * puts "10" before "9".
     */
    private String distance;
    private String email;
    /**
     * lattitude and longitude are strings, so a caller parses them, e.g. with Double.parseDouble,
     * before using them as coordinates. An empty or malformed value throws NumberFormatException
     * there.
     */
    private String lattitude;
    private String longitude;
    private String pickup_id;
    private String postcode;
    private String region_id;
    private String region_name;
    private String store_name;
    private String street;
    private String telephone;
    /**
     * Stored by reference: the setter keeps the caller's ArrayList and the getter hands out that
     * same list, so edits through either side show in both.
     */
    private ArrayList<String> mStringArrayListCity;
    private String msg;
    /**
     * raw_id reads 0 and status reads false until they are set.
     */
    private int raw_id;
    private boolean status;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPickup_id() {
        return pickup_id;
    }

    public void setPickup_id(String pickup_id) {
        this.pickup_id = pickup_id;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public ArrayList<String> getmStringArrayListCity() {
        return mStringArrayListCity;
    }

    public void setmStringArrayListCity(ArrayList<String> mStringArrayListCity) {
        this.mStringArrayListCity = mStringArrayListCity;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRaw_id(int raw_id) {
        this.raw_id = raw_id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
