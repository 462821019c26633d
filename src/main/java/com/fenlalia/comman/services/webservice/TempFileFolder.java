/*
 * Fetches a store's home-screen catalogue from a web service, or reparses a saved copy, and turns
 * the JSON into category and product objects while copying app settings from the same response
 * into SharedPreferences, the database and a static field. getStoreData builds the request with
 * generateRequestJson, posts it through sendRequest, hands the reply to parseJson and saves the
 * raw reply through DBService; getStoreDataFromSavedJasonFromString feeds a saved string straight
 * to parseJson. parseJson takes its context from the appContext field, so one of those two entry
 * methods must set it before parseJson runs. Categories are parsed on one MainRunnable thread
 * each, all adding to one shared list, and each parse ends by appending the response to a file in
 * app storage.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;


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

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its only instance state is appContext, so calls made at the same time on one instance share that
 * field.
 */
public class TempFileFolder {
	
	
	
	
	// ********************Initialize Params******************************

	public static final String PARAM_INDEX = "index";
	/**
	 * Keys looked up in the response's data object, in each category object and in each item
	 * object; PARAM_INDEX above belongs to the same set.
	 */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_VIEW_TYPE = "view_type";
	public static final String PARAM_PRODUCT_HOME_TYPE="product_home_type";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_PRODUCT_ID = "productid";
	/**
	 * Holds the same key text as PARAM_PRODUCT_HOME_TYPE; MainRunnable reads that key through the
	 * PARAM_PRODUCT_HOME_TYPE name.
	 */
	public static final String PARAM_HOME_TYPE = "product_home_type";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SPECIALPRICE = "specialprice";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_MERCHANT_ID = "merchant_id";
	public static final String PARAM_ACCESS_CODE = "access_code";
	public static final String PARAM_WORKING_KEY = "working_key";
	public static final String PARAM_PAYMENT_METHODS = "payment_methods";
	public static final String PARAM_INFO = "info";
	/**
	 * parseJson reads this key from the data object and stores it as the image size setting, not
	 * as a payment field.
	 */
	public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
	public static final String WISHLIST_PRICE = "wishlist_price";
	public static final String CALL_FOR_PRICE = "call_for_price";
	public static final String RETURN_SYSTEM = "return_system";
	public static final String PARAM_DELIVERY_TYPE = "delivery_type";
	public static final String PARAM_IMAGE_SCALE = "image_scale";
	public static final String PARAM_ADD_BUTON_SHOW = "add_button_show";
	public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
	public static final String PARAM_IOS_APP_LINK = "ios_app_link";
	public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";
	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
	public static final String PARAM_PAYMENT_CART_URL = "cart_url";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_PICKUP_COD = "pickup_cod";
	public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
	public static final String PARAM_RECENTLY_VIEWED="recently_viewed";
	public static final String PARAM_SHARE_URL="share_url";
	public static final String PARAM_EXTERNAL_URL="external_url";
	public static final String INQUIRY_FORM="inquiry_form";
	
	
	
	
	 /**
	  * Set by getStoreData and getStoreDataFromSavedJasonFromString and read by parseJson for
	  * every preference write and for the final file write, so it must be set before parseJson is
	  * called.
	  */
	 Context appContext;

	/**
	 * Appends Data to a file named Filename under the app's private files directory, creating the
	 * file if needed; repeated calls grow the file rather than replace it.
	 */
	public void CreateAndSaveFile(final Context mContext, String Filename,
			String Data) {
		try {
			File PathName = new File(mContext.getFilesDir(), Filename);
			// The true argument opens the writer in append mode, so earlier content is kept.
			FileWriter fstream = new FileWriter(PathName, true);
			try {
				fstream.write(Data);
				fstream.flush();
			} finally {
				// Closing in finally releases the writer even when write or flush throws.
				fstream.close();
			}
		} catch (IOException e) {
			// An IOException is only printed; the caller gets no signal that the write failed.
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the four values in a HomeScreenNewInfo and lets RequestFactory turn it into the JSON
	 * body that sendRequest posts.
	 */
	public JSONObject generateRequestJson(String supplierID,String language,String currency,String detail) {
		HomeScreenNewInfo screenInfo=new HomeScreenNewInfo(supplierID, language, currency, detail);
		RequestFactory factory = new RequestFactory();
		
		JSONObject ob = factory.getFinalRequestObject(screenInfo);

		return ob;
	}

	/**
	 * Both branches of fetchOnLine do the same work (build request, post, parse, record the reply
	 * in responseVO and the database) and differ only in log text and timing output. Any exception
	 * ends the work early and the method still returns the list rather than throwing.
	 */
	public ArrayList<StoreCategoryVO> getStoreData(final Context mContext,
			final String url, final String supplierID,final String language,final String currency,final String detail,ResponseVO responseVO,boolean fetchOnLine) {
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>();
		JSONObject ob = null;
		// parseJson reads appContext rather than its own context parameter, so this assignment
		// must come before the parseJson call.
		appContext = mContext;
		long startTime=System.currentTimeMillis();
		
		DBService dbService=new DBService();
		try {

			Utility.debugger("jvs home fetchOnLine..."+fetchOnLine);
			if(fetchOnLine)
			{
				Utility.debugger("jvs home fetchOnLine if...");
				
				try {
					ob = generateRequestJson(supplierID, language, currency, detail);

					Utility.debugger("jvs home new theme url..." + url);
					Utility.debugger("jvs home new theme req..." + ob);
					ob = sendRequest(url, ob, mContext);
					// parseJson adds to the list it is given and returns that same list, so
					// categories added before a later failure still reach the caller.
					categoryList = parseJson(mContext, categoryList, ob);
					Utility.debugger("jvs home new theme response..." + ob);
					// The raw response text is put in responseVO so setResponseInDB can save it;
					// getStoreDataFromSavedJasonFromString can later rebuild the list from such a
					// string.
					responseVO.setResponse(ob.toString());
					long totalTime=System.currentTimeMillis()-startTime;
					
					Utility.debugger("jvs home new theme time milliseconds...." + totalTime);
					
					dbService.setResponseInDB(mContext, responseVO);
					Utility.debugger("jvs string search word 1...");
				} catch (Exception ex) {
					throw ex;
				}

			}
			else
			{
				Utility.debugger("jvs home fetchOnLine else...");
				ob=generateRequestJson(supplierID, language, currency, detail);
				
				try {
					Utility.debugger("jvs home new theme url..." + url);
					Utility.debugger("jvs home new theme req..." + ob);
					ob = sendRequest(url, ob, mContext);
					categoryList = parseJson(mContext, categoryList, ob);
					
					responseVO.setResponse(ob.toString());
					
					dbService.setResponseInDB(mContext, responseVO);
					Utility.debugger("jvs url home new theme time milliseconds...." + ob.toString());
					Utility.debugger("jvs string search word 2...");
					long totalTime=System.currentTimeMillis()-startTime;
					Utility.debugger("jvs home time elapsedTime...." + totalTime);
					
				} catch (Exception ex) {
					throw ex;
				}
				
			}
			
			
		} catch (Exception e) {

		} finally {
			// Returning from finally also discards any exception still in flight, so the caller
			// always receives a list, empty if nothing was parsed.
			Utility.debugger("jvs home category return..." + categoryList.size());
			return categoryList;
		}

		

	}
	
	
	
	/**
	 * Rebuilds the category list from a previously saved response string without any network call;
	 * parseJson still rewrites the preferences and appends to the file as it does for a live
	 * response.
	 */
	public ArrayList<StoreCategoryVO> getStoreDataFromSavedJasonFromString(final Context mContext,  String savedJason) {
		
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>();
		
		appContext = mContext;
		long startTime=System.currentTimeMillis();
		try {

			
			Utility.debugger("jvs saved jason..."+savedJason);
			
			
				// An empty string skips parsing and returns an empty list; a null string or text
				// that is not JSON throws, is caught below, and also returns an empty list.
				if(!savedJason.equalsIgnoreCase(""))
				{
					categoryList = parseJson(mContext, categoryList, new JSONObject(savedJason));
					long totalTime=System.currentTimeMillis()-startTime;
					Utility.debugger("jvs url home new theme time milliseconds...." + totalTime);
					Utility.debugger("jvs string search word 3...");
						
				}
			
				
			
			
		} catch (Exception e) {

		} finally {
			
			return categoryList;
		}

		

	}


	/**
	 * send a request to server
	 */
	public JSONObject sendRequest(String url, final JSONObject rideJSON,
			final Context context) {
		// imgArr is never read; the method's result comes only from HttpConnector.
		ArrayList<String> imgArr = new ArrayList<String>(0);
		try {
			
			Utility.debugger("jvs URL req" + rideJSON.toString());

			// HttpConnector posts rideJSON to url and returns the reply parsed as a JSONObject.
			return HttpConnector.getJSONObject(url, rideJSON);

		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			// Each branch logs the exception type and then rethrows the same exception object, so
			// callers see the original checked exception even though none is declared.
			throw rethrowUnchecked(e);
		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw rethrowUnchecked(e);
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw rethrowUnchecked(e);
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw rethrowUnchecked(e);
		} catch (Exception e) {
			Utility.debugger("Exception");
			throw rethrowUnchecked(e);
		}

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the checked throwable is thrown as is; the
		// RuntimeException return type exists only so callers can write throw in front of the
		// call, and no value is ever returned.
		throw (T) thrown;
	}

	/**
	 * Turns one category object from the details array into a StoreCategoryVO with its products
	 * and appends it to the shared result list; parseJson runs one per category on its own thread.
	 */
	class MainRunnable implements Runnable {

		ArrayList<StoreCategoryVO> categoryList;
		JSONObject categoryJson;

		/**
		 * arrList is the list shared by every runnable started for one parse, which is why the add
		 * at the end is synchronized on it.
		 */
		MainRunnable(final ArrayList<StoreCategoryVO> arrList,JSONObject categoryJson) {
			this.categoryList = arrList;
			this.categoryJson=categoryJson;
		}

		@Override
		public void run() {
			// Each field is read in its own try, so a missing or mistyped key leaves just that
			// field unset and the category is still added.
			StoreCategoryVO categoryVo = new StoreCategoryVO();

			try {
				// The index value keeps the category's place from the response; the list itself
				// fills in thread-finish order, which can differ from array order.
				categoryVo.setIndex(categoryJson.getInt(PARAM_INDEX));
			} catch (JSONException e1) {
				
			}

			try {
				categoryVo.setTitle(categoryJson.getString(PARAM_TITLE));
			} catch (JSONException e1) {
				
			}

			try {
				categoryVo.setView_type(categoryJson
						.getString(PARAM_VIEW_TYPE));
			} catch (JSONException e1) {

			}

			try {
				categoryVo.setCategory_id(categoryJson.getString(PARAM_CATEGORY_ID));
			} catch (JSONException e1) {
				
			}


			ArrayList<StoreProduct> productlist = new ArrayList<StoreProduct>(
					0);

			JSONArray item_array = null;
			try {

				// The recently-viewed check only logs; such categories go through the same item
				// parsing as the others.
				if (categoryJson.getString(PARAM_VIEW_TYPE).equalsIgnoreCase(
						PARAM_RECENTLY_VIEWED)) {
					Utility.debugger("jvs home come in if...");
				}

				// A missing item_list leaves item_array null, and the category is added with an
				// empty product list.
				item_array = categoryJson.getJSONArray(PARAM_ITEM_LIST);
				
				
			} catch (Exception e1) {

			}

			if (item_array != null) {

				for (int n = 0; n < item_array.length(); n++) {
					StoreProduct productVO = new StoreProduct();
					// If an element is not an object, item_object stays null, every getter below
					// throws and is caught, and a blank StoreProduct is still added for that
					// position.
					JSONObject item_object = null;

					try {
						item_object = item_array.getJSONObject(n);
					} catch (JSONException e1) {

					}

					try {
						// Read as a double, so a price that is not numeric leaves the price unset
						// while the other fields still load.
						productVO.setPrice(item_object
								.getDouble(PARAM_PRICE));
					} catch (Exception e) {

					}

					try {
						productVO.setImgUrl(item_object
								.getString(PARAM_IMAGE));

					} catch (Exception e) {

					}
					
					try {
						productVO.setStringPickup_COD(item_object.getString(PARAM_PICKUP_COD));
					} catch (Exception e) {
						
					}
					
					try {
						productVO.setCategoryId(item_object
								.getString(PARAM_CATEGORY_ID));
					} catch (Exception e) {

					}
					try {
						productVO.setCategoryName(item_object
								.getString(PARAM_CATEGORY_NAME));
					} catch (Exception e) {

					}

					try {
						productVO.setName(item_object
								.getString(PARAM_NAME));
					} catch (Exception e) {

					}

					try {
						// The same productid value feeds both setProduct_id and setMagentoId
						// below.
						productVO.setProduct_id(item_object
								.getString(PARAM_PRODUCT_ID));
					} catch (Exception e) {

					}
					
					try {
						productVO.setMagentoId(item_object
								.getString(PARAM_PRODUCT_ID));
					} catch (Exception e) {

					}
					
					try {
						productVO.setProductDetailType(item_object
								.getString(PARAM_PRODUCT_DETAIL_TYPE));
					} catch (Exception e) {

					}
					
					try {
						// product_home_type is stored twice, through setProductHomeType here and
						// setHomeType further down.
						productVO.setProductHomeType(item_object
								.getString(PARAM_PRODUCT_HOME_TYPE));
					} catch (Exception e) {

					}
					
					
					// Unlike the other fields, this one is read only when the key exists, so an
					// absent key causes no exception at all.
					if(item_object != null && item_object.has(PARAM_PRODUCT_PICKUPONLY))
					{
						try {
							productVO.setStringPickupOnly(item_object
									.getString(PARAM_PRODUCT_PICKUPONLY));
						} catch (Exception e) {
							
						e.printStackTrace();
						}
					}
					
					
					
					try {
						productVO.setHomeType(item_object
								.getString(PARAM_PRODUCT_HOME_TYPE));
					} catch (Exception e) {

					}

					try {
						productVO.setDiscount(item_object
								.getString(PARAM_DISCOUNT));
					} catch (Exception e) {

					}
					try {
						productVO.setSpecialprice(item_object
								.getString(PARAM_SPECIALPRICE));
					} catch (Exception e) {

					}
					
					try {
						productVO.setSku(item_object.getString(PARAM_SKU));
					} catch (Exception e) {

					}
					
					try {
						productVO.setAvailable_stock(item_object
								.getString(PARAM_AVAILABLE_STOCK));
					} catch (Exception e) {

					}
					
					try {
						productVO.setTypeId(item_object
								.getString(PARAM_TYPE_ID));

					} catch (Exception e) {

					}

					try {
						productVO.setMinimum_qty(item_object
								.getString(PARAM_MINIMUM_QTY));
					} catch (Exception e) {

					}

					try {
						productVO.setMaximum_qty(item_object
								.getString(PARAM_MAXIMUM_QTY));
					} catch (Exception e) {

					}
					
					try {
						productVO.setExternalURL(item_object.getString(PARAM_EXTERNAL_URL));

					} catch (Exception e1) {
						
					}
					
					try {

						// The whole item object is kept as text, in both setProductDetailsJson and
						// setItemJson, so later screens can read keys this loop does not pick out.
						productVO.setProductDetailsJson(item_object.toString());

					} catch (Exception e1) {
						
					}
					
					try {

						productVO.setItemJson(item_object.toString());

					} catch (Exception e1) {
						
					}
					
					// A product is added for every array position, whatever fields failed to
					// parse.
					productlist.add(productVO);
				}
			}
			categoryVo.setProductList(productlist);
			// several category threads add to the same list
			synchronized (categoryList) {
				categoryList.add(categoryVo);
			}
		}

	}

	/**
	 * Only acts when data.status is not 0; then it stores settings from the data object and fills
	 * categoryList from data.details. A JSONException from a required key (app_type, platform,
	 * zipcode_check, details) skips all later steps up to the file write, but settings already
	 * committed stay committed.
	 */
	public ArrayList<StoreCategoryVO> parseJson(final Context mContext, ArrayList<StoreCategoryVO> categoryList, JSONObject ob) {

		
		try
		{
			// With status 0 nothing is stored or parsed, yet the response is still appended to the
			// file at the end.
			if (ob.getJSONObject("data").getInt("status") != 0) {

				String app_type = ob.getJSONObject("data").getString(
						"app_type");
				

				// app_type is required: unlike the optional settings below it has no inner try, so
				// a missing key goes to the outer catch and no categories are parsed.
				SharedPreferences prefrence = appContext
						.getSharedPreferences(
								Tags.TAG_SHARED_PREFERENCE_APP_TYPE,
								Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = prefrence.edit();
				editor.putString(Tags.APPKEY, app_type);
				editor.commit();

				// view_type is optional; a missing key is printed and parsing goes on.
				try {

					String view_type = ob.getJSONObject("data").getString("view_type");
					SharedPreferences preference = appContext.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW,Context.MODE_PRIVATE);

					SharedPreferences.Editor editor1 = preference.edit();

					editor1.putString(Tags.VIEWTYPE, view_type);
					editor1.commit();

				} catch (Exception e) {
					e.printStackTrace();

				}

				String platform = ob.getJSONObject("data").getString(
						"platform");

				SharedPreferences prefrence_platform = appContext
						.getSharedPreferences(
								Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor_platform = prefrence_platform.edit();
				editor_platform.putString(Tags.PLATFORMKEY, platform);
				editor_platform.commit();
				
				
				
				try {
					// The whole payment block shares one try, so a failure in any gateway stops
					// the remaining gateways from being stored.
					JSONArray arPayment_gateways = ob.getJSONObject("data").getJSONArray(PARAM_PAYMENT_METHODS);
					
					
					// The full payment_methods array is wrapped in a new object and saved for the
					// store's supplier ID before the per-gateway loop runs.
					DBService dbService=new DBService();
					
					JSONObject jsonPayment=new JSONObject();
					jsonPayment.put(PARAM_PAYMENT_METHODS, arPayment_gateways);
					
					PaymentVO paymentVO=new PaymentVO();
					
					paymentVO.setSupplierID(Tags.SUPPLIER_ID);
					paymentVO.setParamJSON(jsonPayment.toString());
					
					dbService.insertPaymentTypes(appContext, paymentVO);
					
					for(int i=0;i<arPayment_gateways.length();i++)
					{
						// Gateways without an info object are skipped.
						if(arPayment_gateways.getJSONObject(i).has(PARAM_INFO)){
							JSONObject jsonObject=arPayment_gateways.getJSONObject(i).getJSONObject(PARAM_INFO);
							
							
							
							SharedPreferences preferenceCC = appContext
									.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA",
											Context.MODE_PRIVATE);
							SharedPreferences preference = appContext
									.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor11 = preferenceCC.edit();
							SharedPreferences.Editor editor111 = preference.edit();
							// Every gateway with info overwrites this one key, so after the loop
							// it holds the last such gateway's info.
							editor111.putString(Tags.PAYNETZ_INFO, jsonObject.toString());
							editor111.commit();
							// Only a non-empty info object writes the merchant, access and working
							// values; for example, with two gateways that both have info, the
							// second gateway's values replace the first's.
							if (jsonObject != null&& jsonObject instanceof JSONObject
									&& jsonObject.length() != 0) {

								String merchant_id = arPayment_gateways.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_MERCHANT_ID);
								String access_code = arPayment_gateways.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_ACCESS_CODE);
								String working_key = arPayment_gateways.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_WORKING_KEY);

								editor11.putString(Tags.MERCHANT_ID,
										merchant_id);
								editor11.putString(Tags.MERCHANT_ID,
										merchant_id);
								editor11.putString(Tags.ACCESS_CODE,
										access_code);
								editor11.putString(Tags.WORKING_KEY,
										working_key);
								// A missing merchant_id, access_code or working_key throws before
								// this commit, so nothing from that gateway reaches this
								// preference file.
								editor11.commit();

							}
							
							
						}
						
					}
					
					
					

				} catch (Exception e) {
					e.printStackTrace();

				}
				
				
				// Each optional setting below has its own try, so one missing key leaves its
				// preference as it was and does not stop the others.
				try {
					SharedPreferences preference_cart = appContext
							.getSharedPreferences("PREFRENCE_URLS",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor cartEditor = preference_cart.edit();
					cartEditor.putString("PREFRENCE_CART_URL", ob.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL));

					
					cartEditor.commit();

				} catch (Exception e) {
					
				

				}
				
				try {
					SharedPreferences preference_image_size = appContext
							.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = preference_image_size.edit();
					String image_size = ob.getJSONObject("data").getString(
							PARAM_PAYMENT_IMAGE_SIZE_LARGE);
					editor1.putString(Tags.TAG_SHARED_IMAGE_SIZE, image_size);
					editor1.commit();

				} catch (Exception e) {
					
					

				}
				
				
				try {
					SharedPreferences preference_wishlist_price = appContext
							.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = preference_wishlist_price.edit();
					String wishlist_pricce = ob.getJSONObject("data").getString(
							WISHLIST_PRICE);
					editor1.putString(Tags.TAG_WISHLIST_PRICE, wishlist_pricce);
					editor1.commit();

				} catch (Exception e) {
					
					

				}
				
				
				
				try {
					
					SharedPreferences preference_call_for_price = appContext
							.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_call_for_price = preference_call_for_price.edit();
					String call_for_pricce = ob.getJSONObject("data").getString(
							CALL_FOR_PRICE);
					editor_call_for_price.putString(Tags.TAG_CALL_FOR_PRICE, call_for_pricce);
					editor_call_for_price.commit();

				} catch (Exception e) {
					
			

				}
				
				
				
				try {
					
					SharedPreferences preference_call_for_form = appContext
							.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_call_for_form = preference_call_for_form.edit();
					String call_for_form = ob.getJSONObject("data").getString(
							INQUIRY_FORM);
					editor_call_for_form.putString(Tags.TAG_INQUIRY_FORM, call_for_form);
					editor_call_for_form.commit();

				} catch (Exception e) {
					
			

				}
				
				
				
				
				
				try {
					SharedPreferences preference_return_system = appContext
							.getSharedPreferences("SHARED_PREFRENCE_RETURN_SYSTEM",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_return_system = preference_return_system.edit();
					String return_system = ob.getJSONObject("data").getString(
							RETURN_SYSTEM);
					editor_return_system.putString(Tags.TAG_RETURN_SYSTEM, return_system);
					editor_return_system.commit();

				} catch (Exception e) {
					
					e.printStackTrace();
					

				}
				
				
				try {
					SharedPreferences preference_delivery_type = appContext
							.getSharedPreferences("SHARED_PREFRENCE_DELIVERY_TYPE",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_delivery = preference_delivery_type.edit();
					String delivery_type = ob.getJSONObject("data").getString(
							PARAM_DELIVERY_TYPE);
					editor_delivery.putString(Tags.TAG_SHARED_DELIVERY_TYPE, delivery_type);
					editor_delivery.commit();

				} catch (Exception e) {
					

				}
				
				
				try {
					SharedPreferences preference_image_scale = appContext
							.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_image_scale = preference_image_scale.edit();
					String image_scale = ob.getJSONObject("data").getString(
							PARAM_IMAGE_SCALE);
					editor_image_scale.putString(Tags.TAG_SHARED_IMAGE_SCALE, image_scale);
					editor_image_scale.commit();

				} catch (Exception e) {
					

				}
				
				
				
				
				try {
					SharedPreferences preference_add_to_cart_button = appContext
							.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_add_to_cart_button = preference_add_to_cart_button.edit();
					String show_add_to_cart_button = ob.getJSONObject("data").getString(
							PARAM_ADD_BUTON_SHOW);
					editor_add_to_cart_button.putString(Tags.TAG_SHARED_ADD_BUTTON, show_add_to_cart_button);
					editor_add_to_cart_button.commit();

				} catch (Exception e) {
					

				}
				
				
				
				
				try {
					SharedPreferences preference_android_app = appContext
							.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_android_app = preference_android_app.edit();
					String android_app_url = ob.getJSONObject("data").getString(
							PARAM_ANDROID_APP_LINK);
					editor_android_app.putString(Tags.TAG_ANDROID_APP, android_app_url);
					editor_android_app.commit();

				} catch (Exception e) {
					

				}
				
				
				
				
				
				try {
					SharedPreferences preference_ios_app = appContext.getSharedPreferences("SHARED_PREFRENCE_IOS_APP",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_ios_app = preference_ios_app.edit();
					String ios_app_url = ob.getJSONObject("data").getString(
							PARAM_IOS_APP_LINK);
					editor_ios_app.putString(Tags.TAG_IOS_APP, ios_app_url);
					editor_ios_app.commit();

				} catch (Exception e) {

				}
				
				
				
				
				try {
					SharedPreferences shareApp = appContext.getSharedPreferences("SHARE_APP",Context.MODE_PRIVATE);
					SharedPreferences.Editor shareAppEditor = shareApp.edit();
					
					shareAppEditor.putString("SHARE_APP_VALUE", ob.getJSONObject("data").getString(PARAM_SHARE_URL));
					shareAppEditor.commit();

				} catch (Exception e) {

				}
				
				
				
				
				
				// Stored in a static field, so the value lasts only while the process lives and is
				// not persisted like the settings above.
				Tags.TAG_ZIPCODE_CHECK = ob.getJSONObject("data").getString(PARAM_ZIPCODE_CHECK);
				
				
				
				SharedPreferences preference_currency_rate = appContext
						.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
								Context.MODE_PRIVATE);
				
				// Currency and symbol are copied from the response only when no custom currency
				// rate has been stored, so a rate chosen in the app keeps the response from
				// replacing them.
				String custom_currency_rate=preference_currency_rate.getString("", "");
				
				if(custom_currency_rate.equalsIgnoreCase(""))
				{
					
					try {
						SharedPreferences preference_currency= appContext
								.getSharedPreferences("SHARED_PREFRENCE_CURRENCY",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor_currency= preference_currency.edit();
						String currency = ob.getJSONObject("data").getString(
								PARAM_CURRENCY);
						editor_currency.putString("", currency);
						editor_currency.commit();

					} catch (Exception e) {
						

					}
					
					
					
					try {
						SharedPreferences preference_currency_symbol = appContext
								.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor_currency_symbol = preference_currency_symbol.edit();
						String currency_symbol = ob.getJSONObject("data").getString(
								PARAM_CURRENCY_SYMBOL);
						editor_currency_symbol.putString("", currency_symbol);
						editor_currency_symbol.commit();

					} catch (Exception e) {
						

					}
					
					
					
				}

			

				

				// parse each category on its own thread, then wait for all of them
				JSONArray array = ob.getJSONObject("data")
						.getJSONArray("details");
				// One thread per category: for example, a details array of 5 objects starts 5
				// threads, and the join loop below waits for all 5.
				ArrayList<Thread> thread=new ArrayList<Thread>(array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject category_json = array.getJSONObject(i);

					// Every runnable receives the same categoryList, and each appends its one
					// category to it when done.
					Runnable peek = (Runnable) new MainRunnable(categoryList,category_json);

					Thread threadList = new Thread(peek);
					thread.add(threadList);

					threadList.start();
				}

								
				
				// The join loop waits for every thread even if this thread is interrupted, then
				// restores the interrupt status so the caller can still see it.
				boolean interrupted = false;
				for(int i=0;i<thread.size();i++)
				{
					try {
						// join returns once that thread has finished, so after the loop every
						// category that parsed is in categoryList.
						thread.get(i).join();
					} catch (InterruptedException e) {
						interrupted = true;
						// Stepping i back retries the join of the same thread; catching
						// InterruptedException clears the interrupt flag, so the retry waits again
						// instead of throwing at once.
						i--;
					}
				}
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
				
				
			}
	

		}catch(JSONException e)
		{
			
			
			
		}
		
		// Runs for every outcome caught above, appending the whole response to a file named by the
		// app_name string; because the file is opened in append mode, each parse adds another
		// copy.
		CreateAndSaveFile(appContext, appContext.getString(R.string.app_name), ob.toString());
		// Returns the list passed in, now holding one StoreCategoryVO per category thread that
		// ran, in the order those threads finished.
		return categoryList;
	}
	
	
	}
