/*
 * Fetches a user's orders. fetchMyOrders builds the request from user and session ids, and sendUrl
 * checks connectivity, posts the request and maps the reply with Gson onto GetOrderDetailsData.
 * The isNetError and isOtherError flags record why a call returned null.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.MyOrdersInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchMyOrderService {
	/**
	 * Set by fetchMyOrders and read by check_Internet, so on a new instance sendUrl must not run
	 * before fetchMyOrders.
	 */
	Context context;

	public boolean isNetError = false;

	public boolean isOtherError = false;

	ConnectivityManager connectivityManager;

	NetworkInfo networkInfo;
	Gson gson;
	public GetOrderDetailsData fetchMyOrders(Context context,String userId,String sessionId)
	  {
		this.context=context;
		MyOrdersInfo localMyOrdersInfo = new MyOrdersInfo(userId,sessionId);
 		JSONObject params = new RequestFactory().getFinalRequestObject(localMyOrdersInfo);
	    String url = AllURL.NEW_CRM1_URL+ Tags.GetAllOrdersWebservice;
	    Utility.debugger("jvs myorder URL...."+url);
	    return (GetOrderDetailsData) sendUrl(url, params,new GetOrderDetailsData());
	}

	

	// Posts the request and parses the JSON response into the class of the given object.
	public Object sendUrl(String paramString, JSONObject postdata, Object classname) {

		// Stays null when offline or on any failure.
		Object dataCursor = null;

		// Reset on each call; isNetError is refreshed by check_Internet.
		isOtherError = false;

		if (check_Internet()) {

			try {
				 gson = new Gson();
				 JSONObject responseJson =HttpConnector.getJSONObject(paramString, postdata);
				 Utility.debugger("jvs myorder requestObject...." + postdata);
				 // Only the runtime class of classname is used; the passed instance itself is not
				 // filled.
				 dataCursor = gson.fromJson(responseJson.toString(),classname.getClass());
				
			 
			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();

			}
		}

		return dataCursor;

	}

	

	public boolean check_Internet() {

		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		connectivityManager = ((ConnectivityManager) context.getSystemService("connectivity"));
		networkInfo = connectivityManager.getActiveNetworkInfo();

		// A network that is still connecting counts as online.
		if (networkInfo == null || networkInfo.isConnectedOrConnecting() == false) {
			isNetError = true;
			return false;

		} else {
			isNetError = false;
			return true;
		}
	}

}
