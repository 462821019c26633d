package com.fenlalia.comman.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Guards views against double clicks: after a click is let through, further clicks on the same
 * view are ignored for WATCH_PERIOD_MILLIS. guard() wraps the click listener the view already has,
 * so it is called after setOnClickListener.
 */
public class ClickGuard {

    static final long WATCH_PERIOD_MILLIS = 1000;

    public static void guard(View... views) {
        for (View view : views) {
            final View.OnClickListener listener = getOnClickListener(view);
            if (listener == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                private long mLastClick = -WATCH_PERIOD_MILLIS;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.uptimeMillis();
                    if (now - mLastClick >= WATCH_PERIOD_MILLIS) {
                        mLastClick = now;
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * View keeps its click listener in the hidden mListenerInfo.mOnClickListener and offers no
     * getter, so it is read by reflection; null when the view has none.
     */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (Exception e) {
            Utility.debugger("ClickGuard cannot read the click listener: " + e);
            return null;
        }
    }
}
