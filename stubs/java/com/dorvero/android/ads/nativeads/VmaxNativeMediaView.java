package com.dorvero.android.ads.nativeads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.nativeads.VmaxNativeMediaView, the view
 * that holds a native video ad. No ad is ever served here, so an impression is only logged.
 */
public class VmaxNativeMediaView extends FrameLayout {

    public VmaxNativeMediaView(Context context) {
        super(context);
    }

    public void performImpressionTask() {
        Log.d("vmax", "VAST impression");
    }
}
