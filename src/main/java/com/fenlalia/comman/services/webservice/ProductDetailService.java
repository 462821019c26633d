/*
 * Builds a category-product request as JSON, sends it or a plain URL to the server through
 * HttpConnector, and copies a product-detail response into a ProductDetailVO with its list of
 * PackageVO entries. The class keeps no state: the PARAM constants are the JSON key names, and
 * each method stands alone. A response string can be handed to setProductDetailVOValues, which
 * reads each field in its own try block. A missing or mistyped key leaves only that field unset
 * instead of aborting the whole parse.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetCategoryProductInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description
 * Requests the details of a particular product from the server, e.g.
 * Product details, product image, package details etc.
 *
 */
public class ProductDetailService {

	/**
	 * Key names of the product-detail response. The parser below reads some of them from the
	 * top-level object and others from the nested product_details object, so the same key can mean
	 * different things depending on where it is read.
	 */
	public static final String PARAM_PRODUCT_DETAILS = "product_details";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_SRP = "srp";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_STOCK_STATUS = "stock_status";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_PRODUCT_IMAGES = "product_image";
	public static final String PARAM_CUSTOM_OPTIONS = "custom_option";
	/**
	 * Has the same text as PARAM_IMAGE, so both constants address the same JSON key.
	 */
	public static final String PARAM_PRODUCT_SMALL_IMAGE = "image";
	public static final String PARAM_PACKAGE_DETAILS = "package_details";
	public static final String PARAM_PACK_PRICE = "pack_price";
	public static final String PARAM_PACK_QTY = "pack_qty";
	public static final String PARAM_PACK_TYPE = "type";
	public static final String PARAM_PACK_ID = "purchasetypeid";
	public static final String PARAM_IS_IN_WISHLIST = "is_in_wishlist";
	public static final String PARAM_PACK_ATTRIBUTE_ID = "attribute_id";
		
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_PAGE_COUNT = "page_count";
	public static final String PARAM_TOTAL_COUNT = "total_count";
	public static final String PARAM_OPTION = "option";
	public static final String PARAM_ID = "id";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_VALUE = "value";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_IS_REQUIRED = "is_required";

	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_PRODUCT_NAME = "product_name";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_OFFER = "offer";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_MAX_PRICE = "max_price";
	public static final String PARAM_MIN_PRICE = "min_price";
	public static final String PARAM_OTHER_ITEMS = "other_items";

	/**
	 * Callback with a single untyped method; an implementer must cast data to whatever type the
	 * caller delivers.
	 */
	public interface UpdateUI {
		public void setData(Object data);
	}

	/**
	 * @return request in JSONObject format
	 */
	public JSONObject generateRequestJson(String category_name,
			String resultBy, String resultTo, String productList,
			String orderBy, String sortOrder) {
		// Packs the six arguments into one request object, which RequestFactory then wraps into
		// the final JSON envelope sent to the server.
		GetCategoryProductInfo categoryInfo = new GetCategoryProductInfo(
				category_name, resultBy, resultTo, productList, orderBy,
				sortOrder);
		return new RequestFactory()
				.getFinalRequestObject(categoryInfo);
	}

	/**
	 * @return server response in JSONObject format
	 */
	public JSONObject sendRequest(String requestUrl, JSONObject jsonObject,
			Context context) throws Exception {
		JSONObject jsonObj = null;

		try {
			// Logs the full request body before it is sent.
			Utility.debugger("jvs URL req" + jsonObject.toString());
			jsonObj = HttpConnector.getJSONObject(requestUrl, jsonObject);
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
		return jsonObj;
	}

	/**
	 * @return server response in JSONObject format
	 */
	public JSONObject sendRequest(String requestUrl) {
		JSONObject jsonObj = null;
		try {
			// This overload sends no request body, only the URL.
			jsonObj = HttpConnector.getJSONObject(requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return jsonObj;
	}

	public void setProductDetailVOValues(final Context context,
			String responseJson, final ProductDetailVO productVO) {
		try {
			// If the text is not valid JSON or has no product_details object, control jumps to the
			// outer catch and none of the fields below are set.
			JSONObject jsonObj = new JSONObject(responseJson);
			JSONObject productDetails = jsonObj
					.getJSONObject(PARAM_PRODUCT_DETAILS);
			// Unlike the other fields, a failure to read the name is not even logged.
			try {
				productVO.setProduct_name(jsonObj.getString(PARAM_NAME));
			} catch (Exception e) {

			}
			try {
				productVO.setIs_in_wishlist(jsonObj
						.getString(PARAM_IS_IN_WISHLIST));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productVO.setSmallImageUrl(jsonObj.getString(PARAM_PRODUCT_SMALL_IMAGE));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// UPC, SRP, quantity limits and stock status come from the nested product_details
				// object, while name, SKU, ids, description, price and discount come from the top
				// level.
				productVO.setUpcNumber(productDetails.getString(PARAM_UPC));
			} catch (Exception e) {
				e.printStackTrace();
			} try {
				productVO.setSku(jsonObj.getString(PARAM_SKU));
			}catch (Exception e) {
				e.printStackTrace();
			}try {
				// org.json's getDouble also accepts numeric strings, so "12.50" becomes 12.5;
				// non-numeric text throws and leaves the SRP unset.
				productVO.setSrp(productDetails.getDouble(PARAM_SRP));
			} catch (Exception e) {
				e.printStackTrace();
			}try {
				productVO.setProductId(jsonObj.getString(PARAM_PRODUCT_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}try {
				productVO.setTypeId(jsonObj.getString(PARAM_TYPE_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}	try {
				productVO.setDescription(jsonObj.getString(PARAM_PRODUCT_DESCRIPTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productVO.setMinimumQty(productDetails.getString(PARAM_MINIMUM_QTY));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productVO.setMaximumQty(productDetails.getString(PARAM_MAXIMUM_QTY));
			} catch (Exception e) {
				e.printStackTrace();
			}try {
				productVO.setStockStatus(productDetails.getString(PARAM_STOCK_STATUS));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productVO.setEachPrice(jsonObj.getDouble(PARAM_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productVO.setDiscount(jsonObj.getDouble(PARAM_DISCOUNT));
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* add product images */
			try {
				// For ["a.jpg","b.jpg"] the VO gets a two-element list. If the array is missing or
				// any element fails to read, setImageUrls is skipped and the VO keeps its previous
				// image list.
				JSONArray imageArray = productDetails
						.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrl = new ArrayList<String>(0);
				for (int i = 0; i < imageArray.length(); i++) {
					imageUrl.add(imageArray.getString(i));
				}
				productVO.setImageUrls(imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* add package items */
			try {
				// The array is wrapped again under the same key, so the stored string has the form
				// {"package_details":[...]}.
				JSONArray package_details = productDetails.getJSONArray(PARAM_PACKAGE_DETAILS);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(PARAM_PACKAGE_DETAILS, package_details);

				productVO.setPackageDetails(jsonObject.toString());
				
				ArrayList<PackageVO> packageList = new ArrayList<PackageVO>(0);

				// Each element yields a PackageVO even when all of its fields fail to read. If an
				// element is not an object, the loop stops and setPackageList is skipped for the
				// whole list.
				for (int i = 0; i < package_details.length(); i++) {
					JSONObject temp = package_details.getJSONObject(i);
					PackageVO packageVO = new PackageVO();
					try {
						packageVO.setPackagePrice(temp.getDouble(PARAM_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setDiscount(temp.getDouble(PARAM_DISCOUNT));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setMinimumQty(temp.getString(PARAM_MINIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setMaximumQty(temp.getString(PARAM_MAXIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageName(temp.getString(PARAM_PACK_TYPE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageID(temp.getString(PARAM_PACK_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Package stock status is read as an int, whereas the product-level stock
						// status is read as a string.
						packageVO.setStockStatus(temp.getInt(PARAM_STOCK_STATUS));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setAttributeId(temp.getString(PARAM_PACK_ATTRIBUTE_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					packageList.add(packageVO);
				}
				productVO.setPackageList(packageList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Only this failure path sets the status and message. A successful parse leaves both
			// as the VO already had them.
			e.printStackTrace();
			productVO.setStatus(false);
			productVO.setMsg("exception");
		}
	}

}
