package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetOrdersDetailInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the products of an earlier order back into the user's cart; the reply (status and msg) is
 * mapped with Gson into GetOrderDetailsData.
 */
public class FetchReOrderService {

    public JSONObject generateRequestJSON(String orderId, String userId) {
        return new RequestFactory().getFinalRequestObject(new GetOrdersDetailInfo(Tags.SUPPLIER_ID, userId, orderId));
    }

    /**
     * Returns null when the request or the parse fails.
     */
    public GetOrderDetailsData reOrders(Context context, String orderId, String userId) {
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.ReOrderWebservice, generateRequestJSON(orderId, userId));
            return new Gson().fromJson(response.toString(), GetOrderDetailsData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs reorder url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
