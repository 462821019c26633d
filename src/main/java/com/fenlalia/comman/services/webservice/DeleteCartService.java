package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.DeleteItemInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes one line out of the user's cart and copies the status and msg from the reply's "data"
 * object.
 */
public class DeleteCartService {

    public JSONObject generateRequestJSON(String email, String userId, String productId, String itemId) {
        return new RequestFactory().getFinalRequestObject(new DeleteItemInfo(email, userId, productId, itemId));
    }

    /**
     * Never throws; after a failure the response keeps what was set before it.
     */
    public ServerResponseVO deleteCart(Context context, String url, String email, String userId, String productId, String itemId) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject response = sendRequest(url, generateRequestJSON(email, userId, productId, itemId));
            serverResponse.setStatus(response.getJSONObject("data").getString("status"));
            serverResponse.setMsg(response.getJSONObject("data").getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs delete url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
