package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger. Facebook's analytics
 * can't be reached here; events are written to the log instead of being sent, when the app has
 * turned on APP_EVENTS logging (FacebookSdk.addLoggingBehavior).
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        log("purchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    private static void log(String event) {
        if (FacebookSdk.isLoggingEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d("AppEventsLogger", event);
        }
    }
}
