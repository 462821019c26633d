/*
 * Runs a paged keyword product search and maps the reply into a SearchVO wrapped in a
 * ServerResponseVO. fetchSearchResult first records search parameters through DBService. It then
 * builds the request with generateRequestJson (a HomeSearchInfo passed to RequestFactory), posts
 * it with the JSONObject overload of sendRequest and walks data.details: totals and price range
 * first, then item_list into ProductDetailVOs with their categories. Categories from all items are
 * also gathered into one shared set. Failures after the database step are caught in
 * fetchSearchResult and reported as status "0".
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.HomeSearchInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ProductCategoryVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.SearchVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSearchResult {

	/**
	 * Keys of the search reply: data, status and msg sit at the top level, the next group sits
	 * under details, and the rest are read from each item_list entry. PARAM_ID and PARAM_NAME are
	 * used both for items and for their category entries.
	 */
	public static final String PARAM_DATA = "data";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_TOTAL_COUNT = "total_count";
	public static final String PARAM_MAX_PRICE = "max_price";
	public static final String PARAM_MIN_PRICE = "min_price";
	public static final String PARAM_PAGE_COUNT = "page_count";

	public static final String PARAM_ITEM_LIST = "item_list";

	public static final String PARAM_ID = "id";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IS_IN_WISHLIST = "is_in_wishlist";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_VISIBLITY = "visibility";

	/**
	 * The paging values and keyword are passed through as strings without checks, and the built
	 * request is logged before it is returned.
	 */
	public JSONObject generateRequestJson(String app_id,
			String qes_app_user_id, String currentpage, String pagesize,
			String keyword) {
		JSONObject requestObject = null;

		RequestFactory requestFactory = new RequestFactory();

		requestObject = requestFactory
				.getFinalRequestObject(new HomeSearchInfo(app_id,
						qes_app_user_id, currentpage, pagesize, keyword));
		Utility.debugger("jvs search requestObject........" + requestObject.toString());
		return requestObject;
	}

	public ServerResponseVO fetchSearchResult(Context context, String url,
			String app_id, String qes_app_user_id, String currentpage,
			String pagesize, String keyword) {

		// The insert runs before the try block. It therefore happens even when the search later
		// fails, and an exception it throws reaches the caller instead of becoming status "0".
		DBService dbservice = new DBService();
		dbservice.insertSearchParams(context, app_id, Tags.SUPPLIER_ID,
				"", "");// adding the search para to db

		
		Utility.debugger("jvs search URL........" + url);

		ServerResponseVO objServerResponseVO = new ServerResponseVO();
		SearchVO objSearchVO = null;
		ProductDetailVO objProductDetailVO = new ProductDetailVO();
		ProductCategoryVO objProductCategoryVO = null;

		try {
			JSONObject requestObject = generateRequestJson(app_id,
					qes_app_user_id, currentpage, pagesize, keyword);
			JSONObject coming_response_object = sendRequest(url,
					requestObject, context);
			Utility.debugger("jvs search response....."+coming_response_object);

			// The status is compared as a string ignoring case, so only a value reading "1" counts
			// as success. Any other value takes the else branch, which sets status "0" and keeps
			// the server's msg.
			if (coming_response_object.getJSONObject(PARAM_DATA).getString(
					PARAM_STATUS).equalsIgnoreCase("1")) {

				objServerResponseVO.setStatus("1");
				objServerResponseVO.setMsg(coming_response_object
						.getJSONObject(PARAM_DATA).getString(PARAM_MSG));

				// setting the searchVO
				JSONObject jsonObj = coming_response_object.getJSONObject(
						PARAM_DATA).getJSONObject(PARAM_DETAILS);
				objSearchVO = new SearchVO();

				// Each summary field has its own fallback. A missing or unreadable total_count,
				// max_price or min_price becomes 0, and page_count becomes "0", so none of them
				// aborts the search.
				try {
					objSearchVO.setTotalCount(jsonObj.getInt(PARAM_TOTAL_COUNT));
				} catch (Exception e) {
					objSearchVO.setTotalCount(0);
					e.printStackTrace();
				}

				try {
					objSearchVO.setMaxPrice(jsonObj.getDouble(PARAM_MAX_PRICE));
				} catch (Exception e) {
					objSearchVO.setMaxPrice(0);
					e.printStackTrace();
				}

				try {
					objSearchVO.setMinPrice(jsonObj.getDouble(PARAM_MIN_PRICE));
				} catch (Exception e) {
					objSearchVO.setMinPrice(0);
					e.printStackTrace();
				}
				try {
					objSearchVO.setPageCount(jsonObj
							.getString(PARAM_PAGE_COUNT));
				} catch (Exception e) {
					objSearchVO.setPageCount("0");
					e.printStackTrace();
				}

				// One set collects categories across all items. Whether two equal-looking
				// categories merge depends on ProductCategoryVO's equals and hashCode. item_list
				// is read without its own try, so a missing list jumps to the outer catch, which
				// replaces the "1" status already set with "0".
				HashSet<ProductCategoryVO> categoryHashset = new HashSet<ProductCategoryVO>(
						0);
				// adding the itemlist
				JSONArray itemList_more = jsonObj.getJSONArray(PARAM_ITEM_LIST);

				ArrayList<ProductDetailVO> product_detalvo_list = new ArrayList<ProductDetailVO>(
						0);

					// Each item field is read in its own try, so one missing key leaves just that
					// field unset and the item is still listed. setItemJson keeps the raw entry
					// text alongside the parsed fields.
					for (int i = 0; i < itemList_more.length(); i++) {
						JSONObject JSONObj = itemList_more.getJSONObject(i);

						objProductDetailVO = new ProductDetailVO();
						try {
							objProductDetailVO.setProductId(JSONObj
									.getString(PARAM_ID));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setProduct_name(JSONObj
									.getString(PARAM_NAME));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setIs_in_wishlist(JSONObj
									.getString(PARAM_IS_IN_WISHLIST));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setSku(JSONObj
									.getString(PARAM_SKU));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setEachPrice(JSONObj
									.getDouble(PARAM_PRICE));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setImage(JSONObj
									.getString(PARAM_IMAGE));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setProductdetailtype(JSONObj
									.getString(PARAM_PRODUCT_DETAIL_TYPE));
						} catch (Exception e1) {
							e1.printStackTrace();
						}

						try {
							objProductDetailVO.setTypeId(JSONObj
									.getString(PARAM_TYPE));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setUpcNumber(JSONObj
									.getString(PARAM_UPC));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							objProductDetailVO.setItemJson(JSONObj.toString());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Category parsing is all or nothing for the item's own list: if entry j
						// fails, setCategoryVOs is skipped, yet entries before j are already in
						// categoryHashset. Example: categories [A, broken] give the item no
						// category list, but the shared set still gains A.
						try {
							// adding the categoryvo
							JSONArray categories = JSONObj
									.getJSONArray(PARAM_CATEGORY);
							ArrayList<ProductCategoryVO> arraylist = new ArrayList<ProductCategoryVO>(
									0);
							for (int j = 0; j < categories.length(); j++) {
								JSONObject category_object = categories
										.getJSONObject(j);

								objProductCategoryVO = new ProductCategoryVO();
								objProductCategoryVO
										.setCategotyId(category_object
												.getString(PARAM_ID));
								objProductCategoryVO
										.setCategoryName(category_object
												.getString(PARAM_NAME));

								arraylist.add(objProductCategoryVO);
								categoryHashset.add(objProductCategoryVO);

							}
							objProductDetailVO.setCategoryVOs(arraylist);
						} catch (Exception e) {
							e.printStackTrace();
						}

						product_detalvo_list.add(objProductDetailVO);

					}
					// Both collections are stored only after every item has been read. The
					// SearchVO is therefore attached to the response only when the loop over
					// item_list completes.
					objSearchVO.setProductDetailVOs(product_detalvo_list);
					objSearchVO.setProductCategoryVOs(categoryHashset);

					objServerResponseVO.setData(objSearchVO);

			} else {
				objServerResponseVO.setStatus("0");
				objServerResponseVO.setMsg(coming_response_object
						.getJSONObject(PARAM_DATA).getString(PARAM_MSG));

			}
		} catch (Exception e) {
			// Any failure in the try, including a null reply or a missing details object, ends
			// here with status "0" and an empty message. This replaces any success status or
			// server msg set earlier.
			e.printStackTrace();
			objServerResponseVO.setStatus("0");
			objServerResponseVO.setMsg("");
		}

		return objServerResponseVO;
	}

	/**
	 * Logs the request body, then posts it through HttpConnector. MalformedURLException and
	 * SocketTimeoutException are caught ahead of their superclass IOException, and each branch
	 * rethrows the same exception after logging its type name.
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

	/**
	 * Hands HttpConnector a list of name-value pairs instead of a JSON body, and logs the reply
	 * text rather than the request. Exceptions are logged by type and rethrown in the same order
	 * as in the JSON overload.
	 */
	public JSONObject sendRequest(
			final String url,
			final ArrayList<NameValuePair> requestJSON,
			Context context)
					throws MalformedURLException, SocketTimeoutException,
					IOException, JSONException, Exception {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);

		JSONObject responseObject = null;
		try {
			// Making HTTP request

			responseObject = HttpConnector.getJSONObject(url, requestJSON);
			Utility.debugger("response object "+responseObject.toString());
					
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
