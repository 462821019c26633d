package com.dorvero.android.ads.exception;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.exception.VmaxAdError: why no ad came.
 */
public class VmaxAdError {

    private final String mErrorTitle;

    public VmaxAdError(String errorTitle) {
        mErrorTitle = errorTitle;
    }

    public String getErrorTitle() {
        return mErrorTitle;
    }

    @Override
    public String toString() {
        return "VmaxAdError: " + mErrorTitle;
    }
}
