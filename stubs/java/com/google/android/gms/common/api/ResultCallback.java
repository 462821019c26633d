package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback: receives
 * the result of a Google API call.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
