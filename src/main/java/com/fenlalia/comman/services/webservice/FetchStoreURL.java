/*
 * IntentService whose onHandleIntent has an empty body, so every intent sent to it is received and
 * dropped without any effect.
 */
package com.fenlalia.comman.services.webservice;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public class FetchStoreURL extends IntentService {

	private AlarmManager alarmMgr;

	private PendingIntent alarmIntent;

	String storeUrl = "";

	public FetchStoreURL() {
		super(FetchStoreURL.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
