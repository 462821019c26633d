package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends new quantities of cart lines. The cart screen builds the request (UpdateCartVO) and hands
 * it over as JSON text; the reply's status and msg are copied into a ServerResponseVO.
 */
public class UpdateCartService {

    public JSONObject generateRequestJSON(String requestString) throws JSONException {
        return new JSONObject(requestString);
    }

    /**
     * Never throws; after a failure the response keeps what was set before it.
     */
    public ServerResponseVO updateCart(Context context, String requestString) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.UpdateCartWebservice, generateRequestJSON(requestString));
            serverResponse.setStatus(response.getJSONObject("data").getString("status"));
            serverResponse.setMsg(response.getJSONObject("data").getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs updateCart url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
