package com.fenlalia.comman.utils;

/**
 * The web service addresses. BASE_URL is where the version call goes (BASE_URL + API_VERSION);
 * its answer names the shop's service base, which the splash screen turns into NEW_CRM1_URL (with
 * the app version appended) and every other service call is NEW_CRM1_URL + a Tags.*Webservice
 * name. The fields are not final: the splash screen and the login screen reassign them.
 */
public class AllURL {

    /**
     * Comes from the system property fenlalia.base_url, or the server on this machine (also the
     * login screen's seller dialog's choice, R.string.default_base_url).
     */
    public static String BASE_URL = System.getProperty("fenlalia.base_url", "http://127.0.0.1:8080/");

    public static String API_VERSION = "version";

    public static String SELLERFROMCODE_VERSION = "sellerfromcode";

    /**
     * Until the version answer names the service base, the calls go to BASE_URL.
     */
    public static String NEW_CRM1_URL = BASE_URL;

    public static String PAYMENT_METHOD_URL = "payment_method";

    public static String GET_INFO_METHOD = "get_info.php";

    public static String GET_INFO_METHOD_VERSION = GET_INFO_METHOD;

    public static String ORDER_METHOD = "order.php";

    public static String ORDER_METHOD_VERSION = ORDER_METHOD;
}
