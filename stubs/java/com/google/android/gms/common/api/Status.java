package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' com.google.android.gms.common.api.Status: a result's status
 * code (see CommonStatusCodes).
 */
public final class Status {

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}
