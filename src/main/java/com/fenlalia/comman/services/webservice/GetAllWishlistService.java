/*
 * Fetches a user's wishlist from the server and returns it as a ServerResponseVO. getAllWishlist
 * runs the steps in order. generateRequestJson wraps the ids through RequestFactory, sendRequest
 * posts the JSON with HttpConnector, and parseAllWishlist reads the reply's data object. The
 * methods keep no instance state, so one instance can serve any number of calls. Network and parse
 * failures are printed and turned into a response object, and are not thrown out of
 * getAllWishlist.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetAllWishlistInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllWishlistService {

	/**
	 * Keys read from each entry of the reply's products array by parseAllWishlist.
	 */
	public static final String PARAM_PRODUCTS = "products";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";

	/**
	 * The userId is passed to generateRequestJson as its cartId argument. Any Exception from
	 * building, sending or parsing replaces the result with a fresh ServerResponseVO that has
	 * nothing set. The return inside finally also discards anything still being thrown, so callers
	 * check the status instead of catching.
	 */
	@SuppressWarnings({ "unused", "finally" })
	public ServerResponseVO getAllWishlist(Context context, String url,
			String userId, String sessionID) {
		ServerResponseVO serverResponseVO = null;
		JSONObject mRequestJson = null, responseJson = null;
		try {
			mRequestJson = generateRequestJson(userId, sessionID);
			System.out.println("dev home getAllWishlist url..." + url);
			System.out.println("dev getAllWishlist requestJSON..."
					+ mRequestJson);
			responseJson = sendRequest(url, mRequestJson, context);
			System.out.println("dev getAllWishlist responseJSON..."
					+ responseJson);
			// If HttpConnector hands back null, parseAllWishlist's own catch absorbs the
			// NullPointerException and still returns a VO, with no status set.
			serverResponseVO = parseAllWishlist(context, responseJson);

		} catch (Exception e) {
			e.printStackTrace();
			serverResponseVO = new ServerResponseVO();
		} finally {

			return serverResponseVO;

		}

	}

	/**
	 * Copies data.status and data.msg into the result. Status 0 leaves data unset, and any other
	 * status sets data to one ProductList per entry of data.products. Each field is read in its
	 * own try, so a missing key leaves only that field unset and the entry is still added. For
	 * example, an entry with sku and name but no upc gives a ProductList with upc unset. A missing
	 * data, status, msg or products key ends parsing, and the status and message already set are
	 * kept.
	 */
	public ServerResponseVO parseAllWishlist(Context activity,
			JSONObject responseJson) {

		ServerResponseVO serverResponseVO = new ServerResponseVO();
		JSONObject jsonObject;
		GetOrderData.ProductList productList = new GetOrderData.ProductList();
		ArrayList<GetOrderData.ProductList> mProductLists = new ArrayList<GetOrderData.ProductList>();

		try {
			jsonObject = responseJson.getJSONObject("data");
			int status = jsonObject.getInt("status");
			// getInt rejects a non-numeric status, so one given as text such as "ok" throws and
			// ends parsing. A numeric 1 is stored as "1".
			serverResponseVO.setStatus(String.valueOf(status));
			String msg = jsonObject.getString("msg");

			serverResponseVO.setMsg(msg);

			if (status == 0) {
				productList = new GetOrderData.ProductList();
				productList.setStatus(false);

				productList.setMsg(jsonObject.getString("msg"));

			} else {
				productList = new GetOrderData.ProductList();
				productList.setStatus(true);

				JSONArray mProductsArray = jsonObject
						.getJSONArray(PARAM_PRODUCTS);

				for (int i = 0; i < mProductsArray.length(); i++) {
					// A new object each pass keeps the list entries from sharing one ProductList.
					productList = new GetOrderData.ProductList();
					// This getJSONObject is outside the per-field tries, so a non-object entry
					// throws to the outer catch and data is never set.
					JSONObject jsonObjectOfProducts = mProductsArray
							.getJSONObject(i);

					try {
						productList.setSku(jsonObjectOfProducts
								.getString(PARAM_SKU));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						productList.setUpc(jsonObjectOfProducts
								.getString(PARAM_UPC));
					} catch (Exception e) {
						// the UPC is optional
					}
					try {
						productList.setName(jsonObjectOfProducts
								.getString(PARAM_NAME));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					try {
						productList.setImage(jsonObjectOfProducts.getString("image"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						productList.setProduct_id(jsonObjectOfProducts.getString("productid"));
					} catch (Exception e) {
						e.printStackTrace();
					}					

					try {
						productList
								.setProduct_detail_type(jsonObjectOfProducts.getString(PARAM_PRODUCT_DETAIL_TYPE));
					} catch (Exception e) {
						e.printStackTrace();
					}

					mProductLists.add(productList);
				}

				// data is set only after the whole array is read, so a failure partway leaves data
				// unset rather than partial.
				serverResponseVO.setData(mProductLists);

			}
		} catch (Exception e) {
			e.printStackTrace();
			productList = new GetOrderData.ProductList();
			productList.setStatus(false);

			productList.setMsg("exception");

		} finally {

			return serverResponseVO;
		}

	}

	public JSONObject generateRequestJson(String cartId, String sessionID) {
		RequestFactory factory = new RequestFactory();
		GetAllWishlistInfo mGetAllWishlistInfo = new GetAllWishlistInfo(cartId,
				sessionID);
		return factory.getFinalRequestObject(mGetAllWishlistInfo);
	}

	/**
	 * Returns the connector's reply as is. Each failure type is logged by name through
	 * Utility.debugger, then rethrown unchanged through sneakyThrow, which lets checked exceptions
	 * pass without a throws clause. The leading throw only ends the statement, since sneakyThrow
	 * never returns normally.
	 */
	public JSONObject sendRequest(String url, JSONObject jsonObject,
			Context context) {
		JSONObject responseJson = null;

		try {
			responseJson = HttpConnector.getJSONObject(url, jsonObject);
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
			e.printStackTrace();
			throw sneakyThrow(e);
		}
		return responseJson;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked at run time, so the original exception object is thrown with
		// its own type.
		throw (T) thrown;
	}

	/**
	 * Callback that passes parsed data to a receiver as an untyped Object, which the receiver must
	 * cast.
	 */
	public interface UpdateUI {
		public void setData(Object data);
	}

}
