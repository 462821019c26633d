/*
 * Fetches the states of a region and maps the JSON reply onto a GetStateData with Gson.
 * fetchStateData stores the context, builds the request through RequestFactory and calls sendUrl.
 * sendUrl first calls check_Internet, which needs that context, so fetchStateData must have run
 * before sendUrl or check_Internet is called on its own. Failures show up as a null result
 * together with the public flags isNetError and isOtherError. These flags belong to the instance
 * and are overwritten by each call.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetStateData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetStateInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchStateService {

	public static final String PARAM_DETAILS = "detail";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_CODE = "code";
	public static final String PARAM_REGION_ID = "region_id";
	
	Gson gson;
	Context context;
	
	ConnectivityManager connectivityManager;
    NetworkInfo networkInfo ;
    
	public boolean isNetError = false;
	public boolean isOtherError = false;
    
	/**
	 * Returns null when there is no network (isNetError) or when the request or parsing fails
	 * (isOtherError).
	 */
	public GetStateData fetchStateData(Context context, String region_id) {

		this.context = context;

		GetStateInfo requestJSONData = new GetStateInfo(region_id);
		RequestFactory requestFactory = new RequestFactory();
		JSONObject finalRequestJSON = requestFactory.getFinalRequestObject(requestJSONData);

		String mStringURL = AllURL.NEW_CRM1_URL + Tags.GetStatesWebservice;
		
		Utility.debugger("jvs state url......"+mStringURL);
		Utility.debugger("jvs state request......"+finalRequestJSON);
		
		GetStateData stateData = new GetStateData();
		// The empty GetStateData only supplies its class to Gson; the returned object replaces it.
		stateData = (GetStateData) sendUrl(mStringURL,finalRequestJSON,stateData);
		
		Utility.debugger("jvs state response......"+stateData);

		return stateData;
	}

	/**
	 * Deserialises the reply into object.getClass(), so object must be non-null and of the type
	 * the caller casts to. isOtherError is reset on entry, and isNetError is set by
	 * check_Internet.
	 */
	public Object sendUrl(String mStringURL,JSONObject requestJSON, Object object) {

		isOtherError = false;
		JSONObject responseJSON = null;
		Object finalObject = null;
		if (check_Internet()) {
			try {
				gson = new Gson();
				
				responseJSON = HttpConnector.getJSONObject(mStringURL, requestJSON);
				finalObject = gson.fromJson(responseJSON.toString(),	object.getClass());
			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}

		}

		return finalObject;

	}

	public boolean check_Internet() {
		boolean check = true;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, or one that is neither connected nor connecting, isNetError is
		// set and no request is made.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			isNetError = true;
			 check = false;
		}else{
		isNetError = false;
		}
		return check;
	}
}
