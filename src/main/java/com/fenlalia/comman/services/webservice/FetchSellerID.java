/*
 * Asks the server for the seller id tied to an app user and app, and returns status, msg and
 * seller_id in a ServerResponseVO. fetchSellerIDInformation builds the body with
 * generateRequestJSON (FetchSellerIDInfo passed to RequestFactory), posts it with sendRequest and
 * reads the reply's "data" object. Exceptions stop there, and the caller gets the object as filled
 * so far.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.FetchSellerIDInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSellerID {

	public FetchSellerID() {

	}

	public JSONObject generateRequestJSON(String qes_app_user_id,
			String app_id) {
		JSONObject requestJSON = null;
		RequestFactory requestFactory = new RequestFactory();
		requestJSON = requestFactory
				.getFinalRequestObject(new FetchSellerIDInfo(qes_app_user_id,
						app_id));
		return requestJSON;
	}

	/**
	 * Fields are copied in the order status, msg, seller_id, so a reply without seller_id still
	 * leaves status and msg set. A null reply or a failed request returns the object with nothing
	 * set.
	 */
	public ServerResponseVO fetchSellerIDInformation(Context context,
			String url, String qes_app_user_id, String app_id) {

		JSONObject requestJSON = null;
		JSONObject responseJSON = null;
		ServerResponseVO objServerResponseVO = new ServerResponseVO();

		try {
			requestJSON = generateRequestJSON(qes_app_user_id, app_id);
			Utility.debugger("jvs fetchSellerIDInformation URL....." + url);
			responseJSON = sendRequest(url, requestJSON, context);
			Utility.debugger("jvs fetchSellerIDInformation responseJSON....."
					+ responseJSON);

			if (responseJSON != null) {

				objServerResponseVO.setStatus(responseJSON.getJSONObject(
						"data").getString("status"));
				objServerResponseVO.setMsg(responseJSON.getJSONObject(
						"data").getString("msg"));
				objServerResponseVO.setSeller_id(responseJSON.getJSONObject(
						"data").getString("seller_id"));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return objServerResponseVO;
	}

	/**
	 * Logs the request and posts it. On failure it logs the exception type and rethrows it, with
	 * IOException's subclasses caught first as Java requires.
	 */
	public JSONObject sendRequest(final String url,
			final JSONObject requestJSON, Context context)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);

		JSONObject responseObject = null;
		try {

			Utility.debugger("jvs URL req" + requestJSON.toString());

			responseObject = HttpConnector.getJSONObject(url, requestJSON);
		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}

		return responseObject;
	}

}
