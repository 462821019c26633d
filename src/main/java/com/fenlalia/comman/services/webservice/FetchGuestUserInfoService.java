/*
 * Sends a guest-user request and returns the server's status, qes_app_user_id and is_active values
 * in a ServerResponseVO. generateRequestJSON wraps three strings in GuestUserInfo and lets
 * RequestFactory build the JSON. fetchGuestUserInformation sends that JSON through sendRequest and
 * reads the fields from the reply's data object. sendRequest rethrows failures unchecked and
 * fetchGuestUserInformation catches them, so the caller gets a value object holding whatever
 * fields were set before the failure.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GuestUserInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchGuestUserInfoService {

	public JSONObject generateRequestJSON(String apiKey, String addToCartItem,
			String customerId) {

		JSONObject prodRequestObject = null;

		GuestUserInfo requestobj = new GuestUserInfo(apiKey, addToCartItem,
				customerId);

		RequestFactory requestfactory = new RequestFactory();
		prodRequestObject = requestfactory.getFinalRequestObject(requestobj);

		return prodRequestObject;
	}

	/**
	 * Arguments pass by position: class_id becomes the apiKey argument, itemId the addToCartItem
	 * argument and ruleId the customerId argument of generateRequestJSON and GuestUserInfo.
	 */
	public ServerResponseVO fetchGuestUserInformation(Context context,
			String pageUrl, String class_id, String itemId, String ruleId) {

		JSONObject requestJSON = null;
		JSONObject responseJSON = null;
		ServerResponseVO responseValObj = new ServerResponseVO();

		try {
			requestJSON = generateRequestJSON(class_id, itemId, ruleId);

			Utility.debugger("jvs fethGuest URL..."
					+ pageUrl);
			responseJSON = sendRequest(pageUrl, requestJSON, context);
			Utility.debugger("jvs responseJSON fetchGuestUserInformation "
					+ responseJSON);
			if (responseJSON != null) {

				// Fields are set in the order status, user id, active flag. For example, a reply
				// lacking is_active leaves status and user id set and the active flag unset.
				responseValObj.setStatus(responseJSON.getJSONObject(
						"data").getString("status"));
				responseValObj
						.setQes_app_user_id(responseJSON.getJSONObject(
								"data").getString(
								"qes_app_user_id"));
				responseValObj.setIs_active(responseJSON.getJSONObject(
						"data").getString("is_active"));
				responseValObj.setMsg(responseValObj.getMsg());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseValObj;
	}

	/**
	 * Each catch logs the exception's type name before rethrowing. The outer Throwable catch
	 * forwards it through sneakyThrow, so callers receive the original exception without a throws
	 * clause.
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
			throw sneakyThrow(t);
		}

		return responseJSON;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The unchecked generic cast is erased, so the method compiles without declaring the
		// checked type yet throws the original object.
		throw (T) thrown;
	}

}
