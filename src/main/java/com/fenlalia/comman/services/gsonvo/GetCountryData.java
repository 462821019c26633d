/*
 * Holds the parsed countries list: a GetCountryData wraps one Data, which carries the status, the
 * message and a list of CountryDetail, one per country.
 */
package com.fenlalia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * The countries answer, {"data": {"status", "msg", "detail": [...]}}, the shape of
 * assets/countrylist.json too.
 */
public class GetCountryData {

    public Data data;

    public GetCountryData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public String status = "";
        public String msg = "";
        /**
         * Has no initializer, so it stays null when the answer has no detail array; the String
         * fields keep "" instead.
         */
        public ArrayList<CountryDetail> detail;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<CountryDetail> getDetail() {
            return detail;
        }
    }

    /**
     * One country; its four fields match the columns of country_mst one for one.
     */
    public static class CountryDetail {

        public String country_id = "";
        public String iso2_code = "";
        public String iso3_code = "";
        public String name = "";

        public CountryDetail() {
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setIso2_code(String iso2_code) {
            this.iso2_code = iso2_code;
        }

        public void setIso3_code(String iso3_code) {
            this.iso3_code = iso3_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
