/*
 * Holds the telephone-code list as plain objects: GetPhoneCodeData wraps Data, whose detail list
 * holds one PhonecodeDetail per country. Unlike the orders and returns answers it is not
 * Parcelable, so it cannot be put into an Intent or Bundle as it is.
 */
package com.fenlalia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * The countries' telephone codes, {"data": {"detail": [...]}}, the shape of assets/phone.json.
 */
public class GetPhoneCodeData {

    public Data data;

    public GetPhoneCodeData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public ArrayList<PhonecodeDetail> detail;

        public Data() {
        }

        public ArrayList<PhonecodeDetail> getDetail() {
            return detail;
        }
    }

    /**
     * Fields start empty; id and code3 can be set but have no getters, so nothing here reads them
     * back.
     */
    public static class PhonecodeDetail {

        public String id = "";
        public String code = "";
        public String code3 = "";
        public String name = "";
        public String phone_code = "";

        public PhonecodeDetail() {
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCode3(String code3) {
            this.code3 = code3;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public void setPhone_code(String phone_code) {
            this.phone_code = phone_code;
        }
    }
}
