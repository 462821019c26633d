package com.fenlalia.comman.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for a push message: acquire() turns it on and holds it, release() lets it go.
 * Needs the WAKE_LOCK permission.
 */
public abstract class WakeLocker {

    private static PowerManager.WakeLock sWakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "fenlalia:WakeLock");
        sWakeLock.acquire();
    }

    public static void release() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
        sWakeLock = null;
    }
}
