/*
 * Sends a logout request for one id and copies data.status, msg, qes_app_user_id, is_active and,
 * when present, guest_login into a ServerResponseVO along with the raw reply.
 * fetchLogoutInformation builds the body via generateRequestJSON and posts it with sendRequest. It
 * catches every failure, so the caller always gets a VO back.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.LogoutInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchLogoutInfoService
{
  public JSONObject generateRequestJSON(String id)
  {
    // The id is the only input; RequestFactory wraps the LogoutInfo into the final body.
    return new RequestFactory().getFinalRequestObject(new LogoutInfo(id));
  }
  
  public ServerResponseVO fetchLogoutInformation(Context context, String url, String id)
  {
    ServerResponseVO serverResponseVO = new ServerResponseVO();
    try
    {
    	JSONObject params = generateRequestJSON(id);
        Utility.debugger("jvs logout url.." + url);
    	Utility.debugger("jvs logout request.." + params);
      JSONObject responseJson = sendRequest(url, params, context);
      Utility.debugger("jvs Logout response.." + responseJson);
     // A null reply skips every setter and returns an empty VO.
     if(responseJson!=null){
        // The four required keys are read in order, and a missing one jumps to the catch, skipping
        // it and everything after it, including setData. For example, a reply without is_active
        // keeps only status, msg and the user id.
        serverResponseVO.setStatus(responseJson.getJSONObject("data").getString("status"));
        serverResponseVO.setMsg(responseJson.getJSONObject("data").getString("msg"));
        serverResponseVO.setQes_app_user_id(responseJson.getJSONObject("data").getString("qes_app_user_id"));
        serverResponseVO.setIs_active(responseJson.getJSONObject("data").getString("is_active"));
        // guest_login is optional: has() guards it, so its absence does not stop setData from
        // running.
        if(responseJson.getJSONObject("data").has("guest_login")){
        	serverResponseVO.setGuest_login(responseJson.getJSONObject("data").getString("guest_login"));
	     }
	     serverResponseVO.setData(responseJson);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return serverResponseVO;
  }
  
  
      /**
       * Posts the body through HttpConnector and returns the JSON reply. Failures are logged by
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
    		    // rethrowUnchecked always throws; the throw here only ends the method for the
    		    // compiler.
    		    throw rethrowUnchecked(thrown);
    		  }
    	  }

      // Rethrows a checked exception without declaring it in the caller's signature.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
      {
        // The erased cast lets the caught exception leave with its own type.
        throw (T) thrown;
      }
}
