/*
 * Points AllURL.BASE_URL at a loopback port that has no listener, grants four storage and contacts
 * permissions, and sets up ActivitySplashScreen. It waits for the single-button alert. It then
 * checks that BASE_URL has moved on to the last fallback address, that the alert reports the
 * failure and that no next activity was started. Finally it checks that confirming the alert
 * finishes the splash.
 */
package com.fenlalia.controllers;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start's error path: no base URL answers the version call. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashScreenTest {

    @Test
    public void theVersionCallFailingOnEveryBaseUrlEndsInTheExitDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // nothing listens here; the three outside addresses after it don't resolve
        AllURL.BASE_URL = "http://127.0.0.1:1/";
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();

        // The alert appears only after every failed call, so it is polled instead of being checked
        // right after setup.
        waitFor("the exit dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialogSingleButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The splash rewrites BASE_URL as it tries each address; ending on the third fallback
        // shows that it went through all of them.
        assertEquals("https://backend-three.example/", AllURL.BASE_URL);
        assertEquals("Not able to communicate with the server",
                ((TextView) dialog.findViewById(R.id.dialog_sweet_alert_textview_content)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        assertTrue(splash.isFinishing());
    }
}
