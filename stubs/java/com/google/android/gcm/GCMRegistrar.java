package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar. Google Cloud
 * Messaging can't be reached here: a device never gets a registration id, so the id is always
 * empty and register() asks for one that never comes.
 */
public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        Log.d("GCMRegistrar", "GCM is not reachable; no registration id for this device");
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
