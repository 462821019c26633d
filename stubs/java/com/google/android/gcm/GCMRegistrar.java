package com.google.android.gcm;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar. Google Cloud
 * Messaging can't be reached here, and no push message ever comes; but register() gives the
 * device its registration id for the sender at once (made from the sender id and the device's
 * id) and keeps it, as the service does once a device registers, and getRegistrationId returns
 * it from then on ("" before).
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(REGISTRATION_ID, senderIds[0] + ":" + device).commit();
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }
}
