package com.fenlalia.comman.services.gsonvo;

/**
 * The signed-in user as the login and sign-up answers give it, {"data": {"status", "msg",
 * "user": {...}}}; PostParseGet keeps it in the preferences. A user that has not signed in has
 * no data.
 */
public class GetLoginData {

    public Data data;

    public GetLoginData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public String status = "";
        public String msg = "";
        public User user;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * is_active is "1" for a signed-in customer and "2" for a guest.
     */
    public static class User {

        public String qes_app_user_id = "";
        public String app_user_email = "";
        public String app_user_firstname = "";
        public String app_user_lastname = "";
        public String app_user_mobileno = "";
        public String phone_code = "";
        public String city_name = "";
        public String is_active = "";
        public String error_msg = "";

        public User() {
        }

        public String getQes_app_user_id() {
            return qes_app_user_id;
        }

        public String getApp_user_email() {
            return app_user_email;
        }

        public String getApp_user_firstname() {
            return app_user_firstname;
        }

        public String getApp_user_lastname() {
            return app_user_lastname;
        }

        public String getApp_user_mobileno() {
            return app_user_mobileno;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
