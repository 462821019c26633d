/*
 * Shows the rate prompt on every call to app_launched until the user picks the positive button.
 * That choice is stored as a flag in private preferences, and each call after it returns at once.
 */
package com.fenlalia.comman.utils.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenlalia.comman.utils.Tags;

/**
 * Asks the user to rate the app. "Rate now" opens the app's store page and the question is not
 * asked again; "later" only closes it.
 */
public class RateUs {

    static final String PREFERENCES = "SHARED_PREFRENCE_RATE_US";
    static final String KEY_RATED = "rated";

    public static void app_launched(final Context context, String title, String message, String rateText, String laterText) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The later button writes nothing, so the next call asks again.
        if (preferences.getBoolean(KEY_RATED, false)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store is opened.
                        preferences.edit().putBoolean(KEY_RATED, true).commit();
                        try {
                            // The market: scheme targets an installed store app; the catch opens
                            // the same page on the web when no app handles that scheme.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Tags.PACKAGENAME)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME)));
                        }
                    }
                })
                .setNegativeButton(laterText, null)
                .show();
    }
}
