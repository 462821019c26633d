/*
 * Loads a product's details as JSON, either from the network or from a cached copy kept through
 * DBService, and turns them into a ServerResponseVO that carries a ProductDetailVO. The two fetch
 * methods pick network or cache from isRefresh and from whether a cached row exists. They call one
 * of the sendRequest overloads and pass the JSON to parseResponse, which checks data.status and
 * hands data.details to parseDirectJSONObject. The parser reads each field in its own try block,
 * so a missing or mistyped key leaves only that field at its default. Attribute labels are parsed
 * before packages, because each package's attribute map is built from the sub-attribute ids
 * collected there.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ProductDetialInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.AttributeVO;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.FormURLVO;
import com.fenlalia.vos.OptionVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance fields, and every method creates its own DBService and result objects, so an
 * instance holds no state between calls.
 */
public class MultiAttributeProductService
{
    // Logcat tag
    public static final String LOG_TAG = "MultiAttributeProductService >>> ";
    /**
     * JSON keys read from attribute labels, sub-attribute entries, custom options and their nested
     * options. PARAM_NAME and PARAM_URL are also read from the details object and from form_url
     * entries.
     */
    public static final String		PARAM_ID								= "id";
    public static final String		PARAM_TITLE								= "title";
    public static final String		PARAM_KEY								= "key";
    public static final String		PARAM_NAME								= "name";
    public static final String		PARAM_VALUE								= "value";
    public static final String		PARAM_CATEGORY							= "category";
    public static final String		PARAM_URL								= "url";
    public static final String		PARAM_PRICE								= "price";
    public static final String		PARAM_INDEX								= "index";
    public static final String		PARAM_IS_REQUIRED						= "is_required";

    public static final String		PARAM_PACK_ATTRIBUTE_ID					= "attribute_id";
    public static final String		PARAM_PACK_QTY							= "pack_qty";
    public static final String		PARAM_PACK_PRICE						= "pack_price";
    /**
     * Holds "type", the key read for the type of both a custom option and each of its nested
     * options.
     */
    public static final String		PARAM_PACK_TYPE							= "type";

    /**
     * The single "productid" value is stored three times on the detail VO: as product id, selected
     * package id and the id set through setMagentoId.
     */
    public static final String		PARAM_PRODUCT_ID						= "productid";
    public static final String		PARAM_PRODUCT_NAME						= "product_name";
    /**
     * Read from each package_details entry.
     */
    public static final String		PARAM_PURCHASE_TYPE_ID					= "purchasetypeid";
    /**
     * "child_id" goes into a package's unique id, while PARAM_UNIQUE_ID ("uniqueid") goes into its
     * sub-product id.
     */
    public static final String		PARAM_PRODUCT_CHILD_ID					= "child_id";
    public static final String		PARAM_SPECIAL_PRICE						= "specialprice";
    /**
     * The server may send this as an empty string, which the parser turns into a group price of 0.
     */
    public static final String		PARAM_GROUP_PRICE						= "group_price";
    public static final String		PARAM_DISCOUNT							= "discount";

    public static final String		PARAM_PRODUCT_DETAIL_TYPE				= "product_detail_type";
    public static final String		PARAM_PRODUCT_HOME_TYPE					= "product_home_type";
    /**
     * "product_image" is the top-level image array, while "imageurl" is the image array inside
     * each package entry.
     */
    public static final String		PARAM_PRODUCT_IMAGES					= "product_image";
    public static final String		PARAM_PRODUCT_IMAGES_URL				= "imageurl";
    public static final String		PARAM_MIN_PRICE							= "min_price";
    public static final String		PARAM_MAX_PRICE							= "max_price";
    public static final String		PARAM_QTY_INCREMENT						= "qty_increment";
    public static final String		PARAM_AVG_RATINGS						= "average_rating";
    public static final String		PARAM_TOTAL_RATINGS						= "total_rating";

    public static final String		PARAM_TOTAL_REVIEWS						= "total_reviews";
    public static final String		PARAM_TOTAL_COOUNT						= "total_count";
    public static final String		PARAM_CATEGORY_ID						= "category_id";
    public static final String		PARAM_CUSTOM_OPTION						= "custom_option";

    public static final String		PARAM_OPTION							= "option";
    public static final String		PARAM_CATEGORY_NAME						= "category_name";
    public static final String		PARAM_OFFER							    = "offer";

    public static final String		PARAM_COD								= "cash_on_delivery";
    public static final String		PARAM_CURRENCY							= "currency";
    public static final String		PARAM_UPC								= "upc";
    public static final String		PARAM_SRP								= "srp";
    public static final String		PARAM_SKU								= "sku";
    public static final String		PARAM_IS_IN_WISHLIST					= "is_in_wishlist";
    public static final String		PARAM_PRODUCT_SMALL_IMAGE				= "smallimageurl";
    public static final String		PARAM_STATUS							= "status";
    public static final String		PARAM_MAIN_TITLE						= "main_title";
    /**
     * "data" wraps the response's status, msg and details.
     */
    public static final String		PARAM_DATA								= "data";
    public static final String		PARAM_UNIQUE_ID							= "uniqueid";
    public static final String		PARAM_DETAILS							= "details";
    public static final String		PARAM_IMAGE								= "image";
    public static final String		PARAM_TYPE_ID							= "typeid";
    public static final String		PARAM_PRODUCT_DESCRIPTION				= "shortdescription";
    public static final String		PARAM_PRODUCT_LONG_DESCRIPTION			= "description";
    public static final String		PARAM_AVAILABLE_STOCK					= "available_stock";
    public static final String		PARAM_STOCK_STATUS						= "stock_status";

    //Product Detail Return Days
    public static final String		PARAM_PRODUCT_RETURNABLE				= "product_returnable";
    public static final String		PARAM_PRODUCT_RETURN_DAYS				= "product_return_days";
    public static final String		PARAM_RETURN_DAYS						= "return_days";

    /**
     * "attribute_label" is an array of {id, title, key}, and "attribute_options" is an object that
     * maps each of those keys to its array of sub-attribute {id, title}.
     */
    public static final String		PARAM_ATTRIBUTE_LABLE					= "attribute_label";
    public static final String		PARAM_ATTRIBUTE_OPTIONS					= "attribute_options";


    public static final String		PARAM_OTHER_ITEMS						= "other_items";
    public static final String		PARAM_PACKAGE_DETAILS				    = "package_details";
    public static final String		PARAM_ITEM_LIST						    = "item_list";

    public static final String		PARAM_PRODUCT_URL    					= "producturl";

    public static final String		PARAM_PRODUCT_PICKUPONLY				= "product_pickuponly";
    public static final String		PARAM_PICKUP_COD						= "pickup_cod";
    public static final String		PARAM_PRODUCT_PICKUPONLY_MSG			= "pickuponly_msg";
    public static final String		PARAM_MINIMUM_QTY						= "minimum_quantity";
    public static final String		PARAM_MAXIMUM_QTY						= "maximum_quantity";


    /**
     * Optional in the details object; the parser checks it with has() before reading it.
     */
    public static final String		PARAM_FORM_URL				            = "form_url";
    public static final String		PARAM_PRODUCT_DETAILS					= "product_details";
    public static final String		PARAM_CART_QUANTITY				        = "cart_quantity";

    public static final String     PARAM_PRODUCT_TYPE_CONFIGURABLE			= "configurable";
    public static final String     PARAM_PRODUCT_TYPE_SIMPLE			   = "simple";


    /**
     * Fetches product details by posting a JSON request to the product details webservice. With
     * isRefresh the network is always used and the cache entry is overwritten. Otherwise the
     * cached response for responseVO's id is parsed when present. Errors are swallowed and
     * reported as status "0" with msg "exception".
     */
    public ServerResponseVO getProductDetailVONamePare(Context context, ResponseVO responseVO, String productId, String categoryId, String advPrice, String deviceId,
                                                       boolean isRefresh)
    {
        // A new DBService per call. The cache row is found by responseVO's response id.
        DBService dbService = new DBService();
        ServerResponseVO serverPojoBase = new ServerResponseVO();
        // The request is built from the product, category, supplier id from Tags, advPrice and
        // deviceId, with an empty second argument. RequestFactory wraps it into the final JSON
        // body.
        ProductDetialInfo productDetialInfo = new ProductDetialInfo(productId, "", categoryId, Tags.SUPPLIER_ID, advPrice, deviceId);
        JSONObject requestJSON = new RequestFactory().getFinalRequestObject(productDetialInfo);
        Utility.debugger("jvs detail requestJSON "+requestJSON.toString());
        Utility.debugger("jvs detail fetchOnline..."+isRefresh);
        try
        {
            JSONObject jsonObject = null;
            // Refresh skips the cache lookup entirely and always goes to the network, then
            // overwrites the stored row.
            if(isRefresh)
            {
                jsonObject = sendRequest(AllURL.NEW_CRM1_URL+Tags.ProductDetailsWebservice, requestJSON);
                Utility.debugger("jvs detail url fetchOnline if.."+AllURL.NEW_CRM1_URL+Tags.ProductDetailsWebservice);
                serverPojoBase = parseResponse(context, jsonObject);
                // The raw response text is stored, not the parsed VO, so a later cache hit runs it
                // through parseResponse exactly like a fresh reply. parseResponse does not throw,
                // so the response is cached even when the server reports status 0.
                responseVO.setResponse(jsonObject.toString());
                dbService.setResponseInDB(context, responseVO);
            }
            else
            {
                // Stays null on a cache miss, or when responseVO itself is null.
                ResponseVO responseVO2= null;
                if(responseVO != null)
                {
                    Utility.debugger("jvs detail response from DB fetchOnline else..."+responseVO.getResponseId());
                    responseVO2 = dbService.getResponseFromDB(context, responseVO.getResponseId());
                }
                if(responseVO2 != null)
                {
                    Utility.debugger("jvs detail response from server if fetchOnline else..."+responseVO.getResponseId());
                    // The cached string is parsed again from scratch. If it is not valid JSON, the
                    // constructor throws and the catch below reports status "0".
                    jsonObject = new JSONObject(responseVO2.getResponse());
                    serverPojoBase = parseResponse(context, jsonObject);
                }
                else
                {
                    Utility.debugger("jvs detail response from server else fetchOnline else..."+responseVO.getResponseId());
                    // A cache miss follows the same network-then-store path as a refresh.
                    jsonObject = sendRequest(AllURL.NEW_CRM1_URL+Tags.ProductDetailsWebservice, requestJSON);
                    serverPojoBase = parseResponse(context, jsonObject);
                    responseVO.setResponse(jsonObject.toString());
                    dbService.setResponseInDB(context, responseVO);
                }
            }
        }catch (Exception e)
        {
            ProductDetailVO productDetailVO = null;
            e.printStackTrace();
            productDetailVO = new ProductDetailVO();
            productDetailVO.setStatus(false);
            productDetailVO.setMsg("exception");
            // These "0"/"1" status strings match the ones parseResponse sets, so callers can test
            // one field whether the failure came from the server or from here.
            serverPojoBase.setStatus("0");
            serverPojoBase.setMsg("exception");
        }
        finally
        {

        }
        // When an exception is thrown, this carries status "0" and msg "exception".
        return serverPojoBase;
    }


    /**
     * Uses the same cache-or-network choice as getProductDetailVONamePare, but requests the given
     * URL with no body through sendRequest(String). Its catch blocks do not set status or msg. A
     * failure therefore returns either the fresh empty ServerResponseVO or, if the error came
     * after parsing (for example while storing), the VO parseResponse already produced.
     */
    public ServerResponseVO getProductDetailVO(Context context, String url, ResponseVO responseVO, boolean isRefresh)
    {
        DBService dbService = new DBService();
        ServerResponseVO serverPojoBase = new ServerResponseVO();
        // isRefresh forces the network and overwrites the cache row for responseVO's id.
        if(isRefresh)
        {
            try
            {
                JSONObject jsonObject = sendRequest(url);
                serverPojoBase = parseResponse(context, jsonObject);
                // The raw JSON text is stored so a later cache read can reparse it with
                // parseResponse.
                responseVO.setResponse(jsonObject.toString());
                dbService.setResponseInDB(context, responseVO);
            }catch (Exception e)
            {
                ProductDetailVO productDetailVO = null;
                e.printStackTrace();
                productDetailVO = new ProductDetailVO();
                productDetailVO.setStatus(false);
                productDetailVO.setMsg("exception");
            }finally
            {
            }
        }
        else
        {
            JSONObject jsonObject = null;
            ResponseVO responseVO2= null;
            try
            {
                // A null responseVO skips the lookup and is treated as a cache miss.
                if(responseVO != null)
                {
                    responseVO2 = dbService.getResponseFromDB(context, responseVO.getResponseId());
                }
                if(responseVO2 != null)
                {
                    // A cache hit reparses the stored text; no network call is made.
                    jsonObject = new JSONObject(responseVO2.getResponse());
                    serverPojoBase = parseResponse(context, jsonObject);
                }
                else
                {
                    // On a cache miss the URL is fetched and the reply is written back under the
                    // same response id.
                    jsonObject = sendRequest(url);
                    serverPojoBase = parseResponse(context, jsonObject);
                    responseVO.setResponse(jsonObject.toString());
                    dbService.setResponseInDB(context, responseVO);
                }
            } catch (Exception e)
            {
                ProductDetailVO productDetailVO = null;
                e.printStackTrace();
                productDetailVO = new ProductDetailVO();
                productDetailVO.setStatus(false);
                productDetailVO.setMsg("exception");
            } finally
            {
            }
        }
        return serverPojoBase;
    }


    /*
     * Function to get data from server
     * @params url request url
     * @params params request parameters
     * @return JSONObject
     */
    public JSONObject sendRequestNamepare(String url, ArrayList<NameValuePair> params) throws java.io.IOException, org.json.JSONException
    {
        JSONObject jsonObject = null;
        try
        {
            // Sends form-style name/value parameters. Any exception is printed and then rethrown
            // unchanged, so the caller decides how to report it.
            jsonObject = HttpConnector.getJSONObject(url, params);
            return jsonObject;

        } catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {

        }
    }

    /*
     * Function to get data from server
     * @params url request url
     * @params requestJSON request body
     * @return JSONObject
     */
    public JSONObject sendRequest(String url, JSONObject requestJSON) throws java.io.IOException, org.json.JSONException
    {
        JSONObject jsonObject = null;
        try
        {
            // Sends the JSON request body. getProductDetailVONamePare uses this overload.
            jsonObject = HttpConnector.getJSONObject(url, requestJSON);
            // The full response is logged before it is returned.
            Utility.debugger("jvs detail Response..."+jsonObject.toString());


            return jsonObject;

        } catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {

        }
    }

    /*
     * Function to get data from server
     * @params url request url
     * @return JSONObject
     */
    public JSONObject sendRequest(String url)
    {
        JSONObject jsonObject = null;
        try
        {
            // The no-body overload, used by getProductDetailVO. Errors are printed and rethrown
            // just like the other overloads.
            jsonObject = HttpConnector.getJSONObject(url);
            return jsonObject;

        } catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {

        }
    }

    /**
     * Turns the top-level response into a ServerResponseVO. A data.status of 0 gives status "0"
     * with the server's msg; any other number gives status "1", the msg, and the parsed details as
     * data. A missing key is caught and the VO is returned as far as it was filled. If "data" is
     * absent, status and msg stay unset. If only "details" is absent, status "1" and msg are set
     * but no data is set.
     */
    public ServerResponseVO parseResponse(Context context, JSONObject jsonObject)
    {
        ServerResponseVO serverPojoBase = new ServerResponseVO();
        JSONObject detailsJSON = null;
        //Parse the Main tag and get the values and check status and call further parsing function accordingly.
        try
        {
            Utility.debugger("jvs detail response detail..."+jsonObject.toString());
            // org.json's getInt also accepts a numeric string, so "1" and 1 are treated alike.
            int jsonStatus = jsonObject.getJSONObject(PARAM_DATA).getInt(PARAM_STATUS);
            // Only exactly 0 counts as failure; any other value, such as 2, takes the success
            // branch.
            if (jsonStatus == 0)
            {
                serverPojoBase.setStatus("0");
                serverPojoBase.setMsg(jsonObject.getJSONObject(PARAM_DATA).getString("msg"));
            } else
            {
                serverPojoBase.setStatus("1");
                serverPojoBase.setMsg(jsonObject.getJSONObject(PARAM_DATA).getString("msg"));
                // Read outside the inner try, so a missing "details" key skips the inner block and
                // leaves data unset while keeping status "1".
                detailsJSON = jsonObject.getJSONObject(PARAM_DATA).getJSONObject(PARAM_DETAILS);
                try
                {
                    ProductDetailVO productDetailVO = parseDirectJSONObject(context, detailsJSON);
                    serverPojoBase.setData(productDetailVO);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return serverPojoBase;
    }

    /**
     * Builds a ProductDetailVO from the details object in this order: scalar fields, main images,
     * attribute labels and options, packages, form URLs, then custom options. Each field and each
     * section has its own try, so one bad key loses only that piece. The VO is always returned
     * non-null with status true, however many fields failed.
     */
    public ProductDetailVO parseDirectJSONObject(Context context, JSONObject jsonObject)
    {
        JSONArray jsonArray;
        JSONObject jsonObjectArray;
        ArrayList<String> imageUrlList = new ArrayList<String>(0);

        ArrayList<AttributeVO> attributeList = new ArrayList<AttributeVO>(0);
        ArrayList<CustomOptionVO> customOptionList = new ArrayList<CustomOptionVO>(0);
        ArrayList<FormURLVO> formUrlList = new ArrayList<FormURLVO>(0);

        // subAttributMap maps each attribute key to its sub attributes in server order.
        // subAttributeIdMap maps each key to a lookup from sub-attribute id to sub attribute,
        // which the package loop uses to find titles.
        HashMap<String, ArrayList<SubAttributeVO>> subAttributMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);
        // attribute key -> (sub attribute id -> sub attribute)
        HashMap<String, HashMap<String, SubAttributeVO>> subAttributeIdMap = new HashMap<String, HashMap<String, SubAttributeVO>>(0);

        ArrayList<PackageVO> packageList = new ArrayList<PackageVO>(0);


        ProductDetailVO productDetailVO = new ProductDetailVO();
        try
        {
            // Set before any field is read, so a VO from this method reports true even if every
            // later read fails.
            productDetailVO.setStatus(true);
            try
            {
                // Missing keys throw JSONException from getString. It is printed and the field
                // keeps the VO's default.
                productDetailVO.setProduct_name(jsonObject.getString(MultiAttributeProductService.PARAM_NAME));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                productDetailVO.setSmallImageUrl(jsonObject.getString(MultiAttributeProductService.PARAM_IMAGE));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                productDetailVO.setUpcNumber(jsonObject.getString(MultiAttributeProductService.PARAM_UPC));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                productDetailVO.setSku(jsonObject.getString(MultiAttributeProductService.PARAM_SKU));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                // getDouble also parses numeric strings; a non-numeric value throws and the srp
                // stays at its default.
                productDetailVO.setSrp(jsonObject.getDouble(MultiAttributeProductService.PARAM_SRP));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                // Read once into three fields. If "productid" is missing, all three stay unset,
                // and so does each package's productId copied from it.
                productDetailVO.setProductId(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_ID));
                productDetailVO.setSelectedPakageId(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_ID));
                productDetailVO.setMagentoId(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_ID));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                productDetailVO.setTypeId(jsonObject.getString(MultiAttributeProductService.PARAM_TYPE_ID));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                productDetailVO.setDescription(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_LONG_DESCRIPTION));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                productDetailVO.setShortdescription(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_DESCRIPTION));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                productDetailVO.setUrl(jsonObject.getString(MultiAttributeProductService.PARAM_URL));
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try{
                productDetailVO.setProductPickuponly(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_PICKUPONLY));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setPickupCod(jsonObject.getString(MultiAttributeProductService.PARAM_PICKUP_COD));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setQtyIncrement(jsonObject.getString(MultiAttributeProductService.PARAM_QTY_INCREMENT));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setPickuponlyMsg(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_PICKUPONLY_MSG));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                // Read as an int and stored as its string form, so 5 becomes "5"; the maximum
                // below works the same way.
                productDetailVO.setMinimumQty(String.valueOf(jsonObject.getInt(MultiAttributeProductService.PARAM_MINIMUM_QTY)));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setMaximumQty(String.valueOf(jsonObject.getInt(MultiAttributeProductService.PARAM_MAXIMUM_QTY)));
            }catch(Exception ex){
                ex.printStackTrace();
            }




            try{
                productDetailVO.setMain_title(jsonObject.getString(MultiAttributeProductService.PARAM_MAIN_TITLE));
            }catch(Exception ex){
                ex.printStackTrace();
            }

            try{
                // Read as an int at the top level.
                productDetailVO.setAvailableStock(jsonObject.getInt(MultiAttributeProductService.PARAM_AVAILABLE_STOCK));
            }catch(Exception ex){
                ex.printStackTrace();
            }


            try{
                // Read as a string here, while each package reads its stock_status as an int.
                productDetailVO.setStockStatus(jsonObject.getString(MultiAttributeProductService.PARAM_STOCK_STATUS));
            }catch(Exception ex){
                ex.printStackTrace();
            }

            try{
                productDetailVO.setProductdetailtype(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_DETAIL_TYPE));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setProductHomeType(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_HOME_TYPE));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setCashondelivery(jsonObject.getString(MultiAttributeProductService.PARAM_COD));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setProduct_returnable(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_RETURNABLE));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setProduct_return_days(jsonObject.getString(MultiAttributeProductService.PARAM_PRODUCT_RETURN_DAYS));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setReturn_days(jsonObject.getString(MultiAttributeProductService.PARAM_RETURN_DAYS));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setAvg_rating(jsonObject.getString(MultiAttributeProductService.PARAM_AVG_RATINGS));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setTotal_rating(jsonObject.getString(MultiAttributeProductService.PARAM_TOTAL_RATINGS));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setTotal_reviews(jsonObject.getString(MultiAttributeProductService.PARAM_TOTAL_REVIEWS));
            }catch(Exception ex){
                ex.printStackTrace();
            }

            try{
                // The top-level "price" is stored as the product's each-price.
                productDetailVO.setEachPrice(jsonObject.getDouble(MultiAttributeProductService.PARAM_PRICE));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setIs_in_wishlist(jsonObject.getString(MultiAttributeProductService.PARAM_IS_IN_WISHLIST));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setSpecialPrice(jsonObject.getDouble(MultiAttributeProductService.PARAM_SPECIAL_PRICE));
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                // An empty string means no group price and sets 0. Otherwise the value is read as
                // a double, so "12.5" gives 12.5. A non-numeric, non-empty string throws and the
                // group price stays at its default.
                if(!jsonObject.getString(MultiAttributeProductService.PARAM_GROUP_PRICE).equalsIgnoreCase(""))
                {
                    productDetailVO.setGroupPrice(jsonObject.getDouble(MultiAttributeProductService.PARAM_GROUP_PRICE));
                }else
                    productDetailVO.setGroupPrice(0);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                productDetailVO.setDiscount(jsonObject.getDouble(MultiAttributeProductService.PARAM_DISCOUNT));
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //Main Product Image Binding
            try
            {

                // Every element is read as a string. If one element fails, the loop stops before
                // setImageUrls, so no images are set at all.
                jsonArray = jsonObject.getJSONArray(MultiAttributeProductService.PARAM_PRODUCT_IMAGES);
                for(int j=0; j<jsonArray.length(); j++)
                {
                    imageUrlList.add(jsonArray.getString(j));

                }
                productDetailVO.setImageUrls(imageUrlList);

            }catch (Exception e)
            {
                e.printStackTrace();
            }


            try{
                //Parsing the jsonString to attribute_labels
                jsonArray = jsonObject.getJSONArray(MultiAttributeProductService.PARAM_ATTRIBUTE_LABLE);
                // A missing attribute_label throws from getJSONArray and skips the whole block.
                // attributeList then stays empty, and every package gets an empty attribute map.
                if(jsonArray!=null && jsonArray.length()>0){
                    // Must exist whenever labels are present. If it is missing, the exception
                    // skips all attribute parsing.
                    JSONObject jsonAttributeOptions = jsonObject.getJSONObject(MultiAttributeProductService.PARAM_ATTRIBUTE_OPTIONS);
                    // The raw label and option JSON is kept as text alongside the parsed objects.
                    productDetailVO.setAttributeLableJSON(jsonArray.toString());
                    productDetailVO.setAttributeOptionJSON(jsonAttributeOptions.toString());

                    for(int i=0; i<jsonArray.length(); i++)
                    {
                        AttributeVO attributeVO = new AttributeVO();
                        attributeVO.setId(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_ID));
                        attributeVO.setTitle(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_TITLE));
                        attributeVO.setKey(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_KEY));
                        // Each label's key must name an array in attribute_options. If it does
                        // not, the exception ends the label loop and the setters below are
                        // skipped. The local attributeList and subAttributeIdMap still hold the
                        // labels parsed before it, and the package loop uses those.
                        JSONArray subAttributeJsonArray = jsonAttributeOptions.getJSONArray(attributeVO.getKey());
                        //looping and fetching all sub attributes
                        ArrayList<SubAttributeVO> subAttributeVOList = new ArrayList<SubAttributeVO>(0);
                        HashMap<String, SubAttributeVO> subAttributeVOHashMap = new HashMap<String, SubAttributeVO>(0);

                        for(int j=0; j<subAttributeJsonArray.length(); j++)
                        {
                            SubAttributeVO subAttributeVO = new SubAttributeVO();
                            subAttributeVO.setId(subAttributeJsonArray.getJSONObject(j).getString(MultiAttributeProductService.PARAM_ID));
                            subAttributeVO.setTitle(subAttributeJsonArray.getJSONObject(j).getString(MultiAttributeProductService.PARAM_TITLE));
                            // Each sub attribute records the key of the attribute it belongs to.
                            subAttributeVO.setParent_key(attributeVO.getKey());
                            subAttributeVOList.add(subAttributeVO);
                            // If two sub attributes share an id, the later one replaces the
                            // earlier in this map, while the list keeps both.
                            subAttributeVOHashMap.put(subAttributeVO.getId(), subAttributeVO);
                        }


                        subAttributeIdMap.put(attributeVO.getKey(), subAttributeVOHashMap);
                        subAttributMap.put(attributeVO.getKey(), subAttributeVOList);
                        attributeList.add(attributeVO);
                    }

                    // The id-lookup map goes to setSubAttributesMap and the ordered-list map goes
                    // to setSubAttributeVOHashMap.
                    productDetailVO.setSubAttributesMap(subAttributeIdMap);
                    productDetailVO.setAttributeList(attributeList);
                    productDetailVO.setSubAttributeVOHashMap(subAttributMap);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }


            //Package JSON Array Parsing and setting to objects
            try
            {
                // A missing package_details array skips all packages and setPackageList is not
                // called.
                jsonArray = jsonObject.getJSONArray(MultiAttributeProductService.PARAM_PACKAGE_DETAILS);
                for(int i = 0; i<jsonArray.length();i++)
                {
                    PackageVO packageVO = new PackageVO();
                    try
                    {
                        // The whole package entry is kept as JSON text next to the parsed fields.
                        packageVO.setPackageDetialJSON(jsonArray.getJSONObject(i).toString());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        packageVO.setPurchaseTypeId(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_PURCHASE_TYPE_ID));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        packageVO.setPackagePrice(jsonArray.getJSONObject(i).getDouble(MultiAttributeProductService.PARAM_PRICE));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        packageVO.setSpecialPrice(jsonArray.getJSONObject(i).getDouble(MultiAttributeProductService.PARAM_SPECIAL_PRICE));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        packageVO.setDiscount(jsonArray.getJSONObject(i).getDouble(MultiAttributeProductService.PARAM_DISCOUNT));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        packageVO.setMinimumQuantity(jsonArray.getJSONObject(i).getInt(MultiAttributeProductService.PARAM_MINIMUM_QTY));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        packageVO.setMaximumQuantity(jsonArray.getJSONObject(i).getInt(MultiAttributeProductService.PARAM_MAXIMUM_QTY));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    //Package - Image Binding
                    try
                    {
                        // Package images come from "imageurl", not from the top-level
                        // "product_image".
                        JSONArray imageJsonArray = jsonArray.getJSONObject(i).getJSONArray(MultiAttributeProductService.PARAM_PRODUCT_IMAGES_URL);
                        ArrayList<String> imageUrlsPack = new ArrayList<String>(0);
                        for(int k=0; k<imageJsonArray.length(); k++)
                        {
                            imageUrlsPack.add(imageJsonArray.getString(k));
                        }
                        packageVO.setImageUrls(imageUrlsPack);

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try{
                        productDetailVO.setMain_title(jsonObject.getString(MultiAttributeProductService.PARAM_MAIN_TITLE));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }


                    try
                    {
                        // Read as an int for packages; a string that is not a number throws and
                        // the package's stock status keeps its default.
                        packageVO.setStockStatus(jsonArray.getJSONObject(i).getInt(MultiAttributeProductService.PARAM_STOCK_STATUS));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        packageVO.setAvailableStock(jsonArray.getJSONObject(i).getInt(MultiAttributeProductService.PARAM_AVAILABLE_STOCK));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // "child_id" becomes the package's unique id.
                        packageVO.setUniqueID(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_PRODUCT_CHILD_ID));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // "uniqueid" becomes the package's sub-product id.
                        packageVO.setSubProductId(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_UNIQUE_ID));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // Same empty-string-means-0 rule as the top-level group price, applied per
                        // package.
                        if(!jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_GROUP_PRICE).equalsIgnoreCase(""))
                        {
                            packageVO.setGroupPrice(jsonArray.getJSONObject(i).getDouble(MultiAttributeProductService.PARAM_GROUP_PRICE));
                        }else
                            packageVO.setGroupPrice(0);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // Copies the parent product id set earlier from "productid".
                        packageVO.setProductId(productDetailVO.getProductId());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Maps each attribute key to the sub attribute this package selects for it.
                    HashMap<String, SubAttributeVO> attibuteVOHashMapInner = new HashMap<String, SubAttributeVO>(0);

                    // Each package entry holds its chosen sub-attribute id under the attribute's
                    // own key. Example: attribute key "color" with option {id "12", title "Red"}
                    // and package {"color":"12"} give a sub attribute with parent_key color, id 12
                    // and title Red, stored under "color".
                    for(int index=0; index<attributeList.size(); index++)
                    {
                        try
                        {
                            SubAttributeVO subAttributeVO = new SubAttributeVO();
                            subAttributeVO.setParent_key(attributeList.get(index).getKey());
                            subAttributeVO.setId(jsonArray.getJSONObject(i).getString(attributeList.get(index).getKey()));
                            // If the package names an id that is not among that attribute's
                            // options, get returns null and the call throws. That key is left out
                            // of this package's map and the next attribute is still tried.
                            subAttributeVO.setTitle(subAttributeIdMap.get(attributeList.get(index).getKey()).get(subAttributeVO.getId()).getTitle());
                            attibuteVOHashMapInner.put(attributeList.get(index).getKey() ,subAttributeVO);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Set for every package, even when empty because no attributes were parsed.
                    packageVO.setAttributeMap(attibuteVOHashMapInner);

                    // The package is added even if some of its fields failed to parse.
                    packageList.add(packageVO);

                }

                productDetailVO.setPackageList(packageList);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // The form_url array is optional; without it the form URL list is never set on the VO.
            if(jsonObject.has(MultiAttributeProductService.PARAM_FORM_URL)){
                //Form URL JSON Array Parsing and setting to objects
                try
                {
                    jsonArray = jsonObject.getJSONArray(MultiAttributeProductService.PARAM_FORM_URL);
                    for(int i = 0; i<jsonArray.length();i++)
                    {
                        FormURLVO formURLVO = new FormURLVO();
                        try
                        {
                            formURLVO.setName(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_NAME));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            formURLVO.setUrl(jsonArray.getJSONObject(i).getString(MultiAttributeProductService.PARAM_URL));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Added even if name or url failed to read, leaving those fields at their
                        // defaults.
                        formUrlList.add(formURLVO);
                    }
                    // Reached only if every form_url element was an object; otherwise no form URLs
                    // are set.
                    productDetailVO.setFormURLList(formUrlList);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // A missing custom_option array skips this section, so setCustomOptionList is not
                // called.
                jsonArray = jsonObject.getJSONArray(MultiAttributeProductService.PARAM_CUSTOM_OPTION);

                for(int i = 0; i < jsonArray.length(); i++)
                {
                    // If an element is not an object, this throws and ends the whole loop, so no
                    // custom options are set for the product.
                    jsonObjectArray = jsonArray.getJSONObject(i);

                    CustomOptionVO customOptionVO = new CustomOptionVO();
                    ArrayList<OptionVO> optionVOList = new ArrayList<OptionVO>(0);

                    try{
                        customOptionVO.setId(jsonObjectArray.getString(MultiAttributeProductService.PARAM_ID));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    try{
                        customOptionVO.setIndex(jsonObjectArray.getString(MultiAttributeProductService.PARAM_INDEX));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    try{
                        customOptionVO.setIs_required(jsonObjectArray.getString(MultiAttributeProductService.PARAM_IS_REQUIRED));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    try
                    {
                        customOptionVO.setName(jsonObjectArray.getString(MultiAttributeProductService.PARAM_NAME));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        customOptionVO.setType(jsonObjectArray.getString(MultiAttributeProductService.PARAM_PACK_TYPE));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        customOptionVO.setPrice(jsonObjectArray.getDouble(MultiAttributeProductService.PARAM_PRICE));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // The option is added to the list before its nested options are read. The list
                    // holds a reference to the same object, so setmOptionVOs below still shows
                    // through the list.
                    customOptionList.add(customOptionVO);
                    JSONArray jsonOptionArray;
                    try
                    {
                        // Without an "option" array the custom option keeps no option list, but it
                        // stays in customOptionList.
                        jsonOptionArray = jsonObjectArray.getJSONArray(MultiAttributeProductService.PARAM_OPTION);

                        for(int k = 0; k < jsonOptionArray.length(); k++)
                        {
                            JSONObject jsonOption = jsonOptionArray.getJSONObject(k);

                            OptionVO optionVO = new OptionVO();
                            try
                            {
                                optionVO.setValue(jsonOption.getString(MultiAttributeProductService.PARAM_VALUE));
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                optionVO.setName(jsonOption.getString(MultiAttributeProductService.PARAM_NAME));
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                optionVO.setType(jsonOption.getString(MultiAttributeProductService.PARAM_PACK_TYPE));
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                optionVO.setPrice(jsonOption.getDouble(MultiAttributeProductService.PARAM_PRICE));
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Added even if value, name, type or price failed to read.
                            optionVOList.add(optionVO);
                        }

                        // Set only after all nested options were read; a non-object element throws
                        // first and leaves this custom option without any options.
                        customOptionVO.setmOptionVOs(optionVOList);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                productDetailVO.setCustomOptionList(customOptionList);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Never null. Callers get the VO filled as far as parsing succeeded.
        return productDetailVO;
    }
}
