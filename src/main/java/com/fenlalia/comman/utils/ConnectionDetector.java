/*
 * Reports connectivity by asking the system ConnectivityManager for its active network.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the device counts as offline.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns false when there is no active network, or when the active one is not yet
        // connected.
        return info != null && info.isConnected();
    }
}
