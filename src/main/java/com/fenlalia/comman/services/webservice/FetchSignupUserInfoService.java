/*
 * Registers a new user from name, email, password, contact and address fields and reports the
 * server's answer in a ServerResponseVO. fetchSignupUserInformation builds the body through
 * generateRequestJSON (a SignUpUserInfo passed to RequestFactory) and posts it with sendRequest.
 * It then copies status, msg, userid, email and is_active from the reply's "data" object. The
 * whole reply is kept as data only on status "1", and exceptions are caught so the object returns
 * as filled so far.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.SignUpUserInfo;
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

public class FetchSignupUserInfoService {

	public FetchSignupUserInfoService() {

	}

	public JSONObject generateRequestJSON(String user_name, String user_email,
			String user_password, String user_contact, String user_country,
			String user_state, String user_city, String user_address,
			String user_zipcode) {
		JSONObject requestJSON = null;
		RequestFactory requestFactory = new RequestFactory();
		requestJSON = requestFactory
				.getFinalRequestObject(new SignUpUserInfo(user_name,
						user_email, user_password, user_contact, user_country,
						user_state, user_city, user_address, user_zipcode));
		return requestJSON;
	}

	public ServerResponseVO fetchSignupUserInformation(
			Context context,
			String url,
			String user_name,
			String user_email,
			String user_password,
			String user_contact,
			String user_country,
			String user_state,
			String user_city,
			String user_address, String user_zipcode) {

		JSONObject requestJSON = null;
		JSONObject responseJSON = null;

		ServerResponseVO objServerResponseVO = new ServerResponseVO();

		try {
			requestJSON = generateRequestJSON(user_name, user_email,
					user_password, user_contact, user_country, user_state,
					user_city, user_address, user_zipcode);
			// The request is sent before any logging, so a failed send skips the log lines and
			// goes straight to the catch below.
			responseJSON = sendRequest(url, requestJSON, context);

			Utility.debugger("jvs signup url..." + url);
			// the request carries the password, so its body is not logged
			Utility.debugger("jvs signup request....");
			Utility.debugger("jvs signup responseJSON..." + responseJSON);

			// Fields are read in order, and a missing key stops the copy at that point. If userid
			// is absent, status and msg stay set but email, is_active and data do not. getStatus
			// is non-null by the check below, because getString on status has already succeeded.
			if (responseJSON != null) {
				objServerResponseVO.setStatus(responseJSON.getJSONObject(
						"data").getString("status"));

				objServerResponseVO.setMsg(responseJSON.getJSONObject(
						"data").getString("msg"));

				objServerResponseVO
						.setQes_app_user_id(responseJSON
								.getJSONObject("data")
								.getString("userid"));
				objServerResponseVO.setEmail(responseJSON.getJSONObject(
						"data").getString("email"));
				objServerResponseVO
						.setIs_active(responseJSON
								.getJSONObject("data")
								.getString("is_active"));

				// The check ignores case, so only a status reading "1" attaches the raw reply.
				// Callers reading data must allow for it being unset on any other status.
				if (objServerResponseVO.getStatus().equalsIgnoreCase("1")) {

					objServerResponseVO.setData(responseJSON);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return objServerResponseVO;
	}

	/**
	 * Posts the body without logging it, unlike the other sendRequest methods here. Each catch
	 * logs only the exception type and rethrows the same exception, with IOException's subclasses
	 * caught ahead of it.
	 */
	public JSONObject sendRequest(final String url,
			final JSONObject requestJSON, Context context)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);

		JSONObject responseObject = null;
		try {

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
