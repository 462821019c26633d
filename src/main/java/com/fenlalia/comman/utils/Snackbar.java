/*
 * Stores the context and message through with and text, then show adds a TextView to the
 * activity's content frame, pinned to the bottom, and posts its removal after DURATION_MILLIS.
 * Each show call adds its own separate bar.
 */
package com.fenlalia.comman.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message in a bar at the bottom of the screen that goes away by itself. Built with
 * with(context).text(...), then shown over an activity with show(activity).
 */
public class Snackbar {

    /**
     * Two seconds from show until the bar is removed.
     */
    static final long DURATION_MILLIS = 2000;

    private final Context mContext;
    private CharSequence mText = "";

    private Snackbar(Context context) {
        mContext = context;
    }

    public static Snackbar with(Context context) {
        return new Snackbar(context);
    }

    public Snackbar text(CharSequence text) {
        mText = text;
        return this;
    }

    public void show(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // With no content frame, nothing is shown.
        if (content == null) {
            return;
        }
        final TextView bar = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        bar.setTextColor(Color.WHITE);
        bar.setText(mText);
        // The content frame is a FrameLayout, so its layout params carry the bottom gravity.
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, DURATION_MILLIS);
    }
}
