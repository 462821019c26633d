package com.dorvero.android.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvero.android.ads.common.VmaxAdListener;
import com.dorvero.android.ads.exception.VmaxAdError;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.api.VmaxAdView. The ad network can't be
 * reached here: loadAd() answers "no ad" through the listener's onAdError on the main thread, the
 * view stays empty and its state never becomes STATE_AD_READY.
 */
public class VmaxAdView extends FrameLayout {

    public static final int UX_INTERSTITIAL = 1;

    public enum AdState {
        STATE_AD_NOT_REQUESTED, STATE_AD_REQUESTED, STATE_AD_READY
    }

    private VmaxAdListener mAdListener;
    private AdState mAdState = AdState.STATE_AD_NOT_REQUESTED;

    public VmaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VmaxAdView(Context context, String adSpotId, int uxType) {
        super(context);
    }

    /** No ad is shown here, so there is nothing to refresh. */
    public void setRefreshRate(int seconds) {
    }

    public void setAdListener(VmaxAdListener listener) {
        mAdListener = listener;
    }

    public AdState getAdState() {
        return mAdState;
    }

    public void loadAd() {
        mAdState = AdState.STATE_AD_REQUESTED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdState = AdState.STATE_AD_NOT_REQUESTED;
                if (mAdListener != null) {
                    mAdListener.onAdError(new VmaxAdError("No ad: the ad network is not reachable"));
                }
            }
        });
    }

    public void showAd() {
    }

    public void onDestroy() {
        mAdListener = null;
        removeAllViews();
    }
}
