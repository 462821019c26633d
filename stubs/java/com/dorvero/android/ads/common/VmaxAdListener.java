package com.dorvero.android.ads.common;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.exception.VmaxAdError;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.common.VmaxAdListener: how an ad view
 * reports a ready ad, an error, a dismissal or the end of a video ad.
 */
public interface VmaxAdListener {

    void onAdReady(VmaxAdView adView);

    void onAdError(VmaxAdError error);

    void onAdDismissed(VmaxAdView adView);

    void onAdEnd(boolean completed, long reward);
}
