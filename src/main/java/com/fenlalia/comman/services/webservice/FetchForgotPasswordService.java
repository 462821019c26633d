/*
 * Asks the server to start a password reset for an email address and returns the outcome as a
 * ServerResponseVO. generateRequestJSON wraps the email in ForgotPasswordInfo and has
 * RequestFactory build the final JSON. forgotPassword sends that JSON through sendRequest and
 * copies data.status, data.msg and the whole reply into the value object. Network errors are
 * rethrown unchecked by sendRequest and caught by forgotPassword, so no Exception reaches the
 * caller.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ForgotPasswordInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchForgotPasswordService {

	public JSONObject generateRequestJSON(String email) {

		JSONObject prodRequestObject = null;

		RequestFactory requestfactory = new RequestFactory();
		ForgotPasswordInfo requestobj = new ForgotPasswordInfo(email);

		prodRequestObject = requestfactory.getFinalRequestObject(requestobj);

		return prodRequestObject;
	}

	/**
	 * The raw reply is also stored with setData, so callers can read fields beyond status and msg.
	 */
	public ServerResponseVO forgotPassword(Context context, String pageUrl,
			String email) {

		JSONObject responseJSON = null;
		JSONObject requestJSON = null;
		ServerResponseVO responseValObj = new ServerResponseVO();

		try {
			requestJSON = generateRequestJSON(email);

			Utility.debugger("jvs URL  forgotPassword ..." + pageUrl);
			responseJSON = sendRequest(pageUrl, requestJSON, context);
			Utility.debugger("jvs responseJSON forgotPassword " + responseJSON);
			if (responseJSON != null) {

				// The three setters run in order, so a reply missing data.msg keeps its status but
				// has neither msg nor data set.
				responseValObj.setStatus(responseJSON.getJSONObject(
						"data").getString("status"));
				responseValObj.setMsg(responseJSON
						.getJSONObject("data").getString(
								"msg"));
				responseValObj.setData(responseJSON);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseValObj;
	}

	/**
	 * Logs the request and the exception's type name, then rethrows. The outer catch turns every
	 * Throwable into an undeclared throw through sneakyThrow.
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
		// The cast to T is erased, so the compiler needs no throws clause while the original
		// exception is still thrown.
		throw (T) thrown;
	}

}
