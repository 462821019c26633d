/*
 * Builds a product search request from four strings, posts it, and turns the data.details array of
 * the reply into a list of product entries. fetchIntelligentSearch drives the flow:
 * generateRequestJson builds the body, sendRequest posts it, and parseSearchData reads the
 * products. The result is wrapped in a ServerResponseVO with status "1" or "0". sendRequest logs
 * each failure and rethrows it unchecked, so the single catch in fetchIntelligentSearch handles
 * network and parse errors alike. The PARAM_ constants hold the same key strings that the parsing
 * code spells out inline.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.HomeIntelligentSearchInfo;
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

public class FetchIntelligentSearchResult
{
  public static final String PARAM_DATA = "data";
  public static final String PARAM_DETAILS = "details";
  public static final String PARAM_MSG = "msg";
  public static final String PARAM_NAME = "name";
  public static final String PARAM_PRODUCTID = "productid";
  public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
  public static final String PARAM_SKU = "sku";
  public static final String PARAM_STATUS = "status";
  
  /**
   * The four strings go to HomeIntelligentSearchInfo in the same order, and RequestFactory wraps
   * that object into the final JSON body, which is logged and returned.
   */
  public JSONObject generateRequestJson(String msg1, String message2, String msg3, String msg4)
  {
    Object requestFactory = new RequestFactory();
    HomeIntelligentSearchInfo localHomeIntelligentSearchInfo = new HomeIntelligentSearchInfo(msg1, message2, msg3, msg4);
    JSONObject mJsonObject = ((RequestFactory)requestFactory).getFinalRequestObject(localHomeIntelligentSearchInfo);
    Utility.debugger("jvs intelligent search requestObject..." + mJsonObject.toString());
    return mJsonObject;
  }
  
  /**
   * Status "1" with the product list as data is set only when the server reports status "1" and at
   * least one product is parsed. Any exception, including a missing "data" object, returns a
   * fresh, unfilled ServerResponseVO rather than the partly filled one.
   */
  public ServerResponseVO fetchIntelligentSearch(Context context, String url , String message1, String msg2, String msg3, String msg4)
  {
    ServerResponseVO localServerResponseVO = new ServerResponseVO();
    try
    {
    	JSONObject request = generateRequestJson(message1, msg2, msg3, msg4);
        Utility.debugger("jvs intelligent search mStringURL....." + url);
      JSONObject mResponseJson = sendRequest(url, request, context);
      ArrayList<GetOrderData.ProductList> productsFound;
      // A null reply skips every setter, so the VO comes back with nothing set.
      if (mResponseJson != null)
      {
        String str = mResponseJson.getJSONObject("data").getString("status");
        // Status is compared as text ignoring case; any other value, such as "0", sets status "0"
        // without a message.
        if (str.equalsIgnoreCase("1"))
        {
          Utility.debugger("jvs intelligent search response...." + mResponseJson);
          productsFound = parseSearchData(context, mResponseJson);
          // For example, status "1" with an empty details array gives an empty list, so the VO
          // gets status "0" and the error_response string instead of data.
          if (productsFound != null && productsFound.size() > 0)
          {
        	  localServerResponseVO.setData(productsFound);
        	  localServerResponseVO.setStatus("1");
          }
          else
          {
        	  localServerResponseVO.setStatus("0");
        	  localServerResponseVO.setMsg(context.getResources().getString(R.string.error_response));
          }
        }
        else
        {
        	  localServerResponseVO.setStatus("0");
        }
      }
      return localServerResponseVO;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return new ServerResponseVO();
    }
  }
  
  /**
   * Reads data.status as an int. A value of 0 gives an empty list; any other value walks
   * data.details and adds one ProductList per entry. Only the returned list reaches the caller.
   */
  public ArrayList<GetOrderData.ProductList> parseSearchData(Context context, JSONObject jSONObject)
  {
    GetOrderData.ProductList products = new GetOrderData.ProductList();
    ArrayList<GetOrderData.ProductList> productData = new ArrayList();
    ServerResponseVO serverResponseVO = new ServerResponseVO();
    try
    {
      JSONObject localJsonObject2 = jSONObject.getJSONObject("data");
      int i = localJsonObject2.getInt("status");
      serverResponseVO.setStatus(String.valueOf(i));
      // "msg" is required even on success: if it is absent, the outer catch runs before any detail
      // is read and an empty list is returned.
      serverResponseVO.setMsg(localJsonObject2.getString("msg"));
      if (i == 0)
      {
        products.setStatus(false);
        products.setMsg(localJsonObject2.getString("msg"));
      }
      else
      {
        products = new GetOrderData.ProductList();
        products.setStatus(true);
    
        JSONArray mArrayjsonData = localJsonObject2.getJSONArray("details");
        for (int j = 0;j<mArrayjsonData.length(); j++)
        {
          GetOrderData.ProductList localProducts = new GetOrderData.ProductList();
          JSONObject localJsonNotiObject  = mArrayjsonData.getJSONObject(j);
          // Each field is read in its own try, so an entry that lacks a key is still added without
          // that field. For example, three entries where the second has no "name" give three
          // items, the second without a name.
          try
          {
            localProducts.setSku(localJsonNotiObject.getString("sku"));
          }
          catch (Exception localException2)
          {
            localException2.printStackTrace();
          }
          try
          {
            localProducts.setName(localJsonNotiObject.getString("name"));
          }
          catch (Exception localException3)
          {
            localException3.printStackTrace();
          }
          try
          {
            localProducts.setProduct_id(localJsonNotiObject.getString("productid"));
          }
          catch (Exception localException4)
          {
            localException4.printStackTrace();
          }
          try
          {
            localProducts.setProduct_detail_type(localJsonNotiObject.getString("product_detail_type"));
          }
          catch (Exception localException5)
          {
            localException5.printStackTrace();
          }
          productData.add(localProducts);
        }
        serverResponseVO.setData(productData);
      }
     
      
    }
  
      catch (Exception e)
    {
        // If "data", "status" or "details" is missing, or an entry is not an object, parsing stops
        // here and the list holds only the entries added before the failure.
        e.printStackTrace();
        products = new GetOrderData.ProductList();
        products.setStatus(false);
        products.setMsg("exception");
   }
    return productData;
  }  
 
  
  /**
   * Posts the JSON body to the URL through HttpConnector and returns the parsed reply. Each
   * failure type is logged by name, printed and rethrown.
   */
  public JSONObject sendRequest(String urls, JSONObject jSONObject, Context context)
  { JSONObject resultJsonObj = null;
  try
  {
  try
  {
    Utility.debugger("jvs URL req" + jSONObject.toString());
    resultJsonObj = HttpConnector.getJSONObject(urls, jSONObject);
    return resultJsonObj;
  }
  catch (MalformedURLException malformedURLException)
  {
    Utility.debugger("MalformedURLException");
    malformedURLException.printStackTrace();
    throw malformedURLException;
  }
  catch (SocketTimeoutException socketTimeoutException)
  {
    Utility.debugger("SocketTimeoutException");
    socketTimeoutException.printStackTrace();
    throw socketTimeoutException;
  }
  catch (IOException ioException)
  {
    Utility.debugger("IOException");
    ioException.printStackTrace();
    throw ioException;
  }
  catch (JSONException jsonException)
  {
    Utility.debugger("JSONException");
    jsonException.printStackTrace();
    throw jsonException;
  }
  catch (Exception exception)
  {
    Utility.debugger("Exception");
    exception.printStackTrace();
    throw exception;
  }
  }
  catch (Throwable thrown)
  {
    // rethrowUnchecked always throws; the throw here only lets the compiler see that this path
    // never falls through to a missing return.
    throw rethrowUnchecked(thrown);
  }
}

  // Rethrows a checked exception without declaring it in the caller's signature.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast is erased at run time, so the original exception object propagates with its own
    // type and stack trace.
    throw (T) thrown;
  }
  
}
