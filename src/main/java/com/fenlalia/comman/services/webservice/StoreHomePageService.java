/*
 * Loads the store home screen, either from the network or from a cached response in the database,
 * and turns it into a sorted list of categories, each holding its products. It also copies many
 * settings from the response into SharedPreferences. getStoreData builds the request with
 * generateRequestJson and gets the response through sendRequest or from DBService by response id.
 * It then passes the response to parseJson, which reads SharedPreferences through the appContext
 * field that getStoreData sets first. parseJson starts one thread per category key, each running
 * MainRunnable, which appends to the shared list under a lock; parseJson then joins them all and
 * sorts the list. SKUs from sku_arr build up in cartSkus for getCartData, and fetchRecentlyViewed
 * reads the recently viewed block back out of the cached response.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.HomeScreenInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.PaymentVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreHomePageService {

	/**
	 * Keys read from each category object and from each item in a category's item_list array, in
	 * MainRunnable and fetchRecentlyViewed.
	 */
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_SMALL_IMAGE = "smallimageurl";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_OFFER = "offers";
	public static final String PARAM_SPECIALPRICE = "specialprice";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SHORT_DESCRIPTION = "shortdescription";

	public static final String PARAM_BOTTOM_BANNER = "bottom_banner";
	public static final String PARAM_TOP_BANNER = "top_banner";
	public static final String PARAM_BEST_SELLER = "best_seller";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_VIEW_TYPE = "view_type";
	public static final String PARAM_HOME_TYPE = "product_home_type";
	public static final String PARAM_PRODUCT_DETAILS = "product_details";

	/**
	 * Further item keys, plus keys of top-level settings under "data" that parseJson copies into
	 * SharedPreferences or into Tags.
	 */
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_MERCHANT_ID = "merchant_id";
	public static final String PARAM_ACCESS_CODE = "access_code";
	public static final String PARAM_WORKING_KEY = "working_key";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_INFO = "info";
	public static final String PARAM_PAYMENT_METHODS = "payment_methods";
	public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
	public static final String PARAM_PAYMENT_CART_URL = "cart_url";
	public static final String WISHLIST_PRICE = "wishlist_price";
	public static final String CALL_FOR_PRICE = "call_for_price";
	public static final String RETURN_SYSTEM = "return_system";
	public static final String PARAM_DELIVERY_TYPE = "delivery_type";
	public static final String PARAM_IMAGE_SCALE = "image_scale";
	public static final String PARAM_ADD_BUTON_SHOW = "add_button_show";
	public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
	public static final String PARAM_IOS_APP_LINK = "ios_app_link";
	public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";
	public static final String INQUIRY_FORM = "inquiry_form";
	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
	public static final String PARAM_RECENTLY_VIEWED = "recently_viewed";
	public static final String PARAM_EXTERNAL_URL = "external_url";

	/**
	 * Filled by parseJson from sku_arr and returned as-is by getCartData; it is only ever appended
	 * to, so SKUs from several parseJson calls on one instance add up.
	 */
	ArrayList<String> cartSkus = new ArrayList<String>(0);
	/**
	 * Set by getStoreData; parseJson reads every SharedPreferences file through it, so it must be
	 * set before parseJson runs.
	 */
	Context appContext;

	/**
	 * Reads the bundled asset test.json whole and returns it as a UTF-8 string, or null if opening
	 * or reading throws IOException.
	 */
	public String loadHomeJSONFromAsset(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("test.json");

			// The buffer is sized from available(), and a single read is made into it.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Wraps the user id and the two keys in a HomeScreenInfo and lets RequestFactory build the
	 * final JSON body; both branches of getStoreData call this.
	 */
	public JSONObject generateRequestJson(String userId, String sKey, String dKey) {
		RequestFactory factory = new RequestFactory();
		HomeScreenInfo request = new HomeScreenInfo(userId, sKey, dKey);
		return factory.getFinalRequestObject(request);
	}

	// GET STORE DATA
	public ArrayList<StoreCategoryVO> getStoreData(Context context, String url, String userId, String sKey, String dKey, ResponseVO responseVo, boolean isForceFresh) {
		// Filled in place by parseJson's worker threads; whatever it holds is returned even when a
		// later step throws and the Throwable catch below swallows the error.
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(0);
		// Must be assigned before parseJson runs, since parseJson opens its preference files
		// through this field.
		appContext = context;
		long startTime = System.currentTimeMillis();
		long endTime = 0L;
		DBService dbService = new DBService();
		try {
			// With isForceFresh the network is always used and the cached response is overwrited
			// afterwards; without it the cached response for responseVo's id is used if one
			// exists, and the network is used otherwise.
			if (isForceFresh) {
				JSONObject requestJson = generateRequestJson(userId, sKey, dKey);
				Utility.debugger("jvs url home...." + url);
				Utility.debugger("jvs request home..." + requestJson);
				// sendRequest rethrows network and JSON errors unchanged; they land in the catch
				// below, so the caller gets an empty list.
				JSONObject responseJson = sendRequest(url, requestJson, context);
				Utility.debugger("jvs response home..." + responseJson);
				parseJson(categoryList, responseJson);
				// The raw response text goes into responseVo so that setResponseInDB caches it; a
				// later call without isForceFresh reads it back by the same response id.
				responseVo.setResponse(responseJson.toString());
				endTime = System.currentTimeMillis() - startTime;
				dbService.setResponseInDB(context, responseVo);
			} else {
				// Built before the cache check, but only sent when no cached response is found.
				JSONObject requestJson = generateRequestJson(userId, sKey, dKey);
				ResponseVO oldResponseVo = null;
				// A null responseVo skips the lookup and takes the network branch; parsing
				// finishes first, then setResponse on null throws, which is caught below, so the
				// parsed list is returned and nothing is cached.
				if (responseVo != null)
					oldResponseVo = dbService.getResponseFromDB(context, responseVo.getResponseId());
				if (oldResponseVo != null) {
					// Cached text is parsed again on every call; if it is not valid JSON, a
					// JSONException is caught below and the list stays empty.
					JSONObject responseJson = new JSONObject(oldResponseVo.getResponse());
					parseJson(categoryList, responseJson);
				} else {
					Utility.debugger("jvs home url..." + url);
					JSONObject responseJson = sendRequest(url, requestJson, context);
					parseJson(categoryList, responseJson);
					responseVo.setResponse(responseJson.toString());
					dbService.setResponseInDB(context, responseVo);
				}
			}
		} catch (Throwable e) {
			// Any failure yields whatever has been parsed so far
		}
		return categoryList;
	}

	// SEND REQUEST
	public JSONObject sendRequest(String url, JSONObject jsonRequest, Context context) {
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(0);
		// Posts jsonRequest to url through HttpConnector and returns the parsed reply. Each
		// failure is logged by its type and then rethrown as the same exception through
		// sneakyThrow, so callers see the original checked exception even though none is declared.
		try {
			try {
				Utility.debugger("jvs URL req" + jsonRequest.toString());

				return (HttpConnector.getJSONObject(url, jsonRequest));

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
				throw e;
			}
		} catch (Throwable t) {
			// sneakyThrow never returns normally; writing "throw" in front of it only lets the
			// compiler see that this path ends here.
			throw sneakyThrow(t);
		}

	}
	/**
	 * Overload that passes only the url to HttpConnector; any exception reaches the caller
	 * unchanged through sneakyThrow.
	 */
	public JSONObject sendRequest(String url) {
		try {
			return (HttpConnector.getJSONObject(url));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so no check happens and the original throwable is
		// thrown as it is. Because T is inferred as an unchecked type at the call sites, callers
		// need not declare checked exceptions.
		throw (T) thrown;
	}

	// PARSER
	public ArrayList<StoreCategoryVO> parseJson(ArrayList<StoreCategoryVO> categoryList, JSONObject response) {

		try {
			// Nothing is parsed when data.status is 0, and the list comes back unchanged. If
			// "data" or "status" is missing, the JSONException caught at the end does the same.
			if (response.getJSONObject("data").getInt("status") != 0) {
				// app_type is required: if it is missing, the whole parse is abandoned before any
				// category is read. view_type below is optional, because it sits in its own try.
				String appKey = response.getJSONObject("data").getString("app_type");
				SharedPreferences sharedPrefrencesSetting = appContext.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, 0);
				SharedPreferences.Editor editor = sharedPrefrencesSetting.edit();
				editor.putString(Tags.APPKEY, appKey);
				editor.commit();

				try {
					String viewType = response.getJSONObject("data").getString("view_type");
					SharedPreferences sharedPrefrencesSetting1 = appContext.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, 0);
					SharedPreferences.Editor editor1 = sharedPrefrencesSetting1.edit();
					editor1.putString(Tags.VIEWTYPE, viewType);
					editor1.commit();
				} catch (Exception e) {

					e.printStackTrace();
				}

				// platform is required in the same way as app_type.
				String platform = response.getJSONObject("data").getString("platform");
				SharedPreferences sharedPrefrencesSetting2 = appContext.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
				SharedPreferences.Editor editor2 = sharedPrefrencesSetting2.edit();
				editor2.putString(Tags.PLATFORMKEY, platform);
				editor2.commit();

				// details is an object whose keys each map to an array whose first element is a
				// category. names() gives null for an empty object, and the empty array
				// substituted here makes the category loop run zero times.
				JSONObject detailsObj = response.getJSONObject("data").getJSONObject("details");
				JSONArray detailArray = detailsObj.names();
				if (detailArray == null)
					detailArray = new JSONArray();
				JSONObject mainObject;

				// sku_arr is required; a missing array ends the parse here with no categories.
				JSONArray skuArr = response.getJSONObject("data").getJSONArray("sku_arr");

				for (int i = 0; i < skuArr.length(); i++) {
					cartSkus.add(skuArr.getString(i));
				}
				// ====================================================================
				//
				// PAYMENT
				//
				// ====================================================================
				try {

					// The payment_methods array is saved whole in the database, wrapped as
					// {"payment_methods":[...]} under the supplier id. Each method that has an
					// info object then has that info written to preferences. A failure anywhere in
					// this block is only logged, and parsing goes on.
					JSONArray payment_methodJSONArray = response.getJSONObject("data").getJSONArray(PARAM_PAYMENT_METHODS);
					DBService ddb = new DBService();
					JSONObject payment_methodJSONObject = new JSONObject();
					payment_methodJSONObject.put(PARAM_PAYMENT_METHODS, payment_methodJSONArray);
					PaymentVO paymentVO = new PaymentVO();
					paymentVO.setSupplierID(Tags.SUPPLIER_ID);
					paymentVO.setParamJSON(payment_methodJSONObject.toString());
					ddb.insertPaymentTypes(appContext, paymentVO);
					// Each method with info overwrites the same preference keys, so the last such
					// method wins: with info on methods 0 and 2, the values from method 2 remain.
					for (int j = 0; j < payment_methodJSONArray.length(); j++) {
						if (payment_methodJSONArray.getJSONObject(j).has(PARAM_INFO)) {
							JSONObject CCAvenuObject = payment_methodJSONArray.getJSONObject(j).getJSONObject(PARAM_INFO);

							SharedPreferences sharedPreferences = appContext.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
							SharedPreferences sharedPreferences1 = appContext.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor1 = sharedPreferences1.edit();
							SharedPreferences.Editor editor_CCA = sharedPreferences.edit();
							editor1.putString(Tags.PAYNETZ_INFO, CCAvenuObject.toString());
							editor1.commit();
							String instaString = new Gson().toJson(CCAvenuObject);
							if (CCAvenuObject == null || !(CCAvenuObject instanceof JSONObject) || CCAvenuObject.length() == 0) {

							} else {
								// Only reached when info is non-empty; if any of the three keys is
								// missing, getString throws and the block's catch ends the payment
								// loop early.
								String merchant_id_str = payment_methodJSONArray.getJSONObject(j).getJSONObject(PARAM_INFO).getString(PARAM_MERCHANT_ID);
								String access_code_str = payment_methodJSONArray.getJSONObject(j).getJSONObject(PARAM_INFO).getString(PARAM_ACCESS_CODE);
								String Working_key_str = payment_methodJSONArray.getJSONObject(j).getJSONObject(PARAM_INFO).getString(PARAM_WORKING_KEY);
								editor_CCA.putString(Tags.MERCHANT_ID, merchant_id_str);
								editor_CCA.putString(Tags.MERCHANT_ID, merchant_id_str);
								editor_CCA.putString(Tags.ACCESS_CODE, access_code_str);
								editor_CCA.putString(Tags.WORKING_KEY, Working_key_str);
								editor_CCA.commit();
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// ============================================================================
				try {
					// Each optional setting below is read from data and written to its own
					// preferences file in its own try. A missing key throws before putString and
					// commit, so the value stored by an earlier response is kept.
					SharedPreferences sharedPrefrencesSetting3 = appContext.getSharedPreferences("PREFRENCE_URLS", 0);
					SharedPreferences.Editor editor3 = sharedPrefrencesSetting3.edit();
					String cartURL = response.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL);
					editor3.putString("PREFRENCE_CART_URL", cartURL);
					editor3.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String imagesize = response.getJSONObject("data").getString(PARAM_PAYMENT_IMAGE_SIZE_LARGE);
					editor5.putString(Tags.TAG_SHARED_IMAGE_SIZE, imagesize);

					editor5.commit();
				} catch (Exception e) {

				}

				// wishlistprice
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String wishlistprice = response.getJSONObject("data").getString(WISHLIST_PRICE);
					editor5.putString(Tags.TAG_WISHLIST_PRICE, wishlistprice);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String wishlistprice = response.getJSONObject("data").getString(CALL_FOR_PRICE);
					editor5.putString(Tags.TAG_CALL_FOR_PRICE, wishlistprice);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String wishlistprice = response.getJSONObject("data").getString(INQUIRY_FORM);
					editor5.putString(Tags.TAG_INQUIRY_FORM, wishlistprice);
					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_RETURN_SYSTEM", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String returnsystem = response.getJSONObject("data").getString(RETURN_SYSTEM);
					editor5.putString(Tags.TAG_RETURN_SYSTEM, returnsystem);

					editor5.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_DELIVERY_TYPE", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String image_scale = response.getJSONObject("data").getString(PARAM_DELIVERY_TYPE);
					editor5.putString(Tags.TAG_SHARED_DELIVERY_TYPE, image_scale);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String image_scale = response.getJSONObject("data").getString(PARAM_IMAGE_SCALE);
					editor5.putString(Tags.TAG_SHARED_IMAGE_SCALE, image_scale);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String PARAM_ADD_BUTON_SHOW1 = response.getJSONObject("data").getString(PARAM_ADD_BUTON_SHOW);
					editor5.putString(Tags.TAG_SHARED_ADD_BUTTON, PARAM_ADD_BUTON_SHOW1);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String PARAM_ANDROID_APP_LINK_ = response.getJSONObject("data").getString(PARAM_ANDROID_APP_LINK);
					editor5.putString(Tags.TAG_ANDROID_APP, PARAM_ANDROID_APP_LINK_);

					editor5.commit();
				} catch (Exception e) {

				}
				try {
					SharedPreferences sharedPrefrencesSetting5 = appContext.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", 0);
					SharedPreferences.Editor editor5 = sharedPrefrencesSetting5.edit();
					String PARAM_IOS_APP_LINK_ = response.getJSONObject("data").getString(PARAM_IOS_APP_LINK);
					editor5.putString(Tags.TAG_IOS_APP, PARAM_IOS_APP_LINK_);

					editor5.commit();
				} catch (Exception e) {

				}
				// zipcode_check is required and is kept in a static Tags field rather than in
				// preferences; if it is missing, the parse stops here and no categories are added.
				Tags.TAG_ZIPCODE_CHECK = response.getJSONObject("data").getString(PARAM_ZIPCODE_CHECK);
				// Currency and currency symbol are copied only while the currency-rate preference
				// read here is empty; otherwise the values already stored are left alone.
				String currencyRate = appContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE).getString("", "");
				if (currencyRate.equalsIgnoreCase("")) {
					try {
						SharedPreferences shareprefrenceCurrency = appContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0);
						SharedPreferences.Editor editor_currency = shareprefrenceCurrency.edit();
						String currency = response.getJSONObject("data").getString(PARAM_CURRENCY);
						editor_currency.putString("", currency);
						editor_currency.commit();
					} catch (Exception e) {

					}
					try {
						SharedPreferences shareprefrenceCurrency_symbol = appContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0);
						SharedPreferences.Editor editor_currency_symbol = shareprefrenceCurrency_symbol.edit();
						String currency_symbol = response.getJSONObject("data").getString(PARAM_CURRENCY_SYMBOL);
						editor_currency_symbol.putString("", currency_symbol);
						editor_currency_symbol.commit();
					} catch (Exception e) {

					}
				}

				// One thread per category key, and every thread is started before any join, so the
				// categories are parsed concurrently.
				ArrayList<Thread> threadsList = new ArrayList<Thread>(detailArray.length());
				for (int i = 0; i < detailArray.length(); i++) {

					// Only the first element of each key's array is used. A value that is not an
					// array, or is empty, throws JSONException and ends the parse: threads already
					// started still run, but they are not joined and the list is not sorted.
					mainObject = detailsObj.getJSONArray(detailArray.get(i).toString()).getJSONObject(0);

					MainRunnable runnable = new MainRunnable(categoryList, mainObject);
					Thread t = new Thread(runnable);
					threadsList.add(t);
					t.start();

				}
				// Every category thread is joined before sorting. An interrupted join waits again,
				// and the interrupt is restored once all categories are in.
				boolean interrupted = false;
				for (int i = 0; i < threadsList.size(); i++) {
					try {
						Thread t = threadsList.get(i);
						t.join();
					} catch (InterruptedException e) {
						interrupted = true;
						i--;
					}

				}
				if (interrupted)
					Thread.currentThread().interrupt();
				// Threads append in the order they finish, so sorting by StoreCategoryVO's natural
				// ordering is done only after every join has returned.
				Collections.sort(categoryList);
			}

		} catch (JSONException e) {
		}

		// The same list that was passed in is returned, filled in place.
		return categoryList;
	}

	/**
	 * Builds one StoreCategoryVO from a single category object and appends it to the shared list.
	 * Every field is read in its own try, so a missing or mistyped field leaves its setter
	 * uncalled rather than dropping the category.
	 */
	class MainRunnable implements Runnable {
		ArrayList<StoreCategoryVO> categoryList;
		JSONObject catJson;

		MainRunnable(ArrayList<StoreCategoryVO> categoryList, JSONObject catJson) {
			this.categoryList = categoryList;
			this.catJson = catJson;
		}

		@Override
		public void run() {

			StoreCategoryVO categoryObject = new StoreCategoryVO();
			try {
				// index, title, view_type and category_id are each optional.
				categoryObject.setIndex(catJson.getInt(PARAM_INDEX));
			} catch (JSONException e) {
			}
			try {
				categoryObject.setTitle(catJson.getString(PARAM_TITLE));
			} catch (JSONException e) {
			}
			try {
				categoryObject.setView_type(catJson.getString(PARAM_VIEW_TYPE));
			} catch (JSONException e) {
			}
			try {
				categoryObject.setCategory_id(catJson.getString(PARAM_CATEGORY_ID));
			} catch (JSONException e) {
			}

			JSONArray productArr = null;
			try {
				// Without item_list, productArr stays null and the category is still added with an
				// empty product list.
				productArr = catJson.getJSONArray(PARAM_ITEM_LIST);
			} catch (Exception e) {
			}
			JSONObject itemObj = null;

			ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(0);

			if (productArr != null)
				for (int j = 0; j < productArr.length(); j++) {
					StoreProduct product = new StoreProduct();

					itemObj = null;
					try {
						// An entry that is not an object leaves itemObj null; every read below
						// then throws NullPointerException, which the catches absorb, so a product
						// with no fields set is still added.
						itemObj = productArr.getJSONObject(j);
					} catch (JSONException e) {
					}
					try {
						product.setPrice(itemObj.getDouble(PARAM_PRICE));
					} catch (Exception e) {
					}

					try {
						product.setImgUrl(itemObj.getString(PARAM_IMAGE));
					} catch (Exception e) {
					}

					try {
						product.setCategoryId(itemObj.getString(PARAM_CATEGORY_ID));
					} catch (Exception e) {
					}

					try {
						product.setSmallimgUrl(itemObj.getString(PARAM_SMALL_IMAGE));
					} catch (Exception e) {
					}

					try {
						product.setName(itemObj.getString(PARAM_NAME));
					} catch (Exception e) {
					}

					try {
						product.setProduct_id(itemObj.getString(PARAM_PRODUCT_ID));
					} catch (Exception e) {
					}
					try {
						// The same productid value is stored through two setters.
						product.setMagentoId(itemObj.getString(PARAM_PRODUCT_ID));
					} catch (Exception e) {
					}
					try {
						product.setProductDetailType(itemObj.getString(PARAM_PRODUCT_DETAIL_TYPE));
					} catch (Exception e) {
					}

					try {
						product.setHomeType(itemObj.getString(PARAM_HOME_TYPE));
					} catch (Exception e) {
					}

					try {
						product.setDiscount(itemObj.getString(PARAM_DISCOUNT));
					} catch (Exception e) {
					}
					try {
						product.setDiscription(itemObj.getString(PARAM_SHORT_DESCRIPTION));
					} catch (Exception e) {
					}

					try {
						product.setSpecialprice(itemObj.getString(PARAM_SPECIALPRICE));
					} catch (Exception e) {
					}
					try {
						product.setSku(itemObj.getString(PARAM_SKU));
					} catch (Exception e) {
					}
					try {
						product.setAvailable_stock(itemObj.getString(PARAM_AVAILABLE_STOCK));
					} catch (Exception e) {
					}
					try {
						product.setTypeId(itemObj.getString(PARAM_TYPE_ID));
					} catch (Exception e) {
					}
					try {
						product.setMinimum_qty(itemObj.getString(PARAM_MINIMUM_QTY));
					} catch (Exception e) {
					}
					try {
						product.setMaximum_qty(itemObj.getString(PARAM_MAXIMUM_QTY));
					} catch (Exception e) {
					}
					try {
						product.setExternalURL(itemObj.getString(PARAM_EXTERNAL_URL));
					} catch (Exception e) {
					}

					try {
						// The item's full JSON text is kept twice on the product, so fields not
						// mapped above stay available.
						product.setProductDetailsJson(itemObj.toString());
					} catch (Exception e) {
					}

					try {
						product.setItemJson(itemObj.toString());
					} catch (Exception e) {
					}

					productList.add(product);

				}
			// The product list is attached before the category is published to the shared list.
			categoryObject.setProductList(productList);
			// Several runnables add to the same list concurrently
			synchronized (categoryList) {
				categoryList.add(categoryObject);
			}
		}

	}

	/**
	 * Returns the field itself rather than a copy; it holds the SKUs from every parseJson call
	 * made on this instance.
	 */
	public ArrayList<String> getCartData() {
		return cartSkus;
	}

	/**
	 * Reads only the cached response for responseVo's id and never the network; the products come
	 * from data.details.recently_viewed[0].item_list. The result is an empty list when responseVo
	 * is null, nothing is cached, or any step of that path is missing.
	 */
	public ArrayList<StoreProduct> fetchRecentlyViewed(Context context,
			ResponseVO responseVo) {
		ArrayList<StoreProduct> listObj = new ArrayList<StoreProduct>();
		JSONObject itemObj;
		DBService dbService = new DBService();
		ResponseVO oldResponseVo = null;

		if (responseVo != null)
			oldResponseVo = dbService.getResponseFromDB(context,
					responseVo.getResponseId());
		if (oldResponseVo != null) {
			JSONObject responseJson;
			try {
				responseJson = new JSONObject(oldResponseVo.getResponse());

				// Any missing object or array along this path throws JSONException, which is
				// caught below, so an empty list is returned.
				JSONArray productArr = responseJson.getJSONObject("data")
						.getJSONObject("details")
						.getJSONArray(PARAM_RECENTLY_VIEWED).getJSONObject(0)
						.getJSONArray(PARAM_ITEM_LIST);
				if (productArr != null)
					for (int j = 0; j < productArr.length(); j++) {
						StoreProduct product = new StoreProduct();

						itemObj = null;
						try {
							// A non-object entry leaves itemObj null, and an empty product is
							// still added, as in MainRunnable. Unlike there, category_id and
							// external_url are not mapped.
							itemObj = productArr.getJSONObject(j);
						} catch (JSONException e) {
						}
						try {
							product.setPrice(itemObj.getDouble(PARAM_PRICE));
						} catch (Exception e) {
						}
						try {
							product.setDiscount(itemObj
									.getString(PARAM_DISCOUNT));
						} catch (Exception e) {
						}
						try {
							product.setDiscription(itemObj
									.getString(PARAM_SHORT_DESCRIPTION));
						} catch (Exception e) {
						}

						try {
							product.setSpecialprice(itemObj
									.getString(PARAM_SPECIALPRICE));
						} catch (Exception e) {
						}
						try {
							product.setImgUrl(itemObj
									.getString(PARAM_IMAGE));
						} catch (Exception e) {
						}

						try {
							product.setSmallimgUrl(itemObj
									.getString(PARAM_SMALL_IMAGE));
						} catch (Exception e) {
						}

						try {
							product.setName(itemObj.getString(PARAM_NAME));
						} catch (Exception e) {
						}

						try {
							product.setProduct_id(itemObj
									.getString(PARAM_PRODUCT_ID));
						} catch (Exception e) {
						}
						try {
							product.setMagentoId(itemObj
									.getString(PARAM_PRODUCT_ID));
						} catch (Exception e) {
						}
						try {
							product.setProductDetailType(itemObj
									.getString(PARAM_PRODUCT_DETAIL_TYPE));
						} catch (Exception e) {
						}

						try {
							product.setHomeType(itemObj
									.getString(PARAM_HOME_TYPE));
						} catch (Exception e) {
						}

						try {
							product.setSku(itemObj.getString(PARAM_SKU));
						} catch (Exception e) {
						}
						try {
							product.setAvailable_stock(itemObj
									.getString(PARAM_AVAILABLE_STOCK));
						} catch (Exception e) {
						}
						try {
							product.setTypeId(itemObj
									.getString(PARAM_TYPE_ID));
						} catch (Exception e) {
						}
						try {
							product.setMinimum_qty(itemObj
									.getString(PARAM_MINIMUM_QTY));
						} catch (Exception e) {
						}
						try {
							product.setMaximum_qty(itemObj
									.getString(PARAM_MAXIMUM_QTY));
						} catch (Exception e) {
						}
						try {
							product.setProductDetailsJson(itemObj
									.toString());
						} catch (Exception e) {
						}

						try {
							product.setItemJson(itemObj.toString());
						} catch (Exception e) {
						}

						// Products keep the order they have in item_list; no sorting is done here.
						listObj.add(product);
					}

			} catch (JSONException e) {
			}
		}

		return listObj;
	}

}
