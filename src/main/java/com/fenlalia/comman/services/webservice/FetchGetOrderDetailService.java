/*
 * Fetches one order's details for a customer and maps the JSON reply onto GetOrderDetailsData with
 * Gson. fetchGetOrdersDetail builds the request from customer id, order id and API key through
 * RequestFactory and stores the Context for check_Internet. It then posts to AllURL.NEW_CRM1_URL
 * plus Tags.GetOrdersDetailWebservice through sendUrl. Failure is reported by a null result plus
 * the isNetError and isOtherError flags rather than by exceptions, and both flags stay readable
 * after the call.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetOrdersDetailInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchGetOrderDetailService {

	/**
	 * Written by check_Internet on each sendUrl call; true when there was no connected or
	 * connecting network.
	 */
	public boolean isNetError = false;
	public boolean isOtherError = false;

	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	Context context;
	Gson gson;

	public GetOrderDetailsData fetchGetOrdersDetail(Context context,
			String customerId, String orderId, String apiKey) {

		this.context = context;
		GetOrdersDetailInfo getOrdersDetailInfo = new GetOrdersDetailInfo(
				customerId, orderId, apiKey);

		RequestFactory requestfactory = new RequestFactory();
		JSONObject finalRequestObject = requestfactory
				.getFinalRequestObject(getOrdersDetailInfo);

		String url = AllURL.NEW_CRM1_URL
				+ Tags.GetOrdersDetailWebservice;

		// Only its runtime class matters: sendUrl hands it to Gson as the target type, and the
		// result overwrites this reference, becoming null when offline or on error.
		GetOrderDetailsData getOrderDetailsReponseData = new GetOrderDetailsData();
		Utility.debugger("jvs get order detail URL.." + url);

		getOrderDetailsReponseData = (GetOrderDetailsData) sendUrl(url,
				finalRequestObject, getOrderDetailsReponseData);

		return getOrderDetailsReponseData;

	}

	/**
	 * isOtherError is cleared first so a previous failure does not carry into this call;
	 * isNetError is refreshed by check_Internet.
	 */
	public Object sendUrl(final String url, final JSONObject jsonObjSend,
			final Object myClassObj) {

		isOtherError = false;
		JSONObject jsonObject = null;
		Object myClassObjRes = null;

		if (check_Internet()) {

			try {

				gson = new Gson();

				// A failed request throws here, and a null reply throws at toString below; both
				// are reported only through isOtherError.
				jsonObject = HttpConnector.getJSONObject(url, jsonObjSend);

				Utility.debugger("jvs get order detail request..."
						+ jsonObjSend);
				myClassObjRes = gson.fromJson(jsonObject.toString(),
						myClassObj.getClass());
				Utility.debugger("jvs get order detail responseObject..."
						+ jsonObject);

			} catch (Exception e) {

				isOtherError = true;
				e.printStackTrace();

			}

		}

		return myClassObjRes;

	}

	/**
	 * Reads the context field, so it must run after fetchGetOrdersDetail has stored a Context.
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
