/*
 * Fetches a store home screen as JSON from a web service, or reads it from previously saved text,
 * and turns its "details" array into category objects that each hold a list of product objects.
 * Along the way it copies many top-level settings from the response into shared preferences.
 * getStoreData builds the request with generateRequestJson, sends it through sendRequest, hands
 * the reply to parseJson and then stores the reply text through DBService.
 * getStoreDataFromSavedJasonFromString runs the same parseJson on stored text. parseJson and
 * CreateAndSaveFile read the shared appContext field, which both entry methods set before parsing,
 * and parseJson ends by writing the reply, minus payment "info" objects, to a "Homescreen" file on
 * external storage.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.HomeScreenNewInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.PaymentVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one shared instance, so appContext is shared by every caller and is
 * overwritten on each fetch.
 */
public class StoreHomePageServiceNewTheme_copy {
	private static StoreHomePageServiceNewTheme_copy mStoreHomePageService;
	/**
	 * Set by getStoreData and getStoreDataFromSavedJasonFromString. It must be non-null before
	 * parseJson or CreateAndSaveFile runs, because both read it instead of their context
	 * arguments.
	 */
	Context appContext;
	/**
	 * Keys read from each entry of the response's "details" array and from each product object
	 * inside it.
	 */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_VIEW_TYPE = "view_type";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_PRODUCT_HOME_TYPE = "product_home_type";
	public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_INFO = "info";
	public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";

	/**
	 * PARAM_HOME_TYPE below has the same key as PARAM_PRODUCT_HOME_TYPE, so getItemList copies one
	 * JSON value into two product fields.
	 */
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_TYPE_ID = "typeid";

	public static final String PARAM_HOME_TYPE = "product_home_type";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_PICKUP_COD = "pickup_cod";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SPECIALPRICE = "specialprice";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_MERCHANT_ID = "merchant_id";
	/**
	 * Keys read from the top-level "data" object to fill payment and display settings.
	 */
	public static final String PARAM_PAYMENT_METHODS = "payment_methods";
	public static final String PARAM_WORKING_KEY = "working_key";
	public static final String PARAM_ACCESS_CODE = "access_code";
	public static final String PARAM_PAYMENT_CART_URL = "cart_url";
	public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
	public static final String WISHLIST_PRICE = "wishlist_price";
	public static final String CALL_FOR_PRICE = "call_for_price";
	public static final String INQUIRY_FORM = "inquiry_form";
	public static final String RETURN_SYSTEM = "return_system";
	public static final String PARAM_DELIVERY_TYPE = "delivery_type";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_IMAGE_SCALE = "image_scale";
	public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
	public static final String PARAM_SHARE_URL = "share_url";
	public static final String PARAM_IOS_APP_LINK = "ios_app_link";
	public static final String PARAM_ADD_BUTON_SHOW = "add_button_show";
	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
	public static final String PARAM_EXTERNAL_URL = "external_url";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static StoreHomePageServiceNewTheme_copy getInstance() {
		if (mStoreHomePageService == null)
			mStoreHomePageService = new StoreHomePageServiceNewTheme_copy();
		return mStoreHomePageService;
	}

	/**
	 * Writes the text to external storage + Tags.FOLDERPATH + app name + "/" + file name, with the
	 * app name taken from appContext. Any IOException is printed and swallowed, so the caller
	 * cannot tell whether the write happened.
	 */
	public void CreateAndSaveFile(Context context, String destinationFileName,
			String contentToSaveInFile) {

		try {
			String file_name_with_path = "";
			String AppName = appContext.getString(R.string.app_name);
			String PathHolder = Environment.getExternalStorageDirectory()
					.toString();
			File fileRecentlyViewed = new File(PathHolder + Tags.FOLDERPATH
					+ AppName);
			// mkdirs creates every missing parent folder, so the first save on a device builds the
			// whole path.
			if (!fileRecentlyViewed.exists()) {
				Utility.debugger("jvs recent in if CreateAndSaveFileWithText home....");
				fileRecentlyViewed.mkdirs();
			} else {
				Utility.debugger("jvs recent in else CreateAndSaveFileWithText home....");
			}

			file_name_with_path = fileRecentlyViewed.toString() + "/"
					+ destinationFileName;

			// A FileWriter without the append flag truncates an existing file, so each save
			// replaces the previous content.
			FileWriter fw = new FileWriter(file_name_with_path);
			try {
				fw.write(contentToSaveInFile);
				fw.flush();
			} finally {
				// Closing in finally releases the file handle even when write or flush throws.
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The four values are wrapped in a HomeScreenNewInfo, and RequestFactory decides the final
	 * layout of the request JSON.
	 */
	public JSONObject generateRequestJson(String accesstoken, String platform,
			String system, String language) {

		RequestFactory rf = new RequestFactory();

		return rf.getFinalRequestObject(new HomeScreenNewInfo(accesstoken,
				platform, system, language));
	}

	/**
	 * Both branches do the same work: build the request, send it, parse the reply into mList, put
	 * the reply text into the caller's mResponseVO and save it through DBService. Any Exception or
	 * Error is caught below, and the list is returned in whatever state it reached. For example,
	 * if sendRequest throws, the list is empty; if setResponseInDB throws after parsing, the list
	 * is full.
	 */
	public ArrayList<StoreCategoryVO> getStoreData(Context context,
			String urlString, String accesstoken, String platform,
			String system, String language, ResponseVO mResponseVO,
			boolean isOnlineWay) {

		ArrayList<StoreCategoryVO> mList = new ArrayList<StoreCategoryVO>();
		// Must be set before parseJson runs, because parseJson reads preferences and the app name
		// through this field.
		appContext = context;
		long startTime = System.currentTimeMillis();
		DBService mDbService = new DBService();
		try {

			Utility.debugger("jvs home fetchOnLine..." + isOnlineWay);
			// The branches differ only in their log lines and in building the request outside the
			// inner try.
			if (isOnlineWay) {
				Utility.debugger("jvs home fetchOnLine if...");

				try {
					JSONObject request = generateRequestJson(accesstoken,
							platform, system, language);
					Utility.debugger("jvs home new theme url..." + urlString);
					Utility.debugger("jvs home new theme req..." + request);
					JSONObject response = sendRequest(urlString, request,
							appContext);
					// Parsing comes before saving, so the reply is stored even when its status is
					// zero, because parseJson then adds no categories but does not throw.
					parseJson(appContext, mList, response);

					Utility.debugger("jvs home new theme response..."
							+ response.toString().length());
					mResponseVO.setResponse(response.toString());
					Utility.debugger("jvs home new theme time milliseconds...."
							+ (System.currentTimeMillis() - startTime));
					// Saves the full reply text, including payment info, which the Homescreen file
					// written by parseJson leaves out.
					mDbService.setResponseInDB(appContext, mResponseVO);

				} catch (Exception e) {
					throw e;
				}
			} else {
				Utility.debugger("jvs home fetchOnLine else...");
				JSONObject request = generateRequestJson(accesstoken, platform,
						system, language);
				try {
					Utility.debugger("jvs home new theme url..." + urlString);
					Utility.debugger("jvs home new theme req..." + request);
					JSONObject response = sendRequest(urlString, request,
							appContext);
					parseJson(appContext, mList, response);
					mResponseVO.setResponse(response.toString());
					mDbService.setResponseInDB(appContext, mResponseVO);
					Utility.debugger("jvs url home new theme time milliseconds...."
							+ response.toString().length());
					Utility.debugger("jvs string search word 2...");
					Utility.debugger("jvs home time elapsedTime...."
							+ (System.currentTimeMillis() - startTime));
				} catch (Exception e) {
					throw e;
				}
			}
		} catch (Exception e) {
			// Returning rather than rethrowing keeps any categories parsed before the failure.
			Utility.debugger("jvs home category return..." + mList.size());
			return mList;
		} catch (Throwable e) {
			Utility.debugger("jvs home category return..." + mList.size());
			return mList;
		}

		Utility.debugger("jvs home category return..." + mList.size());
		return mList;
	}

	/**
	 * Re-parses stored reply text with the same parseJson, so it also rewrites the preferences and
	 * the Homescreen file. An empty string gives an empty list. A null string throws
	 * NullPointerException at length(), and malformed JSON throws JSONException; both are caught,
	 * giving an empty list.
	 */
	public ArrayList<StoreCategoryVO> getStoreDataFromSavedJasonFromString(
			Context context, String dbJason) {

		ArrayList<StoreCategoryVO> mList = new ArrayList<StoreCategoryVO>();
		appContext = context;
		JSONObject mainresponse = null;

		long startTime = System.currentTimeMillis();

		try {
			Utility.debugger("jvs saved jason..." + dbJason.length());
			if (!dbJason.equalsIgnoreCase("")) {

				mainresponse = new JSONObject(dbJason);
				parseJson(context, mList, mainresponse);
				Utility.debugger("jvs url home new theme time milliseconds...."
						+ (System.currentTimeMillis() - startTime));
				Utility.debugger("jvs string search word 3...");
			}

		} catch (Exception e) {
		} catch (Throwable e) {
		}

		return mList;
	}

	/**
	 * Delegates to HttpConnector.getJSONObject. Each failure is logged by type and rethrown
	 * unchanged, so callers receive the original exception.
	 */
	public JSONObject sendRequest(String urlString, JSONObject requestJson,
			Context context) {

		try {

			ArrayList<JSONObject> responseArray = new ArrayList<JSONObject>(0);
			JSONObject mainresponse = null;

			try {

				Utility.debugger("jvs URL req" + requestJson.toString());
				mainresponse = HttpConnector.getJSONObject(urlString,
						requestJson);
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

			return mainresponse;
		} catch (Throwable thrown) {
			// sneakyThrow never returns normally. The throw keyword only tells the compiler that
			// this path ends here, which lets checked exceptions leave without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at runtime, so any Throwable passes through as if it were
		// unchecked.
		throw (T) thrown;
	}

	/**
	 * Acts only when data.status is non-zero. It first stores settings, then appends one
	 * StoreCategoryVO per "details" entry to mArray, which is not cleared first. The fields
	 * app_type, platform, zipcode_check and details are required: if one is missing, the
	 * JSONException jumps to the outer catch and the later steps are skipped. Each optional
	 * setting has its own try. The Homescreen file is written in every case, even for status 0 or
	 * after a failure.
	 */
	public ArrayList<StoreCategoryVO> parseJson(Context context,
			ArrayList<StoreCategoryVO> mArray, JSONObject jsonObject) {

		try {
			// A status of 0 skips straight to the file write and returns mArray unchanged.
			int status = jsonObject.getJSONObject("data").getInt("status");
			if (status != 0) {
				String appType = jsonObject.getJSONObject("data").getString(
						"app_type");
				SharedPreferences.Editor prefsEditor1 = appContext.getSharedPreferences(
						Tags.TAG_SHARED_PREFERENCE_APP_TYPE,
						Context.MODE_PRIVATE).edit();
				prefsEditor1.putString(Tags.APPKEY, appType);
				prefsEditor1.commit();

				try {
					// view_type is optional: a missing value only skips this preference.
					String viewType = jsonObject.getJSONObject("data")
							.getString("view_type");
					SharedPreferences.Editor prefsEditorAppView = appContext
							.getSharedPreferences(
									Tags.TAG_SHARED_PREFERENCE_APP_VIEW,
									Context.MODE_PRIVATE).edit();
					prefsEditorAppView.putString(Tags.VIEWTYPE, viewType);
					prefsEditorAppView.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A missing platform ends parsing here, so no categories are built.
				String platform = jsonObject.getJSONObject("data").getString(
						"platform");
				SharedPreferences.Editor prefsEditor2 = appContext.getSharedPreferences(
						Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,
						Context.MODE_PRIVATE).edit();
				prefsEditor2.putString(Tags.PLATFORMKEY, platform);
				prefsEditor2.commit();

				try {
					// The whole array is saved to the database as {"payment_methods": [...]} under
					// Tags.SUPPLIER_ID. Then each method that has "info" writes its info into the
					// same preference keys, so the last such method wins. For example, with
					// methods [A with info, B without, C with info], C's values remain stored.
					JSONArray paymentArray = jsonObject.getJSONObject("data")
							.getJSONArray(PARAM_PAYMENT_METHODS);
					DBService dbService = new DBService();
					JSONObject paymentInfo = new JSONObject();
					paymentInfo.put(PARAM_PAYMENT_METHODS, paymentArray);
					PaymentVO paymentVO = new PaymentVO();
					paymentVO.setSupplierID(Tags.SUPPLIER_ID);
					paymentVO.setParamJSON(paymentInfo.toString());
					dbService.insertPaymentTypes(appContext, paymentVO);

					for (int j = 0; j < paymentArray.length(); j++) {
						if (paymentArray.getJSONObject(j).has("info")) {
							JSONObject paynetzInfo = paymentArray
									.getJSONObject(j).getJSONObject("info");
							SharedPreferences paynetzInfoSharedpref = appContext
									.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor prefsEditorPayment = appContext
									.getSharedPreferences(
											"SHARED_PREFRENCE_COMMON_PAYMENT",
											Context.MODE_PRIVATE).edit();
							SharedPreferences.Editor paynetzInfoSharedprefEditor = paynetzInfoSharedpref
									.edit();

							prefsEditorPayment.putString(Tags.PAYNETZ_INFO,
									paynetzInfo.toString());
							prefsEditorPayment.commit();
							if (paynetzInfo != null
									&& paynetzInfo instanceof JSONObject) {
								// An empty info object is still stored under PAYNETZ_INFO above,
								// but the merchant, access and working key values are then not
								// copied.
								if (paynetzInfo.length() != 0) {
									// If one of these three keys is missing, getString throws and
									// the catch below ends the loop, so later methods are not
									// processed.
									String merchentID = paymentArray
											.getJSONObject(j)
											.getJSONObject("info")
											.getString(PARAM_MERCHANT_ID);
									String accessCode = paymentArray
											.getJSONObject(j)
											.getJSONObject("info")
											.getString(PARAM_ACCESS_CODE);
									String workingKey = paymentArray
											.getJSONObject(j)
											.getJSONObject("info")
											.getString(PARAM_WORKING_KEY);
									paynetzInfoSharedprefEditor.putString(
											Tags.MERCHANT_ID, merchentID);
									paynetzInfoSharedprefEditor.putString(
											Tags.MERCHANT_ID, merchentID);
									paynetzInfoSharedprefEditor.putString(
											Tags.ACCESS_CODE, accessCode);
									paynetzInfoSharedprefEditor.putString(
											Tags.WORKING_KEY, workingKey);
									paynetzInfoSharedprefEditor.commit();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Each setting from here on has its own try. When its key is missing, getString
				// throws before commit, so the value stored by an earlier reply stays in place.
				try {
					SharedPreferences.Editor prefsEditor7 = appContext.getSharedPreferences(
							"PREFRENCE_URLS", Context.MODE_PRIVATE).edit();
					prefsEditor7.putString("PREFRENCE_CART_URL", jsonObject
							.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL));

					prefsEditor7.commit();
				} catch (Exception e) {
				}

				try {
					SharedPreferences.Editor prefsEditor8 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_IMAGE_SIZE",
							Context.MODE_PRIVATE).edit();
					prefsEditor8
							.putString(
									Tags.TAG_SHARED_IMAGE_SIZE,
									jsonObject
											.getJSONObject("data")
											.getString(
													PARAM_PAYMENT_IMAGE_SIZE_LARGE));
					prefsEditor8.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor9 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_WISHLIST_PRICE",
							Context.MODE_PRIVATE).edit();
					prefsEditor9.putString(Tags.TAG_WISHLIST_PRICE, jsonObject
							.getJSONObject("data").getString(WISHLIST_PRICE));
					prefsEditor9.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor10 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_CALL_FOR_PRICE",
							Context.MODE_PRIVATE).edit();
					prefsEditor10.putString(Tags.TAG_CALL_FOR_PRICE,
							jsonObject.getJSONObject("data").getString(
									CALL_FOR_PRICE));
					prefsEditor10.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor11 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_INQUIRY_FORM",
							Context.MODE_PRIVATE).edit();
					prefsEditor11.putString(Tags.TAG_INQUIRY_FORM,
							jsonObject.getJSONObject("data").getString(
									INQUIRY_FORM));
					prefsEditor11.commit();
				} catch (Exception e) {

				}

				// Unlike its neighbours, this block prints the stack trace when return_system is
				// missing.
				try {
					SharedPreferences.Editor prefsEditor12 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_RETURN_SYSTEM",
							Context.MODE_PRIVATE).edit();
					prefsEditor12.putString(Tags.TAG_RETURN_SYSTEM,
							jsonObject.getJSONObject("data").getString(
									RETURN_SYSTEM));
					prefsEditor12.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					SharedPreferences.Editor prefsEditor13 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_DELIVERY_TYPE",
							Context.MODE_PRIVATE).edit();
					prefsEditor13.putString(
							Tags.TAG_SHARED_DELIVERY_TYPE,
							jsonObject.getJSONObject("data").getString(
									PARAM_DELIVERY_TYPE));
					prefsEditor13.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor14 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_IMAGE_SCALE",
							Context.MODE_PRIVATE).edit();
					prefsEditor14.putString(
							Tags.TAG_SHARED_IMAGE_SCALE,
							jsonObject.getJSONObject("data").getString(
									PARAM_IMAGE_SCALE));
					prefsEditor14.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor15 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_ADD_BUTTON",
							Context.MODE_PRIVATE).edit();
					prefsEditor15.putString(
							Tags.TAG_SHARED_ADD_BUTTON,
							jsonObject.getJSONObject("data").getString(
									PARAM_ADD_BUTON_SHOW));
					prefsEditor15.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor16 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_ANDROID_APP",
							Context.MODE_PRIVATE).edit();
					prefsEditor16.putString(
							Tags.TAG_ANDROID_APP,
							jsonObject.getJSONObject("data").getString(
									PARAM_ANDROID_APP_LINK));
					prefsEditor16.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor17 = appContext.getSharedPreferences(
							"SHARED_PREFRENCE_IOS_APP",
							Context.MODE_PRIVATE).edit();
					prefsEditor17.putString(
							Tags.TAG_IOS_APP,
							jsonObject.getJSONObject("data").getString(
									PARAM_IOS_APP_LINK));
					prefsEditor17.commit();
				} catch (Exception e) {

				}

				try {
					SharedPreferences.Editor prefsEditor18 = appContext.getSharedPreferences(
							"SHARE_APP", Context.MODE_PRIVATE).edit();
					prefsEditor18.putString("SHARE_APP_VALUE", jsonObject
							.getJSONObject("data").getString(PARAM_SHARE_URL));
					prefsEditor18.commit();
				} catch (Exception e) {

				}

				// Stored in a static field of Tags, not in preferences, so it lives only in memory
				// for the current process. It is required: if it is missing, no categories are
				// built.
				Tags.TAG_ZIPCODE_CHECK = jsonObject.getJSONObject("data")
						.getString(PARAM_ZIPCODE_CHECK);

				SharedPreferences sharedPrefsCurrencySymble = appContext
						.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
								Context.MODE_PRIVATE);
				String currencyExchnageRate = sharedPrefsCurrencySymble
						.getString("", "");
				if (currencyExchnageRate.equalsIgnoreCase("")) {
					try {
						SharedPreferences.Editor prefsEditor19 = appContext
								.getSharedPreferences(
										"SHARED_PREFRENCE_CURRENCY",
										Context.MODE_PRIVATE).edit();
						prefsEditor19.putString("",
								jsonObject.getJSONObject("data").getString(
										PARAM_CURRENCY));
						prefsEditor19.commit();
					} catch (Exception e) {
					}

					try {
						SharedPreferences.Editor prefsEditor20 = appContext
								.getSharedPreferences(
										"SHARED_PREFRENCE_CURRENCY_SYMBOL",
										Context.MODE_PRIVATE).edit();
						prefsEditor20
								.putString(
										"",
										jsonObject
												.getJSONObject("data")
												.getString(
														PARAM_CURRENCY_SYMBOL));
						prefsEditor20.commit();
					} catch (Exception e) {
					}
				}

				// A missing details array throws here, so no categories are added, although every
				// setting above has already been stored.
				JSONArray details = jsonObject.getJSONObject("data").getJSONArray(
						"details");
				for (int i = 0; i < details.length(); i++) {
					JSONObject dataInsider = details.getJSONObject(i);
					StoreCategoryVO storeCategory = new StoreCategoryVO();

					// If an entry lacks index, title, view_type, category_id or items, the
					// JSONException is caught below and the category is still added with the
					// fields set so far. For example, an entry with index 3 and a title but no
					// view_type gives a category with index 3 and that title, and no product list.
					try {
						storeCategory.setIndex(dataInsider.getInt(PARAM_INDEX));
						storeCategory.setTitle(dataInsider
								.getString(PARAM_TITLE));
						storeCategory.setView_type(dataInsider
								.getString(PARAM_VIEW_TYPE));
						storeCategory.setCategory_id(dataInsider
								.getString(PARAM_CATEGORY_ID));

						ArrayList<StoreProduct> productList = null;

						// Recently viewed products are read from the locally saved file
						if (dataInsider.getString(PARAM_VIEW_TYPE)
								.equalsIgnoreCase("recently_viewed")) {
							// The path is the same app folder that CreateAndSaveFile writes into,
							// plus "/Recentlyview".
							File root = Environment
									.getExternalStorageDirectory();
							String pathFolder = Tags.FOLDERPATH
									+ appContext.getString(R.string.app_name)
									+ "/Recentlyview";
							File fv = new File(root + pathFolder);

							if (fv.exists()) {
								// Lines are trimmed and joined with newlines, which JSON parsing
								// ignores between tokens. If the file is empty or is not a JSON
								// array, the JSONArray constructor throws and the category is kept
								// without products.
								StringBuilder text = new StringBuilder();
								try {
									BufferedReader br = new BufferedReader(
											new FileReader(fv));
									try {
										String line;

										while ((line = br.readLine()) != null) {
											text.append(line.trim());
											text.append('\n');
										}
									} finally {
										br.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								JSONArray jsonArray = new JSONArray(
										text.toString());
								productList = getItemList(
										new ArrayList<StoreProduct>(),
										jsonArray);

							} else {
								// With no saved file, the section still gets an empty, non-null
								// product list.
								productList = getItemList(
										new ArrayList<StoreProduct>(),
										new JSONArray());
							}
						} else {
							productList = getItemList(
									new ArrayList<StoreProduct>(),
									dataInsider.getJSONArray(PARAM_ITEM_LIST));
						}
						storeCategory.setProductList(productList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mArray.add(storeCategory);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs outside the try, so the file is rewritten even when parsing stopped early.
		CreateAndSaveFile(appContext, "Homescreen",
				withoutPaymentInfo(jsonObject));
		return mArray;

	}

	// Returns the response text without the per-method payment "info" objects
	private String withoutPaymentInfo(JSONObject jsonObject) {
		try {
			// Re-parsing from text gives an independent copy, so removing "info" does not change
			// the caller's object.
			JSONObject copy = new JSONObject(jsonObject.toString());
			// The opt methods return null instead of throwing, so a reply without data or
			// payment_methods is copied unchanged.
			JSONObject data = copy.optJSONObject("data");
			JSONArray methods = data == null ? null : data
					.optJSONArray(PARAM_PAYMENT_METHODS);
			if (methods != null) {
				for (int i = 0; i < methods.length(); i++) {
					JSONObject method = methods.optJSONObject(i);
					if (method != null)
						method.remove(PARAM_INFO);
				}
			}
			return copy.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// On failure the Homescreen file is written with empty content.
			return "";
		}
	}

	/**
	 * Appends one StoreProduct per array element to productList, setting only the fields whose
	 * keys are present. If any step for an element throws, that element is dropped and the loop
	 * goes on. For example, a price of "abc" makes getDouble throw, so that product is skipped. An
	 * empty array returns a fresh empty list instead of the one passed in.
	 */
	public ArrayList<StoreProduct> getItemList(
			ArrayList<StoreProduct> productList, JSONArray productarray) {

		if (productarray.length() > 0) {
			for (int i = 0; i < productarray.length(); i++) {
				JSONObject jsonObject2;
				try {
					jsonObject2 = productarray.getJSONObject(i);
					StoreProduct product = new StoreProduct();
					// An empty price string becomes 0.0, because getDouble would throw on it. A
					// numeric string such as "12.5" is converted by getDouble to 12.5.
					if (jsonObject2.has(PARAM_PRICE))
						if (jsonObject2.getString(PARAM_PRICE)
								.equalsIgnoreCase(""))
							product.setPrice(0.0d);
						else
							product.setPrice(jsonObject2.getDouble(PARAM_PRICE));
					if (jsonObject2.has(PARAM_IMAGE))
						product.setImgUrl(jsonObject2
								.getString(PARAM_IMAGE));
					if (jsonObject2.has(PARAM_PICKUP_COD))
						product.setStringPickup_COD(jsonObject2
								.getString(PARAM_PICKUP_COD));
					if (jsonObject2.has(PARAM_CATEGORY_ID))
						product.setCategoryId(jsonObject2
								.getString(PARAM_CATEGORY_ID));
					if (jsonObject2.has(PARAM_CATEGORY_NAME))
						product.setCategoryName(jsonObject2
								.getString(PARAM_CATEGORY_NAME));
					if (jsonObject2.has(PARAM_NAME))
						product.setName(jsonObject2.getString(PARAM_NAME));
					if (jsonObject2.has(PARAM_PRODUCT_ID))
						product.setProduct_id(jsonObject2
								.getString(PARAM_PRODUCT_ID));
					if (jsonObject2.has(PARAM_PRODUCT_DETAIL_TYPE))
						product.setProductDetailType(jsonObject2
								.getString(PARAM_PRODUCT_DETAIL_TYPE));
					if (jsonObject2.has(PARAM_PRODUCT_HOME_TYPE))
						product.setProductHomeType(jsonObject2
								.getString(PARAM_PRODUCT_HOME_TYPE));
					if (jsonObject2.has(PARAM_PRODUCT_PICKUPONLY))
						product.setStringPickupOnly(jsonObject2
								.getString(PARAM_PRODUCT_PICKUPONLY));
					// Same key as the check above, so the one value also fills the home type
					// field.
					if (jsonObject2.has(PARAM_HOME_TYPE))
						product.setHomeType(jsonObject2
								.getString(PARAM_HOME_TYPE));
					if (jsonObject2.has(PARAM_DISCOUNT))
						product.setDiscount(jsonObject2
								.getString(PARAM_DISCOUNT));
					if (jsonObject2.has(PARAM_SPECIALPRICE))
						product.setSpecialprice(jsonObject2
								.getString(PARAM_SPECIALPRICE));
					if (jsonObject2.has(PARAM_SKU))
						product.setSku(jsonObject2.getString(PARAM_SKU));
					if (jsonObject2.has(PARAM_AVAILABLE_STOCK))
						product.setAvailable_stock(jsonObject2
								.getString(PARAM_AVAILABLE_STOCK));
					if (jsonObject2.has(PARAM_TYPE_ID))
						product.setTypeId(jsonObject2
								.getString(PARAM_TYPE_ID));
					if (jsonObject2.has(PARAM_MINIMUM_QTY))
						product.setMinimum_qty(jsonObject2
								.getString(PARAM_MINIMUM_QTY));
					if (jsonObject2.has(PARAM_MAXIMUM_QTY))
						product.setMaximum_qty(jsonObject2
								.getString(PARAM_MAXIMUM_QTY));
					if (jsonObject2.has(PARAM_EXTERNAL_URL))
						product.setExternalURL(jsonObject2
								.getString(PARAM_EXTERNAL_URL));
					if (jsonObject2.has(PARAM_TYPE_ID))
						product.setTypeId(jsonObject2
								.getString(PARAM_TYPE_ID));

					productList.add(product);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			productList = new ArrayList<StoreProduct>();
		}

		return productList;
	}

}
