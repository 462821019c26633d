/*
 * Builds a social-login request from the caller's fields, posts it to the given URL and turns the
 * reply into a ServerResponseVO. fetchSocialLoginInformation calls generateRequestJSON, which
 * wraps the fields in a SocialLoginInfo and lets RequestFactory build the final JSON. It then
 * hands that JSON to sendRequest, which posts it through HttpConnector and rethrows any failure
 * after logging its kind. Because fetchSocialLoginInformation catches every exception, callers
 * always get a ServerResponseVO back, and status, msg and data are not set when the call fails or
 * the reply is null. The class keeps no state between calls.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.SocialLoginInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchSocialLoginInfoService {
	
	/**
	 * Arguments go positionally into the SocialLoginInfo constructor, so their order here must
	 * match it, from supplierId first to token last.
	 */
	public JSONObject generateRequestJSON(String supplierId, String deviceID,String carrierID,String app_version,String type, String socialId, String firstName, String lastName, String birthday, String email, String token){		
		SocialLoginInfo requestSocialLoginInfo = new SocialLoginInfo(supplierId, deviceID, carrierID, app_version,type, socialId, firstName, lastName, birthday,  email, token);
		RequestFactory requestFactory = new RequestFactory();
		return requestFactory.getFinalRequestObject(requestSocialLoginInfo);
	}
	
	/**
	 * Status and msg come from the reply's "data" object, while the whole reply is stored as data.
	 * A missing "data", "status" or "msg" throws JSONException, which is caught below; status can
	 * already be set when reading msg fails, because setStatus runs first.
	 */
	public ServerResponseVO fetchSocialLoginInformation(Context context, String strUrl, String supplierid, String deviceID, String carrierID, String app_version, String type, String socialId, String firstname, String lastname, String birthday, String email, String token){
		ServerResponseVO serverResponse = new ServerResponseVO();
		try {
			JSONObject requestJSON = generateRequestJSON(supplierid, deviceID, carrierID, app_version, type, socialId, firstname, lastname, birthday, email, token);
			Utility.debugger("jvs fetchSocialLoginInformation requestJSON......"+requestJSON);
			JSONObject responseJSON = sendRequest(strUrl, requestJSON,context);
			Utility.debugger("jvs fetchSocialLoginInformation responseJSON......"+responseJSON);
			if(responseJSON!=null){
				serverResponse.setStatus(responseJSON.getJSONObject("data").getString("status"));
				serverResponse.setMsg(responseJSON.getJSONObject("data").getString("msg"));
				serverResponse.setData(responseJSON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponse;
	}
	
	/**
	 * Each inner catch logs a label naming the exception type and rethrows it unchanged. The outer
	 * catch passes it through rethrow, so checked exceptions such as IOException leave without a
	 * throws clause. The context argument is not read. A null requestJSON fails at the log line
	 * with NullPointerException, which the last inner catch rethrows.
	 */
	public JSONObject sendRequest(String strURL, JSONObject requestJSON,Context context) 
	{
        JSONObject responseJSON = null;	        
        
        new ArrayList<Object>(0);
        try
        {
        	try
        	{
        		Utility.debugger("jvs fetchSocialLoginInformation request......"+requestJSON.toString());
        		responseJSON = HttpConnector.getJSONObject(strURL, requestJSON);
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
		}
        catch(Exception e)
        {      	
			throw rethrow(e);
		}
		return responseJSON;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception object is thrown as is.
		// The RuntimeException return type only lets callers write "throw rethrow(e)", so the
		// compiler sees that the method ends there.
		throw (T) thrown;
	}
}
