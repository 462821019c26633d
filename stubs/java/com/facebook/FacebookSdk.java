package com.facebook;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's settings (com.facebook.FacebookSdk). Facebook's services can't
 * be had here; this keeps the debug and logging settings, which decide whether
 * AppEventsLogger writes the app's events to the log.
 */
public final class FacebookSdk {

    private static boolean sDebugEnabled;
    private static final Set<LoggingBehavior> sLoggingBehaviors = new HashSet<>();

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        sLoggingBehaviors.add(behavior);
    }

    public static boolean isLoggingEnabled(LoggingBehavior behavior) {
        return sDebugEnabled && sLoggingBehaviors.contains(behavior);
    }
}
