package com.fenlalia.ccavenue.utility;

/**
 * Helpers of the card payment screen for the fields it sends to the card processor.
 */
public class ServiceUtility {

    /** The value, or "" for null. */
    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }

    /** One field and its separator, e.g. "amount=10.5&"; the caller drops the last separator. */
    public static String addToPostParams(String paramKey, String paramValue) {
        return paramKey + Constants.PARAMETER_EQUALS + chkNull(paramValue) + Constants.PARAMETER_SEP;
    }
}
