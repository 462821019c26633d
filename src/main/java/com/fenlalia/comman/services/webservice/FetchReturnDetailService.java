/*
 * Builds a return-detail request from the email, order id, return id and product id, posts it to
 * the CRM return-detail endpoint through HttpConnector, and maps the reply text with Gson into
 * GetReturnDetailsData. Unlike the list services that catch and return null, fetchReturnData lets
 * IOException and JSONException from the post or the JSON handling reach its caller.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetReturnDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ReturnDetailInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one return of an order, mapped with Gson into GetReturnDetailsData.
 */
public class FetchReturnDetailService {

    public JSONObject generateRequestJSON(String email, String orderId, String returnId, String productId) {
        // The four values are handed to ReturnDetailInfo in the order received, and RequestFactory
        // wraps that object into the final request JSONObject.
        return new RequestFactory().getFinalRequestObject(new ReturnDetailInfo(email, orderId, returnId, productId));
    }

    /**
     * Throws when the request or the parse fails; the return screen keeps what it showed then.
     */
    public GetReturnDetailsData fetchReturnData(Context context, String email, String orderId, String returnId, String productId)
            throws IOException, JSONException {
        JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.ReturnDetailWebservice,
                generateRequestJSON(email, orderId, returnId, productId));
        // Gson reads the reply as text, so fields absent from the JSON keep their default values
        // in GetReturnDetailsData.
        return new Gson().fromJson(response.toString(), GetReturnDetailsData.class);
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs return detail url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
