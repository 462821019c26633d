package com.dorvero.android.ads.common.vast.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.common.vast.events.VastEventHandler:
 * holds a VAST ad's tracking URLs by event name ("firstQuartile", "midpoint", ...) and is told
 * when the ad may be skipped. No ad is ever served here, so only a test builds one.
 */
public class VastEventHandler {

    private final Map<String, List<String>> mTrackingUrls;

    public VastEventHandler(Map<String, List<String>> trackingUrls) {
        mTrackingUrls = trackingUrls;
    }

    public List<String> getTrackingUrls(String eventType) {
        List<String> urls = mTrackingUrls.get(eventType);
        return urls != null ? urls : new ArrayList<String>();
    }

    /** The SDK would show the ad's skip button now; there is no ad view here. */
    public void onAdSkippable() {
        Log.d("vmax", "VAST ad is skippable");
    }
}
