/*
 * Posts a login-info request built from six strings and copies data.status, data.msg and the whole
 * reply into a ServerResponseVO. fetchLoginUserInformation builds the body with
 * generateRequestJSON and sends it with sendRequest. It absorbs any failure from either step and
 * always returns the VO.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.LoginUserInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchLoginUserInfoService
{
  public JSONObject generateRequestJSON(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
  {
    // The six strings are handed to LoginUserInfo in order, and RequestFactory turns that object
    // into the final body.
    return new RequestFactory().getFinalRequestObject(new LoginUserInfo(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6));
  }
  
  /**
   * paramString2 through paramString7 map to the first through sixth LoginUserInfo arguments; url
   * only selects the endpoint.
   */
  public ServerResponseVO fetchLoginUserInformation(Context context, String url, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7)
  {
    ServerResponseVO localServerResponseVO = new ServerResponseVO();
    try
    {
      JSONObject jsonObject = sendRequest(url, generateRequestJSON(paramString2, paramString3, paramString4, paramString5, paramString6, paramString7), context);
      Utility.debugger("jvs responseJSON fetchLoginUserInformation " + jsonObject);
      // A null reply leaves the VO with nothing set.
      if(jsonObject!=null){
    	  // Status is set before msg is read, so a reply with a status but no msg returns a VO
    	  // with the status only and no data.
    	  localServerResponseVO.setStatus(jsonObject.getJSONObject("data").getString("status"));
    	  localServerResponseVO.setMsg(jsonObject.getJSONObject("data").getString("msg"));
    	  // The data holds the raw reply JSONObject rather than a parsed model, so callers read
    	  // any further fields from it.
    	  localServerResponseVO.setData(jsonObject);
      }  
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localServerResponseVO;
  }
  
  /**
   * Posts the body through HttpConnector and returns the JSON reply. Each failure is logged by
   * type, printed and rethrown unchecked.
   */
  public JSONObject sendRequest(String urls, JSONObject request, Context context)
  {
	  JSONObject resultJsonObj = null;
	  try
	  {
	  try
	  {    
      Utility.debugger("jvs URL req" + request.toString());
      resultJsonObj = HttpConnector.getJSONObject(urls, request);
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
	    // rethrowUnchecked never returns; the throw only satisfies the compiler's flow check.
	    throw rethrowUnchecked(thrown);
	  }
  }

  // Rethrows a checked exception without declaring it in the caller's signature.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The erased cast rethrows the same exception object, checked or not.
    throw (T) thrown;
  }
}
