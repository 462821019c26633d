package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvero.android.ads.api.VmaxAdView;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The listing's ad slot against the ad stand-in, which has no ad to give. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    String supplier = Tags.SUPPLIER_ID;

    @Before
    public void startServer() throws Exception {
        StartAppTest.startServer();
        new StartAppTest().grantAndPoint();
    }

    @After
    public void stopServer() {
        Tags.SUPPLIER_ID = supplier;
        StartAppTest.stopServer();
    }

    @Test
    public void theFourthListingsInterstitialGetsNoAdAndItsSlotIsHidden() {
        StartAppTest.splash();
        MainActivity main = StartAppTest.home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the seller whose listings carry an interstitial, as the seller code sets it; three listings were opened before
        Tags.SUPPLIER_ID = "1238";
        FragmentProductListing.adLoadCount = 3;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View newArrivals = (View) Shop.find(main.getWindow().getDecorView(), "New arrivals").getParent();
        newArrivals.findViewById(R.id.fragment_home_new_theme_textview_viewall).performClick();
        waitFor("the listing", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container) instanceof FragmentProductListing);
        FragmentProductListing listing = (FragmentProductListing) main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
        VmaxAdView interstitial = listing.adView;
        // the ad's error resets the count, so the fourth listing from now asks again
        waitFor("the ad's answer", () -> FragmentProductListing.adLoadCount == 0);
        assertEquals(View.GONE, interstitial.getVisibility());
    }
}
