/*
 * Sends an order-cancellation request and maps the reply onto GetOrderDetailsData. The user id,
 * refundable flag, transaction id and status go into CancelOrderInfo, and RequestFactory builds
 * the request JSON. sendUrl posts it to the cancel-order endpoint and converts the reply with
 * Gson. cancelOrders stores the Context that check_Internet needs, so it must run before sendUrl
 * is used. Failures return null, with isNetError set when there is no usable network and
 * isOtherError set when the request or the mapping throws.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.CancelOrderInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchCancelOrderService {

    Context context;
    public boolean isNetError = false;
    public boolean isOtherError = false;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    Gson gson;

    public GetOrderDetailsData cancelOrders(Context context, String qesUserId, String isAnyRefundable, String qesTransactionId, String status) {

        this.context = context;
        CancelOrderInfo cancelOrderInfo = new CancelOrderInfo(qesUserId, isAnyRefundable, qesTransactionId, status);

        RequestFactory requestFactory = new RequestFactory();
        JSONObject requestObject = requestFactory.getFinalRequestObject(cancelOrderInfo);
        Utility.debugger("jvs cancel order req....." + requestObject.toString());

        String cancelOrder = AllURL.NEW_CRM1_URL + Tags.CancelOrderWebservice;
        Utility.debugger("jvs cancel order url....." + cancelOrder);
        return (GetOrderDetailsData) sendUrl(cancelOrder, requestObject, new GetOrderDetailsData());
    }

    /**
     * mReturnObject only supplies the class for Gson. isOtherError is cleared here and isNetError
     * in check_Internet, so both flags reflect only the latest call.
     */
    public Object sendUrl(String mStringURL, JSONObject requestJson, Object mReturnObject) {
        isOtherError = false;
        Object responsedata = null;
        if (check_Internet()) {
            try {
                gson = new Gson();
                JSONObject responseObject = HttpConnector.getJSONObject(mStringURL, requestJson);
                responsedata = gson.fromJson(responseObject.toString(), mReturnObject.getClass());
                // This log comes after the mapping, so a reply that Gson cannot map is never
                // logged here.
                Utility.debugger("jvs cancel order responseObject....." + responseObject.toString());
            } catch (Exception e) {
                isOtherError = true;
                e.printStackTrace();
            }
        }
        return responsedata;
    }

    /**
     * Refreshes isNetError on every call. A missing active network, or one neither connected nor
     * connecting, stops the request before anything is sent.
     */
    public boolean check_Internet() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isNetError = false;
            return true;
        } else {
            isNetError = true;
            return false;
        }
    }
}
