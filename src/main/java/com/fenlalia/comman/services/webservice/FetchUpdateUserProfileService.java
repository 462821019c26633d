/*
 * Sends a user's edited profile to a caller-given URL and returns the server's verdict.
 * fetchUpdateUserProfileInfo passes its fifteen fields to generateRequestJSON, which wraps them in
 * an UpdateUserProfileInfo and lets RequestFactory build the body. It logs each field and posts
 * the body with sendRequest through HttpConnector. sendRequest logs the kind of any failure and
 * rethrows it, and fetchUpdateUserProfileInfo catches every exception. So callers always receive a
 * ServerResponseVO, filled with status, msg and the full reply only when a non-null reply carries
 * both keys. The class keeps no state between calls.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.UpdateUserProfileInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchUpdateUserProfileService 
{

	/**
	 * The fifteen strings go positionally into UpdateUserProfileInfo, so the order here must match
	 * its constructor, from supplierid first to phone_code last.
	 */
	public JSONObject generateRequestJSON(
			String supplierid,
			String first_name,
			String last_name,
			String address1,
			String address2,
			String mobile,
			String country,
			String country_id,
			String state,
			String state_id,
			String city,
			String zipcode,
			String comp_name,
			String comp_number,
			String phone_code
			){		
		UpdateUserProfileInfo requestUserProfileInfo = new UpdateUserProfileInfo(
				supplierid,
				first_name,
				last_name,
				address1,
				address2,
				mobile,
				country,
				country_id,
				state,
				state_id,
				city,
				zipcode,
				comp_name,
				comp_number,
				phone_code);
		
		RequestFactory requestFactory = new RequestFactory();
		return requestFactory.getFinalRequestObject(requestUserProfileInfo);
	}

	/**
	 * Arguments map one-to-one onto generateRequestJSON in the same order. Note that
	 * mStringCompanyName feeds comp_name, mStringContactNo feeds comp_number and mStringPhoneCode
	 * feeds phone_code. The context is only passed on to sendRequest, which does not read it.
	 */
	public ServerResponseVO fetchUpdateUserProfileInfo(Context context, String strURL,
			String supplierid, String mStringFirstName,
			String mStringLastName, String mStringAdd1, String mStringAdd2,
			String mStringMobileNo, String mStringCountry,
			String mStringCountryID, String mStringState, String mStringStateID,
			String mStringCity, String mStringZipCode,
			String mStringCompanyName, String mStringContactNo,
			String mStringPhoneCode) 
	{

		ServerResponseVO serverResponse = new ServerResponseVO();
		try 
		{
			
			JSONObject requestJSON = generateRequestJSON(supplierid,
					mStringFirstName,
					mStringLastName,
					mStringAdd1,
					mStringAdd2,
					mStringMobileNo,
					mStringCountry,
					mStringCountryID,
					mStringState,
					mStringStateID,
					mStringCity,
					mStringZipCode,
					mStringCompanyName,
					mStringContactNo,
					mStringPhoneCode);
			
			// Every field is written to debug output before sending, so the profile values appear
			// in the logs whenever Utility.debugger prints.
			Utility.debugger("jvs update URL " + strURL);
			Utility.debugger("jvs mStringFirstName " + mStringFirstName);
			Utility.debugger("jvs mStringLastName " + mStringLastName);
			Utility.debugger("jvs mStringAdd1 " + mStringAdd1);
			Utility.debugger("jvs mStringAdd2 " + mStringAdd2);
			Utility.debugger("jvs mStringMobileNo " + mStringMobileNo);
			Utility.debugger("jvs mStringCountry " + mStringCountry);
			Utility.debugger("jvs mStringCountryID " + mStringCountryID);
			Utility.debugger("jvs mStringState " + mStringState);
			Utility.debugger("jvs mStringStateID " + mStringStateID);
			Utility.debugger("jvs mStringCity " + mStringCity);
			Utility.debugger("jvs mStringZipCode " + mStringZipCode);
			Utility.debugger("jvs mStringCompanyName " + mStringCompanyName);
			Utility.debugger("jvs mStringContactNo " + mStringContactNo);
			Utility.debugger("jvs mStringPhoneCode " + mStringPhoneCode);
			
			JSONObject responseJSON = sendRequest(strURL, requestJSON,context);
			
			Utility.debugger("jvs responseJSON fetchUpdateUserProfileInfo " + responseJSON);
			// A null reply leaves the ServerResponseVO untouched.
			if(responseJSON!=null)
			{
				// Status comes first, so a reply with data.status but no data.msg leaves status
				// set and data unset when the JSONException is caught below.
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
	 * Each inner catch logs a label for the exception type and rethrows it. The outer catch sends
	 * it through rethrow, so checked exceptions leave without a throws clause. A null requestJSON
	 * fails at the log line with NullPointerException, which the last inner catch rethrows the
	 * same way.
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
		// The cast to T is erased at runtime, so the original exception object is thrown as is.
		// The return type only lets callers write "throw rethrow(e)" so the method visibly ends.
		throw (T) thrown;
	}
	
}
