/*
 * Fetches top banners and reads an image and a category id for each one. getStoreData and
 * getStoreDataNew both load the saved banner timestamp from shared preferences, build the request
 * through RequestFactory and post it with sendRequest. They parse only when data.status reads as
 * "1". parseJsonOld puts every banner into a single flat list of StoreProducts. parseJsonNew gives
 * each banner its own category holding one product, wrapped in a ServerResponseVO. Both fetch
 * methods print any failure and return their default result.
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
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerServiceNew {
	public static final String PARAM_TOP_BANNER = "top_banner";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_CATEGORY_ID = "category_id";

	Context context;
	ArrayList<String> banners = new ArrayList<String>(0);

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	
	/**
	 * Last saved banner timestamp, reloaded on every fetch call.
	 */
	private String mStringTimeStamp = "";
	
	/**
	 * The result's status is data.status as text. Its data, set only for "1", is the
	 * ServerResponseVO from parseJsonNew, so a caller unwraps two levels to reach the category
	 * list. Any failure, such as a null reply or a missing data object, is printed and returns
	 * whatever was set so far. For example, a reply with status "0" gives status "0" and no data.
	 */
	public ServerResponseVO getStoreData(Context context, String url,
 String string) {
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		JSONObject mRequestJson, mServerResponseJson;
		this.context = context;
		
		preferences = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, 0);
		preferencesEditor = preferences.edit();
		
		mStringTimeStamp = preferences.getString(Tags.TAG_DATE_STAMP_BANNER, "");
		

		try {

			Utility.debugger("dev get back mStringTimeStamp...." + mStringTimeStamp);
			if (mStringTimeStamp != null && !mStringTimeStamp.equalsIgnoreCase("")) {
				mRequestJson = generateRequestJson(mStringTimeStamp);
			} else {

				mRequestJson = generateRequestJson("");
			}
			
				Utility.debugger("dev banner new request...." + mRequestJson);
			mServerResponseJson = sendRequest(url, mRequestJson, context);
				Utility.debugger("dev banner new response..." + mServerResponseJson);
				// getString turns a numeric status into text, so both 1 and "1" match the check
				// below.
				String status = mServerResponseJson.getJSONObject("data")
						.getString("status");

				serverResponseVO.setStatus(status);

			if (status.equalsIgnoreCase("1")) {
					serverResponseVO.setData(parseJsonNew(mServerResponseJson));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return serverResponseVO;
		}
	}

	/**
	 * Returns the flat product list from parseJsonOld. It is empty when the status is not "1" or
	 * when any step fails, because the catch prints the error and finally returns the list as it
	 * stands.
	 */
	public ArrayList<StoreProduct> getStoreDataNew(Context context, String url,
			String supplierId) {
		ArrayList<StoreProduct> dataNew = new ArrayList<StoreProduct>(0);
		ServerResponseVO serverResponseVONew = new ServerResponseVO();
		JSONObject mRequestJson, mServerResponseJson;
		this.context = context;
		
		preferences = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, 0);
		preferencesEditor = preferences.edit();
		
		mStringTimeStamp = preferences.getString(Tags.TAG_DATE_STAMP_BANNER, "");
		
		
		try {

			Utility.debugger("dev get back mStringTimeStamp...." + mStringTimeStamp);
			// As in getStoreData, either branch sends the stored stamp unchanged when it is
			// non-null.
			if (mStringTimeStamp != null && !mStringTimeStamp.equalsIgnoreCase("")) {
				mRequestJson = generateRequestJson(mStringTimeStamp);
			} else {

				mRequestJson = generateRequestJson("");
			}
			
			Utility.debugger("dev banner new URL...." + url);
			Utility.debugger("dev banner new request.." + mRequestJson);
			mServerResponseJson = sendRequest(url, mRequestJson, context);
			Utility.debugger("dev banner new response..." + mServerResponseJson);
			String status = mServerResponseJson.getJSONObject("data")
					.getString("status");

			serverResponseVONew.setStatus(status);

			if (status.equalsIgnoreCase("1")) {
				dataNew = parseJsonOld(mServerResponseJson);
				serverResponseVONew.setData(parseJsonNew(mServerResponseJson));

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return dataNew;
		}
	}

	public JSONObject generateRequestJson(String timestamp) {
		RequestFactory factory = new RequestFactory();
		GetBannersInfo storeInfo = new GetBannersInfo(timestamp);

		return factory.getFinalRequestObject(storeInfo);
	}

	/**
	 * A null request throws at toString and reaches the last catch. Every failure is logged by
	 * type and rethrown unchanged through sneakyThrow.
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
	 * Status 0 returns an empty list. Otherwise one StoreProduct is appended per top_banner entry,
	 * in reply order, with its image and category_id where present. Two banners give two products.
	 * Each category built in the loop is handed the same growing list.
	 */
	public ArrayList<StoreProduct> parseJsonOld(JSONObject responseObject) {
		ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(0);

		try {

			JSONObject jsonObject = responseObject.getJSONObject("data");
			int status = jsonObject.getInt("status");
			if (status == 0) {

			} else {
				JSONArray categoryArray = responseObject.getJSONObject("data")
						.getJSONArray(PARAM_TOP_BANNER);

				if (categoryArray != null) {
					for (int i = 0; i < categoryArray.length(); i++) {
						StoreProduct product = new StoreProduct();
						StoreCategoryVO category = new StoreCategoryVO();
						JSONObject categoryJSON = null;
						try {
							categoryJSON = categoryArray.getJSONObject(i);

						} catch (JSONException e) {
							// entries that are not objects still get an empty product
						}

						try {

							// A null categoryJSON makes getString throw a NullPointerException,
							// which this catch absorbs, leaving the field unset.
							product.setImgUrl(categoryJSON
									.getString(PARAM_IMAGE));
							
						} catch (Exception e) {
						}
						try {

							product.setCategoryId(categoryJSON
									.getString(PARAM_CATEGORY_ID));
							
							
						} catch (Exception e) {
						}
						productList.add(product);
						category.setProductList(productList);

					}

				}
			}

		} catch (JSONException e) {
			// a malformed response yields the products read so far
		}

		return productList;

	}

	/**
	 * Status 0 or a JSONException before the loop, such as a missing data, status or top_banner
	 * key, leaves data unset. The status of this VO is never set here; the fetch methods record
	 * status on their outer result.
	 */
	public ServerResponseVO parseJsonNew(JSONObject responseObject) {
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		StoreCategoryVO category;
		StoreProduct product;
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(
				0);

		ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(0);

		try {

			JSONObject jsonObject = responseObject.getJSONObject("data");
			int status = jsonObject.getInt("status");
			if (status == 0) {

			} else {
				JSONArray categoryArray = responseObject.getJSONObject("data")
						.getJSONArray(PARAM_TOP_BANNER);

				if (categoryArray != null) {
					// Each category gets its own list holding only its product. For example, two
					// banners give two categories whose lists each hold one product.
					for (int i = 0; i < categoryArray.length(); i++) {
						product = new StoreProduct();
						category = new StoreCategoryVO();
						JSONObject categoryJSON = null;
						try {
							categoryJSON = categoryArray.getJSONObject(i);

						} catch (JSONException e) {
							// entries that are not objects still get an empty product
						}

						try {

							// A null categoryJSON throws a NullPointerException here, and the
							// catch leaves the image unset.
							product.setImgUrl(categoryJSON
									.getString(PARAM_IMAGE));
							
						} catch (Exception e) {
						}
						try {

							product.setCategoryId(categoryJSON
									.getString(PARAM_CATEGORY_ID));
							Utility.debugger("dev banners get images......" + (categoryJSON
									.getString(PARAM_CATEGORY_ID)));
						} catch (Exception e) {
						}

						productList = new ArrayList<StoreProduct>(0);
						productList.add(product);
						category.setProductList(productList);
						categoryList.add(category);

					}
					// data holds the category list only after every entry has been turned into a
					// category.
					serverResponseVO.setData(categoryList);

				}
			}

		} catch (JSONException e) {
			// a malformed response yields an empty result
		}

		return serverResponseVO;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is not checked at run time, so the caller receives the original exception
		// object.
		throw (T) thrown;
	}

}
