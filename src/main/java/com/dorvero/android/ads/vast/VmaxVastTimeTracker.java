/*
 * Polls a playing video's position on a background task and reports viewing milestones. After two
 * seconds of playback it triggers the media view's impression once, and when the consumed
 * percentage reaches the skip offset it notifies the event handler once. It fires quartile
 * tracking URLs as the percentage passes 25, 50 and 75. The loop ends after the third quartile or
 * on cancellation.
 */
package com.dorvero.android.ads.vast;

import android.util.Log;

import com.dorvero.android.ads.network.VastEventSender;
import com.dorvero.android.ads.common.vast.events.VastEventHandler;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.util.AsyncTask;

import java.util.List;

public class VmaxVastTimeTracker extends AsyncTask {

	boolean isTracking = false;
	VmaxNativeMediaView mediaView;
	VastEventHandler eventHandler;

	public VmaxVastTimeTracker(VmaxNativeMediaView mediaView) {
		this.mediaView = mediaView;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return trackProgress(params);
	}

	// params: [0] video view, [1] event handler, [2] skip offset in percent (-1 for none)
	protected String trackProgress(Object... params) {
		VmaxNativeVastView videoView  = (VmaxNativeVastView)(params[0]);
		eventHandler = (VastEventHandler)(params[1]);
		Integer skipOffset = Integer.parseInt(params[2].toString());
		boolean firstQuartileSent = false;
		boolean midpointSent = false;
		boolean skipSent = false;
		boolean isImpressed = false;
		float videoTotalSeconds = videoView.getDuration() / 1000.00f;
		Log.d("vmax", "VIDEO DURIATION TOTAL:" + (videoTotalSeconds) + "\n");
		// Busy-polls with no delay until cancelled or the break below.
		while (!isCancelled()) {
			float currentPosition = (float) (videoView.getCurrentPosition() / 1000.00);
			// Truncated percent: 7.5 s played of a 30 s video gives (7.5 / 30) * 100 = 25.
			int consumedPercentage = (int) ((currentPosition / videoTotalSeconds) * 100.0f);
			
			
			if ((int)currentPosition >= 2 && mediaView != null){
				if (!isImpressed){
					isImpressed = true;
					mediaView.performImpressionTask();
				}
			}
			

			// A skip offset of -1 disables this check; otherwise the offset is compared as a
			// percentage.
			if (consumedPercentage >= skipOffset && skipOffset!=-1 && !skipSent && eventHandler != null) {
				skipSent = true;
				eventHandler.onAdSkippable();

				Log.d("vmax", "onAdSkippable after =" + consumedPercentage
						+ " seconds");
			}

			// Because this range is tested first, exactly 50 lands here, so midpoint fires from
			// 51.
			if (consumedPercentage >= 25 && consumedPercentage <= 50) {
				if (!firstQuartileSent) {
					fireVastEvent("firstQuartile");
					firstQuartileSent = true;
					Log.d("vmax",
							"ELAPSED QUATER NOTIFIED "
									+ (consumedPercentage)
									);

				}
			} else if (consumedPercentage >= 50 && consumedPercentage <= 75) {
				if (!midpointSent) {
					fireVastEvent("midpoint");
					midpointSent = true;
					Log.d("vmax",
							"ELAPSED MID POINT NOTIFIED "
									+ (consumedPercentage)
									);

				}

			} else if (consumedPercentage >= 75 && consumedPercentage <= 100) {
				// Needs no sent flag because the loop breaks right after firing.
				fireVastEvent("thirdQuartile");

				Log.d("vmax",
						"ELAPSED THIRD QUATER NOTIFIED "
								+ (consumedPercentage)
								);

				break;

			}

		}

		return null;

	}

	/**
	 * Reads the handler assigned in trackProgress, so it only works once that method has set it.
	 */
	private void fireVastEvent(String eventType) {
		VastEventSender sender = new VastEventSender();
		List urlList = eventHandler.getTrackingUrls(eventType);
		for (int i = 0; i < urlList.size(); i++) {
			Log.d("vmax","Firing VAST Event: "+eventType+" VAST url="+urlList.get(i));
		}
		sender.sendUrls(urlList);
	}
	

}
