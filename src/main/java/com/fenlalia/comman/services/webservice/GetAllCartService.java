/*
 * Loads a user's cart for a seller from a web service, rebuilds it as ProductDetailVO objects and
 * mirrors it into the local database; it can also upload cart changes. getAllCart builds the
 * request from GetAllCartInfo through RequestFactory, posts it with sendRequest and passes the
 * reply to parseAllCartData. That method fills a ServerResponseVO, stores the coupon list, then
 * clears and refills the stored cart rows for the email and Tags.SUPPLIER_ID. uploadCartData sends
 * a request the caller builds and copies back status, message and raw data. getAllCart and
 * parseAllCartData return from finally, so they hand back a response object rather than throw.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetAllCartInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.CoupanCode;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllCartService {
    /**
     * Single-method callback that receives a response as a plain Object.
     */
    public interface UpdateUI{
        void setData(Object response);
    }
    /**
     * Keys read from the reply. msg and status are read both from the top-level data object and
     * from each product entry.
     */
    public static final String PARAM_CART_MSG = "msg";
    public static final String PARAM_CART_STATUS = "status";
    public static final String PARAM_PRODUCTS = "products";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_UPC = "upc";
    public static final String PARAM_AVAILABLE_STOCK = "available_stock";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_TYPE_ID = "typeid";
    public static final String PARAM_PRODUCT_HOME_TYPE = "product_home_type";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_ITEM_ID = "itemid";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
    public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
    public static final String PARAM_QTY_INCREMENT = "qty_increment";
    public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_CUSTOM_OPTION_PRICE = "custom_option_price";
    public static final String PARAM_SPECIALPRICE = "specialprice";
    public static final String PARAM_DISCOUNT = "discount";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    public static final String PARAM_NO_PAYMENT_METHOD = "no_payment_method";
    public static final String PARAM_ATTRIBUTES = "attributes";
    public static final String PARAM_PICKUP_COD = "pickup_cod";
    public static final String PARAM_QTY = "qty";
    public static final String PARAM_UNIQUE_ID = "uniqueid";
    public static final String PARAM_PICKUPONLY_STATUS_MSG = "pickuponly_status_msg";
    public static final String PARAM_COUPANS = "coupons";
    public static final String PARAM_PRICE_ROUND_OFF = "price_round_off";
    public static final String PARAM_VALUE = "value";
    public static final String PARAM_COUPAN_CDOE = "coupon_code";
    public static final String PARAM_HIDDEN_CODE = "hidden_coupon_code";
    public static final String PARAM_SELLER_COUNTRY_CODE = "seller_country_code";
    public static final String PARAM_ATTRIBUTE_STRING = "attribute_string";
    public static final String PARAM_OPTION_STRING = "option_string";
    public static final String PARAM_SUPPLIER_ID  = "seller_id";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_ATTRIBUTE_ID = "attribute_id";
    
    
    /**
     * Wraps the email and seller id in a GetAllCartInfo and returns RequestFactory's final request
     * envelope for it.
     */
    public JSONObject generateRequestJson(String emailId,String seller_id)
    {
        GetAllCartInfo info = new GetAllCartInfo(emailId,seller_id);
        RequestFactory reqFactory = new RequestFactory();
        return reqFactory.getFinalRequestObject(info);
    }
    
    /**
     * parseAllCartData never throws, so this catch only sees failures from building or sending the
     * request. In that case serverVO becomes an empty ServerResponseVO before the rethrow, the
     * finally returns it, and nothing is written to the database.
     */
    public ServerResponseVO getAllCart(Context context, String url,String emailid,String seller_id)
    {
        ServerResponseVO serverVO = null;
        try
        {
            JSONObject requestJSON = generateRequestJson(emailid, seller_id);
            Utility.debugger("jvs home getAllCart URL..."+url);
            Utility.debugger("jvs getAllCart request..."+requestJSON);
            JSONObject jobj = sendRequest(url,requestJSON,context);
            Utility.debugger("jvs getAllCart response..."+jobj);
            serverVO = parseAllCartData(context, jobj,emailid,seller_id);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            serverVO = new ServerResponseVO();
            throw e;
        }
        finally
        {
            // returning here discards any exception thrown above
            return serverVO;
        }
    }
    
    /**
     * Expects {data:{status, msg, products:[...], coupons:[...]}}. It also reads optional keys:
     * pickup-only message, no-payment message, seller country code and price round-off. These are
     * copied only when present, and a missing price_round_off becomes an empty string. Any
     * non-zero status counts as success. Each product's fields are read in separate try blocks, so
     * one bad field leaves only that field at its default and the product is still listed.
     */
    public ServerResponseVO parseAllCartData(Context context, JSONObject jobj,String emailid,String seller_id)
    {
        ProductDetailVO productVO = new ProductDetailVO();
        ArrayList<ProductDetailVO> productsListForAll = new ArrayList<ProductDetailVO>();
        ServerResponseVO serverVO = new ServerResponseVO();
    
        
    try
    {
        // A missing data object, a non-integer status or a missing msg throws here. The outer
        // catch then returns serverVO with only the fields set so far.
        JSONObject data = jobj.getJSONObject("data");
        
        int status = data.getInt(PARAM_CART_STATUS);
        
        serverVO.setStatus(String.valueOf(status));
        serverVO.setMsg(data.getString(PARAM_CART_MSG));
        
        if (data.has(PARAM_PICKUPONLY_STATUS_MSG)) 
        {
            serverVO.setPickuponly_status_msg(data.getString(PARAM_PICKUPONLY_STATUS_MSG));
        }
        if (data.has(PARAM_NO_PAYMENT_METHOD)) 
        {
            serverVO.setNo_payment_msg(data.getString(PARAM_NO_PAYMENT_METHOD));
        }
        if (data.has(PARAM_SELLER_COUNTRY_CODE)) 
        {
            serverVO.setSellercountrycode(data.getString(PARAM_SELLER_COUNTRY_CODE));
        }
        try 
        {
            if (data.has(PARAM_PRICE_ROUND_OFF)) 
            {
                serverVO.setPriceRoundoff(data.getString(PARAM_PRICE_ROUND_OFF));
            }else 
            {
                serverVO.setPriceRoundoff("");  
            }   
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        // With status 0 the cart list, the coupons and the database are all left untouched; only
        // status and message go back.
        if(status == 0)
        {
            ProductDetailVO prod = new ProductDetailVO();
            prod.setStatus(false);
            prod.setMsg(data.getString(PARAM_CART_MSG));
        }
        else
        {
            productVO = new ProductDetailVO();
            productVO.setStatus(true);
            
            // A missing products array jumps to the outer catch before coupons or database are
            // touched, so the result has status and message but no data.
            JSONArray products = data.getJSONArray(PARAM_PRODUCTS);
            
            // Each index gets its own ProductDetailVO, so no field carries over from the previous
            // product.
            for(int i=0;i<products.length();i++)
            {
                productVO = new ProductDetailVO();
                
                JSONObject jsonObject2 = products.getJSONObject(i);
                try
                {
                    productVO.setSku(jsonObject2.getString(PARAM_SKU));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setUpcNumber(jsonObject2.getString(PARAM_UPC));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // available_stock is read again further down from its string form, and that
                    // second read replaces this value when it parses.
                    productVO.setAvailableStock(jsonObject2.getInt(PARAM_AVAILABLE_STOCK));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // Only 1 marks the item true; any other integer marks it false, and a missing
                    // or non-integer status leaves the object's default.
                    int msgStatus = jsonObject2.getInt(PARAM_STATUS);
                    if(msgStatus == 1)
                    {
                        productVO.setStatus(true);
                    }
                    else
                    {
                        productVO.setStatus(false);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setTypeId(jsonObject2.getString(PARAM_TYPE_ID));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setProductHomeType(jsonObject2.getString(PARAM_PRODUCT_HOME_TYPE));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setProduct_name(jsonObject2.getString(PARAM_NAME));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setItemId(jsonObject2.getString(PARAM_ITEM_ID));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setImage(jsonObject2.getString(PARAM_IMAGE));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setCart_msg(jsonObject2.getString(PARAM_CART_MSG));    
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setCart_status(jsonObject2.getString(PARAM_CART_STATUS)); 
                    Utility.debugger("jvs get all cart PARAM_CART_STATUS..."+jsonObject2.getString(PARAM_CART_STATUS));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setProductId(jsonObject2.getString(PARAM_PRODUCT_ID));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // The supplier id comes from Tags.SUPPLIER_ID, not from the reply. The same
                    // constant keys the coupon row and the cart deletion below.
                    productVO.setSupplierId(Tags.SUPPLIER_ID);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }   
                try
                {
                    productVO.setAttribute_string(jsonObject2.getString(PARAM_ATTRIBUTE_STRING)); 
                    Utility.debugger("jvs get all cart attribute..."+jsonObject2.getString(PARAM_ATTRIBUTE_STRING));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }   
                // option_string is optional; when it is absent the field stays unset and no stack
                // trace is printed.
                if (jsonObject2.has(PARAM_OPTION_STRING)) 
               {
                try
                {
                    productVO.setOptionstring(jsonObject2.getString(PARAM_OPTION_STRING));  
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
               }
                
                try {
                    // An empty discount string leaves the discount unset. A non-numeric one throws
                    // and is caught, with the same result. "12.5" is stored as 12.5.
                    if (!jsonObject2.getString(PARAM_DISCOUNT).equalsIgnoreCase("")) {
                        productVO.setDiscount(Double.parseDouble(jsonObject2
                                .getString(PARAM_DISCOUNT)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                try {
                    // Unlike discount, an empty special price is explicitly set to 0.
                    if (!jsonObject2.getString(PARAM_SPECIALPRICE).equalsIgnoreCase(
                            "")) {
                        productVO
                                .setSpecialPrice(Double.parseDouble(jsonObject2
                                        .getString(PARAM_SPECIALPRICE)));
                    }else {
                        productVO.setSpecialPrice(0);                   
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                try
                {
                    // One price fills both the selected package price and the per-unit price. If
                    // it fails to parse, the first call throws and neither is set.
                    productVO.setSelectedPackagePrice(Double.parseDouble(jsonObject2.getString(PARAM_PRICE)));
                    productVO.setEachPrice(Double.parseDouble(jsonObject2.getString(PARAM_PRICE)));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try {
                    productVO.setProductdetailtype(jsonObject2.getString(PARAM_PRODUCT_DETAIL_TYPE));
                } catch (Exception e) {
                       e.printStackTrace();
                }
                
                
                try
                {
                    productVO.setMinimumQty(jsonObject2.getString(PARAM_MINIMUM_QTY));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // pickup-only is copied only when the key exists, so an absent key leaves the
                    // field unset and prints no stack trace.
                    if(jsonObject2.has(PARAM_PRODUCT_PICKUPONLY))
                    {
                        productVO.setProductPickuponly(jsonObject2.getString(PARAM_PRODUCT_PICKUPONLY));    
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setPickupCod(jsonObject2.getString(PARAM_PICKUP_COD)); 
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // A missing increment defaults to "1", so the field is set whenever the key is
                    // absent.
                    if(jsonObject2.has(PARAM_QTY_INCREMENT))
                        productVO.setQtyIncrement(jsonObject2.getString(PARAM_QTY_INCREMENT));
                    else
                        productVO.setQtyIncrement("1");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setMaximumQty(jsonObject2.getString(PARAM_MAXIMUM_QTY));  
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // Parses the string form of available_stock and overwrites the earlier getInt
                    // value; if parsing fails, the earlier value stays.
                    productVO.setAvailableStock(Integer.parseInt(jsonObject2.getString(PARAM_AVAILABLE_STOCK)));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    // The quantity must be an integer; otherwise selectedQuantity keeps its
                    // default.
                    productVO.setSelectedQuantity(jsonObject2.getInt(PARAM_QTY));  
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setMagentoId(jsonObject2.getString(PARAM_UNIQUE_ID));  
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                } 
                
                try
                {
                    // Tags each item with the caller's email, the same value passed to
                    // deleteAllCartItem below.
                    productVO.setUid(emailid);  
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                } 
                
                try
                {
                    // A missing or non-numeric custom option price leaves the field unset.
                    productVO.setCustonoptionPrice(Double.parseDouble(jsonObject2.getString(PARAM_CUSTOM_OPTION_PRICE)));    
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                productsListForAll.add(productVO);
            }
            
            //Retrieve coupon info
            try 
            {
                // The coupons array is rewrapped under the same key and stored as a JSON string
                // together with the supplier id. A missing array or a storage failure is caught
                // here, so the cart is still saved.
                JSONArray couponArray = data.getJSONArray(PARAM_COUPANS);  
                DBService dbservice = new DBService();
                
                JSONObject couponJSONObject = new JSONObject();
                couponJSONObject.put(PARAM_COUPANS,couponArray);
            
                CoupanCode cpcode  = new CoupanCode();
                cpcode.setSupplierID(Tags.SUPPLIER_ID);
                cpcode.setParamJSON(couponJSONObject.toString());
                
                dbservice.insertCoupans(context, cpcode);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            // The data is attached before the database work, so the caller still gets the parsed
            // list if the delete or insert below throws.
            serverVO.setData(productsListForAll);
            
            // Clearing before inserting keeps items that the server no longer returns from staying
            // in the stored cart. An empty products array therefore leaves no stored items for
            // this email and supplier.
            DBService databaseService = new DBService();
            //delete all cart from database
            databaseService.deleteAllCartItem(context,emailid,Tags.SUPPLIER_ID);
            // add all cart into database
            databaseService.addOrUpdateMultipleItemToCart(context, productsListForAll);
        }
        
    }
    catch(Exception e)
    {
        e.printStackTrace();
        
        ProductDetailVO prod = new ProductDetailVO();
        prod.setStatus(false);
        prod.setMsg("exception");
        
        throw e;
    }
    finally
    {
        // returning here discards any exception thrown above
        return serverVO;
    }
    
    }

    /**
     * Posts a request the caller builds to reqUrl. It copies the data object's msg and status,
     * plus the whole data object as a JSON string, into a new ServerResponseVO. There is no
     * finally return here: failures are caught and printed, and the object comes back with
     * whatever fields were set before the failure, possibly none.
     */
    public ServerResponseVO uploadCartData(Context context, JSONObject reqJson,String reqUrl)
    {
        ServerResponseVO serverVo = new ServerResponseVO(); 
        try
        { 
            JSONObject obj = sendRequest(reqUrl,reqJson, context);
            
            Utility.debugger("jvs uploadCartData response "+obj);
            
            // A reply without a data object, msg or status ends the copying at that point.
            JSONObject dataObject = obj.getJSONObject("data");
            
            serverVo.setMsg(dataObject.getString("msg"));
            serverVo.setStatus(dataObject.getString("status"));
            serverVo.setData(dataObject.toString());

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return serverVo;
    }
    
    /**
     * Fetches a JSON reply from url through the single-argument HttpConnector call, with no
     * request body; failures are printed and rethrown unchanged.
     */
    public JSONObject sendRequest(String url)
    {
    JSONObject responseJson = null;
    
    try
    {
        responseJson = HttpConnector.getJSONObject(url);
    }
    catch(Exception e)
    {
        e.printStackTrace();
        throw e;
    }
    finally
    {
        
    }
    return responseJson;
    
    }
    
    /**
     * Posts reqJSON to url through HttpConnector. Each failure type is labelled through
     * Utility.debugger, printed and rethrown, and the outer catch passes it to rethrowUnchecked.
     * Checked exceptions therefore leave without a throws clause.
     */
    public JSONObject sendRequest(String url, JSONObject reqJSON, Context context)
    {
    JSONObject responseJson = null;
    
    try
    {
        try
        {
            // reqJSON must be non-null, because it is logged before sending.
            Utility.debugger("jvs URL req" + reqJSON.toString());
            
            responseJson = HttpConnector.getJSONObject(url, reqJSON);
        }
        catch(MalformedURLException e)
        {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            throw e;
        }
        catch(SocketTimeoutException e)
        {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw e;
        }
        catch(IOException e)
        {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw e;
        }
        catch(JSONException e)
        {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw e;
        }
        catch(Exception e)
        {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw e;
        }
        finally
        {
            
        }
    }
    catch(Throwable t)
    {
        // rethrowUnchecked always throws; writing it as a throw only tells the compiler that this
        // path ends.
        throw rethrowUnchecked(t);
    }
    return responseJson;
    
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException where the method is called, and the cast is erased at
        // runtime, so the original exception is thrown as it is, not wrapped.
        throw (T) thrown;
    }
}
