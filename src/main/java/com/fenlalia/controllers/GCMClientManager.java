package com.fenlalia.controllers;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device for push messages with the sender id, once: the registration id is kept in
 * the default preferences under Tags.REG_ID, where ActivitySplashScreen reads it at start.
 */
public class GCMClientManager {

    /** Told the registration id, or why there is none. */
    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Utility.debugger("jvs GCM registration failed..." + ex);
        }
    }

    private final Activity activity;
    private final String projectNumber;

    public GCMClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
    }

    public void registerIfNeeded(RegistrationCompletedHandler handler) {
        String registrationId = PreferenceManager.getDefaultSharedPreferences(activity).getString(Tags.REG_ID, "");
        if (!registrationId.equalsIgnoreCase("")) {
            handler.onSuccess(registrationId, false);
            return;
        }
        GCMRegistrar.checkDevice(activity);
        GCMRegistrar.checkManifest(activity);
        GCMRegistrar.register(activity, projectNumber);
        registrationId = GCMRegistrar.getRegistrationId(activity);
        if (registrationId.equalsIgnoreCase("")) {
            handler.onFailure("no registration id for sender " + projectNumber);
        } else {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(Tags.REG_ID, registrationId).commit();
            handler.onSuccess(registrationId, true);
        }
    }
}
