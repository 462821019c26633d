/*
 * Holds the parsed currencies list: one Data with a status and message around a list of
 * CurrencyDetail, one per currency. Its list key is details, while the countries answer uses
 * detail.
 */
package com.fenlalia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * The currencies answer, {"data": {"status", "msg", "details": [...]}}. base_currency is "1" for
 * the shop's own currency; currency_rate converts prices from it.
 */
public class GetCurrencyData {

    public Data data;

    public GetCurrencyData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public String status = "";
        public String msg = "";
        /**
         * Null when the answer has no details array, unlike the String fields, which default to
         * "".
         */
        public ArrayList<CurrencyDetail> details;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<CurrencyDetail> getDetails() {
            return details;
        }
    }

    /**
     * One currency; its six fields match the columns of currency_mst one for one.
     */
    public static class CurrencyDetail {

        public String currency = "";
        public String currency_name = "";
        /**
         * Kept as text. A caller that turns it into a number, e.g. Double.parseDouble("1.25"),
         * gets a NumberFormatException on the "" default.
         */
        public String currency_rate = "";
        public String currency_symbol = "";
        /**
         * A String, so a check for the shop's own currency compares it with "1" as text, not as a
         * number.
         */
        public String base_currency = "";
        public String iso2_code = "";

        public CurrencyDetail() {
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public String getCurrency_rate() {
            return currency_rate;
        }

        public void setCurrency_rate(String currency_rate) {
            this.currency_rate = currency_rate;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public String getBase_currency() {
            return base_currency;
        }

        public void setBase_currency(String base_currency) {
            this.base_currency = base_currency;
        }

        public String getIso2_code() {
            return iso2_code;
        }

        public void setIso2_code(String iso2_code) {
            this.iso2_code = iso2_code;
        }
    }
}
