package com.dorvero.android.ads.vast;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorvero.android.ads.common.vast.events.VastEventHandler;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** VAST time tracking over a 40 s video whose position moves on at each poll. */
@RunWith(RobolectricTestRunner.class)
public class VmaxVastTimeTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private int position;

    /** Plays 40 s, at each poll jumping to the next of the given positions (ms). */
    private VmaxNativeVastView video(final int... positions) {
        return new VmaxNativeVastView(context) {
            private int next;

            @Override
            public int getDuration() {
                return 40000;
            }

            @Override
            public int getCurrentPosition() {
                position = positions[Math.min(next++, positions.length - 1)];
                return position;
            }
        };
    }

    private List<String> track(VmaxNativeVastView video, Object skipOffset) {
        events.clear();
        VmaxNativeMediaView mediaView = new VmaxNativeMediaView(context) {
            @Override
            public void performImpressionTask() {
                events.add("impression@" + position);
            }
        };
        VastEventHandler handler = new VastEventHandler(new HashMap<String, List<String>>()) {
            @Override
            public List<String> getTrackingUrls(String eventType) {
                events.add(eventType + "@" + position);
                return super.getTrackingUrls(eventType);
            }

            @Override
            public void onAdSkippable() {
                events.add("skippable@" + position);
            }
        };
        new VmaxVastTimeTracker(mediaView).doInBackground(new Object[]{video, handler, skipOffset});
        return events;
    }

    @Test
    public void impressionSkipAndQuartilesFireOnceEachAtTheirShare() {
        // 2.5 %, 5 %, 20 %, 25 %, 40 %, 50 %, 60 %, 75 %, 90 %
        int[] positions = {1000, 2000, 8000, 10000, 16000, 20000, 24000, 30000, 36000};

        // 2 s played gives the impression; the skip offset (a numeric string) is a share in percent.
        // Exactly 50 % still counts as the first quartile and 75 % as the midpoint, so the midpoint
        // waits for 60 % and the third quartile for 90 %, which also ends the tracking.
        assertEquals(Arrays.asList("impression@2000", "skippable@8000", "firstQuartile@10000",
                "midpoint@24000", "thirdQuartile@36000"), track(video(positions), "20"));

        // -1 turns the skip event off
        assertEquals(Arrays.asList("impression@2000", "firstQuartile@10000", "midpoint@24000",
                "thirdQuartile@36000"), track(video(positions), -1));

        // a poll that lands past a band skips its event: 20 % then 60 % gives no first quartile
        assertEquals(Arrays.asList("impression@8000", "midpoint@24000", "thirdQuartile@32000"),
                track(video(8000, 24000, 32000), -1));
    }
}
