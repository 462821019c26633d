package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the services that answer with a status share: posts a request object and copies
 * data.status, data.msg and the whole reply into a ServerResponseVO.
 */
class StatusReplyService {

    /**
     * Never throws: a failed request or reply leaves the fields not reached unset. The request
     * is not logged, as some carry passwords.
     */
    ServerResponseVO fetch(Context context, String url, Object request) {
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        try {
            JSONObject responseJSON = sendRequest(url, new RequestFactory().getFinalRequestObject(request), context);
            Utility.debugger("jvs response " + url + "..." + responseJSON);
            serverResponseVO.setStatus(responseJSON.getJSONObject("data").getString("status"));
            serverResponseVO.setMsg(responseJSON.getJSONObject("data").getString("msg"));
            serverResponseVO.setData(responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseVO;
    }

    public JSONObject sendRequest(String url, JSONObject request, Context context) throws IOException, JSONException {
        return HttpConnector.getJSONObject(url, request);
    }
}
