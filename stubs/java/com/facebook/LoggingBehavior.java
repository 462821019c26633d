package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.LoggingBehavior: the kinds of SDK logging the app
 * can turn on.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
