/*
 * Sends a form of contact, camp and pet-fee fields to a caller-given URL and reports the server's
 * status and message. fetchSubmitForm builds the body with generateRequestJSON, which uses
 * SubmitFormInfo and RequestFactory, and posts it with sendRequest through HttpConnector.
 * sendRequest logs each failure and rethrows it. fetchSubmitForm catches everything, so callers
 * always get a ServerResponseVO. Unlike the profile and social-login services, only status and msg
 * are copied; the reply itself is not attached as data.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.SubmitFormInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchSubmitFormService 
{
	/**
	 * The ten values go positionally into the SubmitFormInfo constructor, so their order must
	 * match it.
	 */
	public JSONObject generateRequestJSON(String supplierid,String name,String address, String phone, String fax, String camp_date,
			String pet_fees, String pet_allergies, String fee_exceptions, String promotion){		
		SubmitFormInfo requestSubmitFormInfo = new SubmitFormInfo(supplierid,name,address, phone, fax, camp_date,pet_fees, pet_allergies, fee_exceptions, promotion);
		RequestFactory requestFactory = new RequestFactory();
		return requestFactory.getFinalRequestObject(requestSubmitFormInfo);
	}
	

	public ServerResponseVO fetchSubmitForm(Context context, String strURL, String supplierid,String name,String address, String phone, String fax, String camp_date,
			String pet_fees, String pet_allergies, String fee_exceptions, String promotion){

		ServerResponseVO serverResponse = new ServerResponseVO();
		try {
			
			JSONObject requestJSON = generateRequestJSON(supplierid,name,address, phone, fax, camp_date,pet_fees, pet_allergies, fee_exceptions, promotion);
			Utility.debugger("jvs fetchSubmitForm URL....."+strURL);
			Utility.debugger("jvs fetchSubmitForm requestJSON....."+requestJSON);
			JSONObject responseJSON = sendRequest(strURL, requestJSON,context);
			Utility.debugger("jvs fetchSubmitForm responseJSON....."+responseJSON);
			// Reads data.status and then data.msg. A missing key throws JSONException, which is
			// caught below, and status can already be set when msg fails.
			if(responseJSON!=null){
				serverResponse.setStatus(responseJSON.getJSONObject("data").getString("status"));
				serverResponse.setMsg(responseJSON.getJSONObject("data").getString("msg"));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponse;
	}
	
	/**
	 * The context argument is not read. The request is logged before sending, so a null
	 * requestJSON fails there with NullPointerException, which the last inner catch rethrows. The
	 * outer catch sends each exception through rethrow, so checked types escape without a throws
	 * clause.
	 */
	public JSONObject sendRequest(String strURL, JSONObject requestJSON,Context context) 
	{
        JSONObject responseJSON = null;	        
        
        new ArrayList<Object>(0);
        try
        {
        	
            try
            {
            	Utility.debugger("jvs URL req"+requestJSON.toString());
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
		// The cast is erased at runtime, so the original exception is thrown unchanged. The
		// RuntimeException return type only lets the caller write "throw rethrow(e)".
		throw (T) thrown;
	}
}
