package com.fenlalia.comman.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenlalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prices shown at checkout: the base-currency setting decides whether the exchange rate applies. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void checkoutPriceFollowsTheBaseCurrencySetting() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Fenlalia", context.getString(R.string.app_name));
        // the label in front of prices: the screens that earlier tests opened set the shop's symbol
        Tags.LABEL_DOLLAR_SIGN = "";

        // no currency chosen yet (screens tested before in this JVM may have set one)
        Tags.LABEL_DOLLAR_SIGN = "";
        // no base currency stored: the price stays as it is, rounded to two decimals
        assertEquals("12.35", Utility.getDecimalFormateForCheckout(context, 12.3456, 3.0, "0.00"));

        // another currency than the base one: the rate applies, trailing zeros go
        context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE)
                .edit().putString("", "0").commit();
        assertEquals("15", Utility.getDecimalFormateForCheckout(context, 10, 1.5, "0.00"));
        assertEquals("-7.5", Utility.getDecimalFormateForCheckout(context, -5, 1.5, "0.00"));

        // the base currency itself: no rate
        context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE)
                .edit().putString("", "1").commit();
        assertEquals("10", Utility.getDecimalFormateForCheckout(context, 10, 1.5, "0.00"));
    }
}
