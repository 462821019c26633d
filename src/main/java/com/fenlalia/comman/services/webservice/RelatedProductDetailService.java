/*
 * Fetches related-product categories from a web service and turns the JSON reply into a
 * ServerResponseVO. getCategoryProduct builds the request with generateRequestJson, posts it with
 * sendRequest, then passes the reply to parseCategoryProductList, which reads data.status and
 * either keeps the message or builds one StoreCategoryVO per related_items entry, each holding its
 * StoreProduct list. Network and JSON failures in sendRequest are rethrown unchecked and caught in
 * getCategoryProduct. MainRunnable repeats the per-category parsing with looser field rules,
 * appending into a list it is handed.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetRelatedProductInfo;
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

public class RelatedProductDetailService {
	
	public static final String PARAM_STOCK_STATUS="stock_status";
	public static final String PARAM_PACK_ID="purchasetypeid";
	public static final String PARAM_IMAGE="image";
	public static final String PARAM_PACKAGE_DETAILS = "package_details";
	public static final String PARAM_PRODUCT_DETAILS = "product_details";
	public static final String PARAM_PACK_TYPE = "type";
	public static final String PARAM_PACK_QTY="pack_qty";
	public static final String PARAM_PACK_PRICE="pack_price";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_MINIMUM_QTY="minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY="maximum_quantity";
	public static final String PARAM_NAME="name";
	public static final String PARAM_PRICE="price";
	public static final String PARAM_SRP="srp";
	public static final String PARAM_CURRENCY="currency";
	public static final String PARAM_TYPE_ID="typeid";
	public static final String PARAM_UPC="upc";
	public static final String PARAM_DISCOUNT="discount";
	public static final String PARAM_PRODUCT_IMAGES="product_image";
	public static final String PARAM_PRODUCT_ID="productid";
	public static final String PARAM_PRODUCT_NAME="product_name";
	public static final String PARAM_PRODUCT_SMALL_IMAGE="smallimageurl";
	public static final String PARAM_PRODUCT_DESCRIPTION="shortdescription";

	//Related Product
	public static final String PARAM_DATA="data";
	public static final String PARAM_DETAILS="details";
	public static final String PARAM_RELATED_ITEMS="related_items";
	public static final String PARAM_TOTAL_COOUNT="total_count";
	public static final String PARAM_CATEGORY_ID="category_id";	
	public static final String PARAM_CATEGORY_NAME="category_name";
	public static final String PARAM_INDEX="index";
	public static final String PARAM_TITLE="title";
	public static final String PARAM_ITEM_LIST="item_list";
	public static final String PARAM_OFFER="offer";
	public static final String PARAM_OTHER_ITEMS="other_items";

	

	/**
	 * Runs build, send and parse in that order. Any exception in any step is printed, and the
	 * object created at the start is returned with nothing set, so callers get no status or data
	 * instead of an exception. The return inside finally also discards any Throwable the catch
	 * misses.
	 */
	public ServerResponseVO getCategoryProduct(Context mContext, String strUrl,String category_id,String storeCurrency, String countryCode) {
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		try{
			
		JSONObject requestJson=generateRequestJson(category_id,storeCurrency,countryCode);	
		JSONObject responseJson =sendRequest(strUrl,requestJson,mContext);	
		serverResponseVO=parseCategoryProductList(mContext,responseJson);
		}
		catch(Exception e){
		e.printStackTrace();
		}
		finally{
			return serverResponseVO;
		}
	}

	/**
	 * Expects {"data":{"status":n,"msg":..,"details":{"related_items":[..]}}}. A null response or
	 * a missing data key throws, is printed, and the result comes back with nothing set. Status is
	 * stored as a string, so 1 becomes "1".
	 */
	public ServerResponseVO parseCategoryProductList(Context mContext,JSONObject responseJson) {
		
		ServerResponseVO serverResponseVO= new ServerResponseVO();
		ArrayList<StoreCategoryVO> storeCategoryVOList=new ArrayList<StoreCategoryVO>(0);
		try{
			JSONObject jsonObject=	responseJson.getJSONObject(PARAM_DATA);
			int status = jsonObject.getInt("status");
			serverResponseVO.setStatus(String.valueOf(status));
			// Status 0 copies only msg, and data is never set on this path; any other status value
			// goes on to parse categories.
			if (status==0) {
				String msg = jsonObject.getString("msg");
				serverResponseVO.setMsg(msg);
				return serverResponseVO;
			} else {
				JSONObject resultJSonObject=jsonObject.getJSONObject(PARAM_DETAILS);
				JSONArray categoryArray=resultJSonObject.getJSONArray(PARAM_RELATED_ITEMS);
				for(int i=0;i<categoryArray.length();i++){
					// a broken category is skipped, the remaining ones are still parsed
					try{
					JSONObject categoryJson=categoryArray.getJSONObject(i);
					StoreCategoryVO storeCategoryVO= new StoreCategoryVO();
					// category_id, index, title and item_list are required here: if any is missing
					// or mistyped, the per-category catch drops the whole category.
					storeCategoryVO.setCategory_id(categoryJson.getString(PARAM_CATEGORY_ID));
					storeCategoryVO.setIndex(categoryJson.getInt(PARAM_INDEX));
					storeCategoryVO.setTitle(categoryJson.getString(PARAM_TITLE));

					ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
					JSONArray items=categoryJson.getJSONArray(PARAM_ITEM_LIST);
					for(int j=0;j<items.length();j++){
						StoreProduct product=new StoreProduct();
						// A list entry that is not a JSON object throws here, which also drops its
						// whole category rather than just that item.
						JSONObject item=	items.getJSONObject(j);
						// Each optional field sits in its own try, so a missing or mistyped field
						// only leaves that product field at its default. getDouble also accepts
						// numeric strings, and the discount is stored as the double's text, so 5
						// is kept as "5.0".
						try{
						product.setPrice(item.getDouble(PARAM_PRICE));
						}catch(Exception e){}
						try{
						product.setDiscount(String.valueOf(item.getDouble(PARAM_DISCOUNT)));
						}catch(Exception e){}
						try{
						product.setImgUrl(item.getString(PARAM_IMAGE));
						}catch(Exception e){}
						try{
						product.setSmallimgUrl(item.getString(PARAM_PRODUCT_SMALL_IMAGE));
						}catch(Exception e){}
						try{
						product.setName(item.getString(PARAM_NAME));
						}catch(Exception e){}

						
						// Failures on product_id and sku are printed, but the product is still
						// added without them.
						try{
						product.setProduct_id(item.getString(PARAM_PRODUCT_ID));
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
						try{
						product.setSku(item.getString(PARAM_SKU));
						}catch(Exception e){
							e.printStackTrace();
						}
						
						// The raw item JSON is stored twice, once as details JSON and once as item
						// JSON.
						try{
						product.setProductDetailsJson(item.toString());
						}catch(Exception e){
							e.printStackTrace();
						}
						
						try{
							product.setItemJson(item.toString());
							}catch(Exception e){
								e.printStackTrace();
							}
						
						
						productList.add(product);
					}
					
					storeCategoryVO.setProductList(productList);
					storeCategoryVOList.add(storeCategoryVO);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// data is set even when nothing parsed: an empty related_items array, or one where
				// every category fails, gives an empty list. With three categories where the
				// second lacks a title, the list holds two.
				serverResponseVO.setData(storeCategoryVOList);
				return serverResponseVO;
			}
		}
		catch (Exception e) {
			e.printStackTrace();

		}
		finally{
			// Returning from finally hands back the same object as the returns above, and it also
			// drops any exception thrown in the catch.
			return serverResponseVO;
		}
	}

	
	
	
	/**
	 * The category id, currency and country code go into a GetRelatedProductInfo, and
	 * RequestFactory.getFinalRequestObject builds the JSON that is actually sent from it.
	 */
	public JSONObject generateRequestJson(String category_id,String storeCurrency,String countryCode) {
		RequestFactory requestFactory=new RequestFactory();
		GetRelatedProductInfo relatedProductInfo= new GetRelatedProductInfo(category_id,storeCurrency,countryCode);
		
		JSONObject finalObj = requestFactory.getFinalRequestObject(relatedProductInfo);
		
		return finalObj;
	}

	/**
	 * Logs the request, then posts it with HttpConnector.getJSONObject. Each checked exception is
	 * logged by its type and rethrown as is through sneakyThrow, so no throws clause is needed. A
	 * null requestJson fails at the log line and reaches the last catch.
	 */
	public JSONObject sendRequest(final String strUrl,final JSONObject requestJson,Context mContext) {
		JSONObject responseJson=null;
		ArrayList<String> localArrayList=new ArrayList<String>(0);
		try{
			Utility.debugger("jvs URL req" +requestJson.toString());
			responseJson = HttpConnector.getJSONObject(strUrl, requestJson);
		}catch(MalformedURLException e){
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			
			
			// The leading throw tells the compiler this branch ends, but sneakyThrow throws before
			// it ever returns a value.
			throw sneakyThrow(e);

		}catch(SocketTimeoutException e){
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();

			throw sneakyThrow(e);

		}catch(IOException e){
			Utility.debugger("IOException");
			e.printStackTrace();
			
			throw sneakyThrow(e);

		}catch(JSONException e){
			Utility.debugger("JSONException");
			e.printStackTrace();
			
			throw sneakyThrow(e);

		}catch(Exception e){
			Utility.debugger("Exception");
			e.printStackTrace();
			// Unchecked exceptions, such as the NullPointerException from a null request, are
			// logged and rethrown as they are.
			throw e;	
		}
		return responseJson;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates with its
		// real type and is never wrapped.
		throw (T) thrown;
	}

	/**
	 * 
	 * This interface is used for updating ui
	 * 
	 */
	public interface UpdateUI {

		/**
		 * Receives a result as a plain Object, so the implementer must cast it to the type it
		 * expects.
		 */
		void setData(Object data);

	}
	
	/**
	 * 
	 * This class will parse a category from the web service response
	 * 
	 * 
	 */
	class MainRunnable implements Runnable {
		/**
		 * Both fields must be set before run. A null categoryJson throws a NullPointerException,
		 * which the JSONException catches below do not handle.
		 */
		JSONObject categoryJson;
		ArrayList<StoreCategoryVO> categoryList;
		@Override
		public void run() {
			// Unlike parseCategoryProductList, every category field here is optional: a missing
			// index, title or id leaves the default, and the category is still added.
			StoreCategoryVO storeCategoryVO= new StoreCategoryVO();
			try{
				storeCategoryVO.setIndex(categoryJson.getInt(PARAM_INDEX));
			}catch(JSONException e){}
			
			try{
				storeCategoryVO.setTitle(categoryJson.getString(PARAM_TITLE));
			}catch(JSONException e){}
			
			try{
				storeCategoryVO.setCategory_id(categoryJson.getString(PARAM_CATEGORY_ID));
			}catch(JSONException e){
				e.printStackTrace();
			}
			
			
			// items stays empty when item_list is missing, and the loop below then adds no
			// product.
			JSONArray items=new JSONArray();
			try{
				items=categoryJson.getJSONArray(PARAM_ITEM_LIST);
			}catch(Exception e){};
			
			
			ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
			
			
			for(int i=0;i<items.length();i++){
				StoreProduct product=new StoreProduct();
				JSONObject item=null;
				try{
					// When the entry is not a JSON object, item stays null. Each read below then
					// throws a NullPointerException that its own catch swallows, so an empty
					// StoreProduct is still added.
					item=	items.getJSONObject(i);
				}catch(JSONException e){}
				
				try{
					product.setPrice(item.getDouble(PARAM_PRICE));
				}catch(Exception e){}
				
				
				try{
					product.setDiscount(String.valueOf(item.getDouble(PARAM_DISCOUNT)));
				}catch(Exception e){}
				
				try{
					product.setImgUrl(item.getString(PARAM_IMAGE));
				}catch(Exception e){}
				
				try{
					product.setSmallimgUrl(item.getString(PARAM_PRODUCT_SMALL_IMAGE));
				}catch(Exception e){}
				
				
				try{
					product.setName(item.getString(PARAM_NAME));
				}catch(Exception e){}
				
				
				
				try{
					product.setProduct_id(item.getString(PARAM_PRODUCT_ID));
				}catch(Exception e){e.printStackTrace();}
				
				
				try{
					product.setSku(item.getString(PARAM_SKU));
				}catch(Exception e){e.printStackTrace();}
				
				try{
					product.setProductDetailsJson(item.toString());
				}catch(Exception e){e.printStackTrace();}
				
				
				try{
					product.setItemJson(item.toString());
				}catch(Exception e){e.printStackTrace();}
				
				productList.add(product);
			
			}
			
			storeCategoryVO.setProductList(productList);
			// Categories are appended in the order run is called, not sorted by their index value.
			categoryList.add(storeCategoryVO);
		}
		
	}
	
	
	
	/**
	 * Fetches a URL with no request body. Any exception is printed and then rethrown to the
	 * caller.
	 */
	public JSONObject sendRequest(final String strUrl)  {
		JSONObject responseJson=null;
		try {
			responseJson = HttpConnector.getJSONObject(strUrl);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
				return responseJson;
	}
	
}
