package com.dorvero.android.ads.network;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.network.VastEventSender: calls each VAST
 * tracking URL once with a GET, on the calling (background) thread. A URL that fails is logged and
 * skipped.
 */
public class VastEventSender {

    public void sendUrls(List urls) {
        for (Object url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(url)).openConnection();
                Log.d("vmax", "VAST event " + url + " -> " + connection.getResponseCode());
                connection.disconnect();
            } catch (IOException e) {
                Log.d("vmax", "VAST event " + url + " failed: " + e);
            }
        }
    }
}
