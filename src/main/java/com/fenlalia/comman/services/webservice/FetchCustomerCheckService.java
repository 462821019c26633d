/*
 * Builds a customer-status request from an API key and an upgrade status, posts it through
 * HttpConnector, and copies the server's data.status and data.msg into a ServerResponseVO.
 * generateRequestJSON wraps the two values in a CheckCustomerStatus and lets RequestFactory
 * produce the final JSON. fetchCustomerCheckInformation hands that JSON to sendRequest, which
 * rethrows any failure unchecked so the outer catch can absorb it. The class keeps no fields, so
 * its methods can be called in any order.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.CheckCustomerStatus;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCustomerCheckService {

	public JSONObject generateRequestJSON(String apiKey, String upgradeStatus) {

		JSONObject prodRequestObject = null;

		CheckCustomerStatus requestobj = new CheckCustomerStatus(apiKey,
				upgradeStatus);

		RequestFactory requestfactory = new RequestFactory();
		prodRequestObject = requestfactory.getFinalRequestObject(requestobj);

		return prodRequestObject;
	}

	/**
	 * Exceptions do not reach the caller: any network, JSON or missing-key failure is caught and
	 * printed, and the ServerResponseVO is returned with only the fields set before the failure.
	 */
	public ServerResponseVO fetchCustomerCheckInformation(Context context,
			String pageUrl, String apiKey, String upgradeStatus) {

		JSONObject requestJSON = null;
		JSONObject responseJSON = null;
		ServerResponseVO responseValObj = new ServerResponseVO();
		try {

			requestJSON = generateRequestJSON(apiKey, upgradeStatus);

			Utility.debugger("jvs fetchCustomerCheckInformation URL....."
					+ pageUrl);
			responseJSON = sendRequest(pageUrl, requestJSON, context);
			Utility.debugger("jvs fetchCustomerCheckInformation responseJSON....."
					+ responseJSON);
			if (responseJSON != null) {

				// Both values come from the nested data object. If data.status is present but
				// data.msg is missing, the status stays set and the msg does not, because the
				// exception stops before the second setter.
				responseValObj.setStatus(responseJSON.getJSONObject(
						"data").getString("status"));
				responseValObj.setMsg(responseJSON
						.getJSONObject("data").getString(
								"msg"));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseValObj;
	}

	/**
	 * Each exception from HttpConnector is logged by type name, printed and rethrown. The outer
	 * Throwable catch passes it through sneakyThrow, so checked exceptions leave this method
	 * without a throws clause.
	 */
	public JSONObject sendRequest(final String url, final JSONObject reqObj,
			Context context) {

		JSONObject responseJSON = null;
		ArrayList<ServerResponseVO> hotDealList = new ArrayList<ServerResponseVO>(
				0);

		try {

			try {

				Utility.debugger("jvs URL req" + reqObj.toString());

				responseJSON = HttpConnector.getJSONObject(url, reqObj);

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

			}

			catch (JSONException e) {

				Utility.debugger("JSONException");
				e.printStackTrace();
				throw e;
			}

			catch (Exception e) {

				Utility.debugger("Exception");
				e.printStackTrace();
				throw e;
			}

		} catch (Throwable t) {
			// sneakyThrow never returns; the throw keyword here only tells the compiler that this
			// path ends.
			throw sneakyThrow(t);
		}

		return responseJSON;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original exception object is
		// thrown unchanged, with its type and stack trace.
		throw (T) thrown;
	}

}
