/*
 * Fetches the top banners and returns them either as image strings or as categories that each hold
 * one product. getStoreData reads the last banner timestamp from shared preferences and builds a
 * request through RequestFactory. It posts the request with sendRequest and parses the reply with
 * the string form of parseJson. Both parseJson forms append to the banners field, so its contents
 * grow with every call on one instance.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetBannersInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerService {
	public static final String PARAM_TOP_BANNER = "top_banner";
	public static final String PARAM_IMAGE = "image";

	/**
	 * Reassigned on each getStoreData call; the parse methods do not read these.
	 */
	Context context;
	/**
	 * Shared by both parseJson overloads and never cleared, so entries from earlier replies stay
	 * in it and appear again in later results.
	 */
	ArrayList<String> banners = new ArrayList<String>(0);

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	
	/**
	 * Last saved banner timestamp, reloaded from preferences on every getStoreData call.
	 */
	private String mStringTimeStamp = "";

	/**
	 * Once parsing has run, the returned list is the banners field itself, not a copy. Exceptions
	 * from sendRequest are rethrown by the catch, but the return in finally discards them. A
	 * network failure therefore yields the empty list created at the start.
	 */
	public ArrayList<String> getStoreData(Context context, String url,
			String supplierId) {
		ArrayList<String> bannerList = new ArrayList<String>(0);
		JSONObject mRequestJson, mServerResponseJson;
		this.context = context;
		
		preferences = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, 0);
		preferencesEditor = preferences.edit();
		
		mStringTimeStamp = preferences.getString(Tags.TAG_DATE_STAMP_BANNER, "");


		try {
			Utility.debugger("dev get back mStringTimeStamp...." + mStringTimeStamp);
			// Either branch sends the stored stamp unchanged when it is non-null; the check only
			// replaces a null stamp.
			if (mStringTimeStamp != null && !mStringTimeStamp.equalsIgnoreCase("")) {
				mRequestJson = generateRequestJson(mStringTimeStamp);
			} else {

				mRequestJson = generateRequestJson("");
			}

			Utility.debugger("dev banner url......" + url);
			Utility.debugger("dev banner request......." + mRequestJson);
			mServerResponseJson = sendRequest(url, mRequestJson, context);
			Utility.debugger("dev banner response........"
					+ mServerResponseJson);

			bannerList = parseJson(mServerResponseJson);

		} catch (Exception e) {
			throw e;
		} finally {
			return bannerList;
		}
	}

	public JSONObject generateRequestJson(String timestamp) {
		RequestFactory factory = new RequestFactory();
		GetBannersInfo storeInfo = new GetBannersInfo(timestamp);

		return factory.getFinalRequestObject(storeInfo);
	}

	/**
	 * Calling toString on data first means a null request throws a NullPointerException. That
	 * exception falls to the last catch and is rethrown without a stack trace print. Every other
	 * failure is logged by type and rethrown unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject data, Context context) {
		JSONObject jsonObject = null;

		try {
			Utility.debugger("dev URL req"+data.toString());

			jsonObject = HttpConnector.getJSONObject(url, data);

		} catch (MalformedURLException e) {

			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw sneakyThrow(e);
		} catch (SocketTimeoutException e) {

			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw sneakyThrow(e);
		} catch (IOException e) {

			Utility.debugger("IOException");
			e.printStackTrace();
			throw sneakyThrow(e);
		} catch (JSONException e) {

			Utility.debugger("JSONException");
			e.printStackTrace();
			throw sneakyThrow(e);
		} catch (Exception e) {

			Utility.debugger("Exception");
			throw sneakyThrow(e);
		}

		return jsonObject;

	}

	/**
	 * Status 0 adds nothing. Any other status appends each element of data.top_banner, read as a
	 * string, to banners. Two banner entries add two strings after whatever earlier calls left
	 * there. Only JSONException is caught, so a null reply throws a NullPointerException to the
	 * caller.
	 */
	public ArrayList<String> parseJson(JSONObject responseObject) {

		try {

			JSONObject jsonObject = responseObject.getJSONObject("data");
			int status = jsonObject.getInt("status");
			if (status == 0) {

			} else {
				JSONArray categoryArray = responseObject.getJSONObject("data")
						.getJSONArray(PARAM_TOP_BANNER);

			
				for (int i = 0; i < categoryArray.length(); i++) {
					
					banners.add(categoryArray.getString(i));
					
					Utility.debugger("dev mStringsList image ......" + categoryArray.getString(i));
				}
								
			}

		} catch (JSONException e) {
			// a malformed response leaves the list as it is
		}

		return banners;

	}

	/**
	 * Appends to the caller's list and to banners. Every entry is read as a string before any
	 * category is built, so a failure in that first loop adds no categories. Every category
	 * receives its own productList holding only its one product.
	 */
	public ArrayList<StoreCategoryVO> parseJson(
			ArrayList<StoreCategoryVO> categoryList, JSONObject responseObject) {

		try {

			JSONObject jsonObject = responseObject.getJSONObject("data");
			int status = jsonObject.getInt("status");
			if (status == 0) {

			} else {
				JSONArray categoryArray = responseObject.getJSONObject("data")
						.getJSONArray(PARAM_TOP_BANNER);

				// This loop runs over the same array as the category loop below, so each entry
				// also lands in banners as text.
				for (int i = 0; i < categoryArray.length(); i++) {
					
					banners.add(categoryArray.getString(i));
				}
				
				ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(
						0);
				if (categoryArray != null) {
					for (int i = 0; i < categoryArray.length(); i++) {
						StoreProduct product = new StoreProduct();
						StoreCategoryVO category = new StoreCategoryVO();
						JSONObject categoryJSON = null;
						try {
							categoryJSON = categoryArray
									.getJSONObject(i);
						} catch (JSONException e) {
							// entries that are not objects still get an empty product
						}

						try {

							// When categoryJSON stayed null, getString throws a
							// NullPointerException that the catch absorbs, so the product keeps no
							// image URL.
							product.setImgUrl(categoryJSON
									.getString(PARAM_IMAGE));
							Utility.debugger("dev banners get images......" + (categoryJSON
									.getString(PARAM_IMAGE)));
							
						} catch (Exception e) {
						}

						productList = new ArrayList<StoreProduct>(0);
						productList.add(product);
						category.setProductList(productList);
						categoryList.add(category);

					}

				}
			}

		} catch (JSONException e) {
			// a malformed response leaves the list as it is
		}

		// The caller's own list object is returned, now holding the added categories after any it
		// already had.
		return categoryList;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The unchecked cast lets the original exception leave with its own type.
		throw (T) thrown;
	}

}
