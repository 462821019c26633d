/*
 * Posts a filter request to a given URL and turns the reply into a list of FilterTypeVO. Each
 * FilterTypeVO holds a label, a code and a list of FilterSubTypeVO options, each with an id, a
 * name and a product count. fetchFilterData calls sendRequest and checks data.status; on status
 * "1" it asks parseResponse to build the list and stores it in a ServerResponseVO with status "1".
 * Every failure path ends with status "0" and either the server's data.msg or the app's
 * error_response string. The PARAM_ constants name the JSON keys that both steps read.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.FilterSubTypeVO;
import com.fenlalia.vos.FilterTypeVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFilterDataService {

	/**
	 * The expected reply shape is data.status, data.msg and data.attributes. data.attributes is an
	 * array whose entries carry code, label and a values array of option_id, option_name and
	 * product_count.
	 */
	public static final String PARAM_DATA = "data";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_ATTRIBUTES = "attributes";
	public static final String PARAM_VALUES = "values";
	public static final String PARAM_CODE = "code";
	public static final String PARAM_LABLE = "label";
	public static final String PARAM_OPTION_ID = "option_id";
	public static final String PARAM_OPTION_NAME = "option_name";
	public static final String PARAM_PRODUCT_COUNT = "product_count";

	/**
	 * Status "1" with data set requires a server status of "1", compared ignoring case, and at
	 * least one parsed attribute. A null requestJSON fails at the log call and lands in the catch,
	 * which gives status "0".
	 */
	public ServerResponseVO fetchFilterData(Context context, String pageUrl,
			JSONObject requestJSON) {

		JSONObject responseJSON = null;
		ServerResponseVO responseValObject = new ServerResponseVO();

		try {

			Utility.debugger("jvs fetchFilterData url " + pageUrl);
			Utility.debugger("jvs fetchFilterData request "
					+ requestJSON.toString());
			if (requestJSON != null) {
				responseJSON = sendRequest(pageUrl, requestJSON, context);
				Utility.debugger("jvs fetchFilterData response..."
						+ responseJSON.toString());
				if (responseJSON != null) {

					String status = responseJSON.getJSONObject(PARAM_DATA)
							.getString(PARAM_STATUS);
					// Any other status value, for example "0", passes the server's own data.msg on
					// as the message.
					if (status.equalsIgnoreCase("1")) {

						ArrayList<FilterTypeVO> responselist = parseResponse(responseJSON);

						// parseResponse never returns null, so the size test is what separates a
						// real result from a reply with no usable attributes.
						if (responselist != null && responselist.size() > 0) {

							responseValObject.setData(responselist);
							responseValObject.setStatus("1");

						} else {

							responseValObject.setStatus("0");
							responseValObject.setMsg(context.getResources()
									.getString(R.string.error_response));

						}

					} else {

						responseValObject.setStatus("0");
						responseValObject.setMsg(responseJSON.getJSONObject(
								PARAM_DATA).getString(PARAM_MSG));

					}

				}

			}

		}

		catch (Exception e) {
			// A missing data or status key, or any failure rethrown by sendRequest, ends here with
			// the generic error_response message.
			e.printStackTrace();
			responseValObject.setStatus("0");
			responseValObject.setMsg(context.getResources().getString(
					R.string.error_response));

		}

		return responseValObject;
	}

	/**
	 * Each caught exception is printed and rethrown, and sneakyThrow lets checked ones escape
	 * undeclared, so fetchFilterData's catch sees the original exception.
	 */
	public JSONObject sendRequest(final String url, final JSONObject reqObj,
			Context context) {

		JSONObject responseJSON = null;
		ArrayList<ServerResponseVO> hotDealList = new ArrayList<ServerResponseVO>(
				0);

		try {

			try {

				Utility.debugger(reqObj.toString());
				responseJSON = HttpConnector.getJSONObject(url, reqObj);

			} catch (MalformedURLException e) {

				e.printStackTrace();
				throw e;

			} catch (SocketTimeoutException e) {

				e.printStackTrace();
				throw e;

			} catch (IOException e) {

				e.printStackTrace();
				throw e;

			} catch (JSONException e) {

				e.printStackTrace();
				throw e;
			}

			catch (Exception e) {

				e.printStackTrace();
				throw e;
			}

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}

		return responseJSON;
	}

	/**
	 * Parses leniently: each field has its own try, so a missing label, code, option id, name or
	 * count leaves only that setter uncalled and the entry is still added. An attribute with label
	 * and code but no values array is added with its sub-type list never set. A missing
	 * data.attributes returns an empty list.
	 */
	public ArrayList<FilterTypeVO> parseResponse(JSONObject j) {

		ArrayList<FilterTypeVO> response = new ArrayList<FilterTypeVO>(0);
		JSONObject filterTypeJSON, filterSubtypeJSON;
		FilterTypeVO filterTypeVO;
		FilterSubTypeVO filterSubTypeVO;
		ArrayList<FilterSubTypeVO> filterSubTypeVOs;

		try {

			JSONArray jsonArray = j.getJSONObject(PARAM_DATA).getJSONArray(
					PARAM_ATTRIBUTES);

			for (int i = 0; i < jsonArray.length(); i++) {
				filterTypeJSON = jsonArray.getJSONObject(i);
				Utility.debugger("  object " + filterTypeJSON.toString());

				filterTypeVO = new FilterTypeVO();
				// A fresh list per attribute keeps one filter's options out of the next.
				filterSubTypeVOs = new ArrayList<FilterSubTypeVO>(0);

				try {
					filterTypeVO.setTitle(filterTypeJSON.getString(PARAM_LABLE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					filterTypeVO.setCode(filterTypeJSON.getString(PARAM_CODE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					JSONArray jsonArray1 = filterTypeJSON
							.getJSONArray(PARAM_VALUES);
					for (int j1 = 0; j1 < jsonArray1.length(); j1++) {

						filterSubtypeJSON = jsonArray1.getJSONObject(j1);
						filterSubTypeVO = new FilterSubTypeVO();

						try {
							filterSubTypeVO
									.setOptionID(filterSubtypeJSON
											.getString(PARAM_OPTION_ID));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							filterSubTypeVO
									.setOptionName(filterSubtypeJSON
											.getString(PARAM_OPTION_NAME));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// getInt uses org.json's coercion, so a numeric string such as "5" is
							// accepted, while a non-numeric value skips only this field.
							filterSubTypeVO
									.setProductCount(filterSubtypeJSON
											.getInt(PARAM_PRODUCT_COUNT));
						} catch (Exception e) {
							e.printStackTrace();
						}

						filterSubTypeVOs.add(filterSubTypeVO);

					}

					// Runs only after the whole values array parsed. A non-object entry midway
					// jumps to the catch below, so none of that attribute's options are attached.
					filterTypeVO.setFilterSubTypeVOs(filterSubTypeVOs);

				} catch (Exception e) {
					e.printStackTrace();

				}

				// Added even when every field failed. The result has one entry per attributes
				// element, up to the first element that is not a JSON object, where the outer
				// catch ends the loop.
				response.add(filterTypeVO);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// Erasure makes the cast a no-op at runtime, so the caught exception propagates as is.
		throw (T) thrown;
	}

}
