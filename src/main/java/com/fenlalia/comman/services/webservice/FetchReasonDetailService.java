package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetReasonData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ReasonDetailInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the return reasons and the return policy that the order screens hand to the return
 * form, mapped with Gson into GetReasonData.
 */
public class FetchReasonDetailService {

    public JSONObject generateRequestJSON(String email) {
        return new RequestFactory().getFinalRequestObject(new ReasonDetailInfo(email));
    }

    /**
     * Throws when the request or the parse fails; the orders screen keeps its earlier reasons then.
     */
    public GetReasonData fetchReasonDetail(Context context, String email) throws IOException, JSONException {
        JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.OrderReasonWebservice, generateRequestJSON(email));
        return new Gson().fromJson(response.toString(), GetReasonData.class);
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs order reason url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
