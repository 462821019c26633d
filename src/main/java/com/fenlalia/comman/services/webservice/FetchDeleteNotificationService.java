/*
 * Sends a delete-notification request for a user id and notification id to AllURL.NEW_CRM1_URL
 * plus Tags.DeleteNotificationWebservice, and maps the JSON reply onto GetNotificationData with
 * Gson. deleteNotification stores the Context in a field before anything else. It must, because
 * check_Internet, reached through sendUrl, reads that field to ask ConnectivityManager for the
 * active network. Failures are not thrown: sendUrl returns null, and the public flags isNetError
 * and isOtherError tell the caller whether the device was offline or the request or parsing
 * failed.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ReadNotificationInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchDeleteNotificationService {

	/**
	 * Rewritten by check_Internet on every sendUrl call. True means no connected or connecting
	 * network was found and no request was sent.
	 */
	public boolean isNetError = false;
	/**
	 * Reset to false at the start of each sendUrl and set only when the HTTP call or the Gson
	 * mapping throws.
	 */
	public boolean isOtherError = false;

	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	Context context;
	Gson gson;

	public GetNotificationData deleteNotification(Context context,
			String userId, String notificationId) {

		this.context = context;

		ReadNotificationInfo readNotificationInfo = new ReadNotificationInfo(
				userId, notificationId);

		RequestFactory requestfactory = new RequestFactory();
		JSONObject finalRequestObject = requestfactory
				.getFinalRequestObject(readNotificationInfo);

		String url = AllURL.NEW_CRM1_URL
				+ Tags.DeleteNotificationWebservice;

		// This instance is used only for its class, which tells Gson what type to build. The
		// returned object replaces it and is null when offline or on error.
		GetNotificationData deleteNotificationReponseData = new GetNotificationData();
		Utility.debugger("jvs delete notification url ..." + url);
		Utility.debugger("jvs delete notification request..."
				+ finalRequestObject);

		deleteNotificationReponseData = (GetNotificationData) sendUrl(url,
				finalRequestObject, deleteNotificationReponseData);

		return deleteNotificationReponseData;

	}

	/**
	 * The target type comes from myClassObj.getClass(), so one method serves any Gson value class
	 * and the caller casts the Object result back.
	 */
	public Object sendUrl(final String url, final JSONObject jsonObjSend,
			final Object myClassObj) {

		isOtherError = false;
		JSONObject jsonObject = null;
		Object myClassObjRes = null;
		if (check_Internet()) {
			try {

				gson = new Gson();

				jsonObject = HttpConnector.getJSONObject(url, jsonObjSend);
				myClassObjRes = gson.fromJson(jsonObject.toString(),
						myClassObj.getClass());

			} catch (Exception e) {

				isOtherError = true;
				e.printStackTrace();

			}

		}

		return myClassObjRes;

	}

	/**
	 * Requires the context field to be set, as deleteNotification does before calling sendUrl.
	 */
	public boolean check_Internet() {
		boolean ret = false;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			ret = true;
		} else {
			isNetError = true;
		}

		return ret;
	}

}
