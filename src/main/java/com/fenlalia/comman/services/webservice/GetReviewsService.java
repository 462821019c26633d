/*
 * Fetches the reviews of one product from a server and turns the reply into a ServerResponseVO
 * holding GetReviewVO entries. getRatingProduct builds the body with generateRequestJson, sends it
 * with sendRequest, then parses it with parseGetProductReviewList; no instance fields are shared
 * between them. Failures are not absorbed: sendRequest and the parser rethrow through sneakyThrow,
 * and getRatingProduct logs and rethrows. As a result, a network error or a missing "data" object
 * reaches the caller as an exception. Only a malformed single review or a missing review field is
 * tolerated.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetReviewInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.GetReviewVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @usage this service class used to get rating and review data
 */
public class GetReviewsService {

    /**
     * Of the keys declared here, the parser reads only PARAM_REVIEWS and the PARAM_REVIEWS_* keys;
     * the others are not used by this class.
     */
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_TYPE_ID = "typeid";

    public static final String PARAM_TOTAL_COOUNT = "total_count";
    public static final String PARAM_AVERAGE_RATING = "average_rating";
    public static final String PARAM_TOTAL_REVIEWS = "total_reviews";
    public static final String PARAM_REVIEWS = "reviews";

	/*product details*/
    public static final String PARAM_DATA = "data";
    public static final String PARAM_PRODUCT_DETAILS = "product_details";
    public static final String PARAM_PRODUCT_NAME = "product_name";
    public static final String PARAM_UPC = "upc";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_PRODUCT_SMALL_IMAGE = "smallimageurl";
    public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";
    public static final String PARAM_PACKAGE_DETAILS = "package_details";
    public static final String PARAM_PACK_TYPE = "type";
    public static final String PARAM_PACK_ID = "purchasetypeid";
    public static final String PARAM_PACK_QTY = "pack_qty";
    public static final String PARAM_PACK_PRICE = "pack_price";
    public static final String PARAM_DETAILS = "details";
    public static final String PARAM_INDEX = "index";

    public static final String PARAM_ITEM_LIST = "item_list";
    public static final String PARAM_SRP = "srp";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_OFFER = "offer";
    public static final String PARAM_DISCOUNT = "discount";
    public static final String PARAM_CURRENCY = "currency";
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_CATEGORY_NAME = "category_name";
    public static final String PARAM_STOCK_STATUS = "stock_status";
    public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
    public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
    public static final String PARAM_PRODUCT_IMAGES = "product_image";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_OTHER_ITEMS = "other_items";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_RELATED_ITEMS = "related_items";


	/*reviews parsing*/

    public static final String PARAM_REVIEWS_NAME = "name";
    /**
     * Keys read from each review object; PARAM_REVIEWS_NAME holds the same string as PARAM_NAME.
     */
    public static final String PARAM_REVIEWS_RATING = "rating";
    public static final String PARAM_REVIEWS_TITLE = "review_title";
    public static final String PARAM_REVIEWS_DESCRIPTION = "review_description";
    public static final String PARAM_REVIEWS_DATE = "created_at";


    /**
     * generate json object using request builder
     *
     * @param productId
     * @return
     */
    public JSONObject generateRequestJson(String productId) {
        // Builds the body from the product id alone; a new factory per call keeps the requests
        // independent.
        RequestFactory requestFactory = new RequestFactory();
        GetReviewInfo getReviewInfo = new GetReviewInfo(productId);
        return requestFactory.getFinalRequestObject(getReviewInfo);
    }

    /**
     * Method to generate web service request and to call server and to parse
     * server response.
     *
     * @param context
     * @param productDetailsUrl
     * @param productID
     * @return
     */
    public ServerResponseVO getRatingProduct(Context context,
                                             String productDetailsUrl, String productID) {
        JSONObject reqJson;
        JSONObject resJson;
        // Starts as an empty object, but it is only returned after a successful parse, because
        // every failure below is rethrown.
        ServerResponseVO responseVO = new ServerResponseVO();
        try {
            reqJson = generateRequestJson(productID);
            Utility.debugger("jvs getRating request ....." + reqJson.toString());
            // A failure while sending or parsing escapes undeclared and is rethrown below.
            resJson = sendRequest(productDetailsUrl, reqJson, context);
            responseVO = parseGetProductReviewList(context, resJson);
            Utility.debugger("jvs getRating response....." + responseVO.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Java's precise rethrow lets e be thrown again without a throws clause, since the try
            // body declares no checked exceptions; the undeclared ones from sendRequest pass
            // through unchanged.
            throw e;
        }
        return responseVO;
    }

    /**
     * send request to server
     *
     * @param urlStr
     * @param requestObj
     * @param context
     * @return
     */
    public JSONObject sendRequest(String urlStr, JSONObject requestObj,
                                  Context context) {
        // Holds the reply only when getJSONObject returns normally; each failure below is logged
        // with its type and rethrown unchanged through sneakyThrow.
        JSONObject jso = null;
        ArrayList<Object> params = new ArrayList<>(0);
        try {
            Utility.debugger("jvs URL req" + requestObj.toString());
            jso = HttpConnector.getJSONObject(urlStr, requestObj);
        } catch (MalformedURLException me) {
            Utility.debugger("MalformedURLException");
            me.printStackTrace();
            throw sneakyThrow(me);

        } catch (SocketTimeoutException se) {
            Utility.debugger("SocketTimeoutException");
            se.printStackTrace();
            throw sneakyThrow(se);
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
        return jso;
    }

    /**
     * parse server response of reviews and rating.
     *
     * @param context
     * @param resJson
     * @return
     */
    public ServerResponseVO parseGetProductReviewList(Context context,
                                                      JSONObject resJson) {
        JSONArray jsonArray;
        JSONObject deParsedJsonObject, jSONObject;
        GetReviewVO getReviewVO = new GetReviewVO();
        ServerResponseVO responseVO = new ServerResponseVO();
        // Starts with capacity 0 and grows per review; it becomes the response data only when the
        // status is nonzero.
        ArrayList<GetReviewVO> reviewListAdapter = new ArrayList<GetReviewVO>(0);
        try {

            // A missing "data" object, or a missing or non-numeric status, throws into the outer
            // catch and is rethrown, so the caller gets the exception instead of a partial result.
            jSONObject = resJson.getJSONObject("data");
            int responsecode = jSONObject.getInt("status");
            responseVO.setStatus(String.valueOf(responsecode));

            // msg is read only for status 0. A nonzero reply such as
            // {"status":1,"msg":"ok","reviews":[]} therefore returns status "1", no msg and an
            // empty list.
            if (responsecode == 0) {
                responseVO.setMsg(jSONObject.getString("msg"));
            } else {
                // If "reviews" is missing, this throws and data stays unset.
                jsonArray = jSONObject.getJSONArray(PARAM_REVIEWS);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element has its own try, so an element that is not an object is logged
                    // and skipped; [review, 5, review] yields 2 entries.
                    try {
                        deParsedJsonObject = jsonArray.getJSONObject(i);
                        getReviewVO = new GetReviewVO();
                        // missing review fields are silently skipped
                        try {
                            getReviewVO.setName(deParsedJsonObject.getString(PARAM_REVIEWS_NAME));
                        } catch (Exception e) {
                        }
                        try {
                            getReviewVO.setRating(deParsedJsonObject.getString(PARAM_REVIEWS_RATING));
                        } catch (Exception e) {
                        }
                        try {
                            getReviewVO.setReview_title(deParsedJsonObject.getString(PARAM_REVIEWS_TITLE));
                        } catch (Exception e) {
                        }
                        try {
                            getReviewVO.setReview_description(deParsedJsonObject.getString(PARAM_REVIEWS_DESCRIPTION));
                        } catch (Exception e) {
                        }
                        try {
                            getReviewVO.setCreated_at(deParsedJsonObject.getString(PARAM_REVIEWS_DATE));
                        } catch (Exception e) {
                        }

                        reviewListAdapter.add(getReviewVO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // An empty "reviews" array still sets data, to an empty list. With status 0, by
                // contrast, data is never set.
                responseVO.setData(reviewListAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows the original exception unchanged; getRatingProduct logs it again before it
            // reaches that method's caller.
            throw sneakyThrow(e);
        }
        return responseVO;
    }

    /**
     * Rethrows the given throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no conversion happens. Returning RuntimeException only lets
        // call sites write throw sneakyThrow(e), so the compiler treats the path as ended.
        throw (T) thrown;
    }

}
