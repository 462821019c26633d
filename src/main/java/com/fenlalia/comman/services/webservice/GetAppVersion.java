/*
 * Fetches the app version record from the server and copies its fields into an AppVersionVO.
 * sendRequest posts name/value pairs through HttpConnector and returns the JSON reply.
 * parseCategoryProductList maps the reply's details object field by field. Neither method calls
 * the other and they share no state.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.AppVersionVO;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GetAppVersion {
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_VERSION_ID = "version_id";
	public static final String PARAM_SUPPLIER_ID = "supplierid";
	public static final String PARAM_SELLER_ID = "seller_id";
	public static final String PARAM_APP_THEME = "app_theme";
	public static final String PARAM_DEVICE_TYPE = "device_type";
	public static final String PARAM_DEVICE_VERSION = "device_version";
	public static final String PARAM_BASE_URL = "baseurl";
	public static final String PARAM_UPDATE_STATUS = "update_status";
	public static final String PARAM_UPDATE_MESSAGE = "update_message";
	public static final String PARAM_CREATED_AT = "created_at";

	/**
	 * The status key and every details field are required. The first one that is missing stops the
	 * copy. The catch rethrows, but the return in finally discards that exception, so the caller
	 * always receives the VO with whatever was read before the failure. For example, a missing
	 * app_theme leaves version_id and seller_id set and every later field unset.
	 */
	@SuppressWarnings("unused")
	public AppVersionVO parseCategoryProductList(Context activity,
			JSONObject responseJson) {

		AppVersionVO appVersionVOData = new AppVersionVO();
		JSONObject jsonObject;

		try {
			int status = responseJson.getInt("status");

			jsonObject = responseJson.getJSONObject(PARAM_DETAILS);

			appVersionVOData.setVersion_id(jsonObject
					.getString(PARAM_VERSION_ID));
			appVersionVOData.setSeller_id(jsonObject.getString(PARAM_SELLER_ID));
			appVersionVOData
					.setApp_theme(jsonObject.getString(PARAM_APP_THEME));

			appVersionVOData.setDevice_type(jsonObject
					.getString(PARAM_DEVICE_TYPE));
			appVersionVOData.setDevice_version(jsonObject
					.getString(PARAM_DEVICE_VERSION));

			appVersionVOData.setBaseurl(jsonObject.getString(PARAM_BASE_URL));
			appVersionVOData.setUpdate_status(jsonObject
					.getString(PARAM_UPDATE_STATUS));
			appVersionVOData.setUpdate_message(jsonObject
					.getString(PARAM_UPDATE_MESSAGE));
			appVersionVOData.setCreated_at(jsonObject
					.getString(PARAM_CREATED_AT));

		} catch (Exception e) {
			e.printStackTrace();

			throw e;
		} finally {

			return appVersionVOData;
		}

	}

	/**
	 * The debug line calls toString on the reply, so a null reply surfaces as a
	 * NullPointerException. Like any connection or JSON error, it is printed and rethrown to the
	 * caller.
	 */
	public JSONObject sendRequest(String url,
			ArrayList<NameValuePair> mNameValuePairs) throws java.io.IOException, org.json.JSONException {
		JSONObject responseJson = null;

		try {
			responseJson = HttpConnector.getJSONObject(url, mNameValuePairs);
			Utility.debugger(responseJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return responseJson;
	}

	public interface UpdateUI {
		public void setData(Object data);
	}

}
