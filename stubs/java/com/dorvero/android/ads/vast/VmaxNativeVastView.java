package com.dorvero.android.ads.vast;

import android.content.Context;
import android.widget.VideoView;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.vast.VmaxNativeVastView, the video view
 * a VAST ad plays in (VmaxVastTimeTracker polls its duration and position). No ad is served here.
 */
public class VmaxNativeVastView extends VideoView {

    public VmaxNativeVastView(Context context) {
        super(context);
    }
}
