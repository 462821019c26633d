/*
 * Asks the server about cash on delivery for a single order. The order id is wrapped in
 * CODCheckInfo, RequestFactory turns it into the request JSON, and sendRequest posts it through
 * HttpConnector. The data.status and data.msg of the reply are copied into a ServerResponseVO.
 * Exceptions from sendRequest travel unchecked into fetchCODInformation, which catches everything,
 * so a failed call returns a ServerResponseVO with its fields left as constructed.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.CODCheckInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCODInfoService {

    public JSONObject generateRequestJSON(String orderId) {

        CODCheckInfo codCheckInfo = new CODCheckInfo(orderId);
        return new RequestFactory().getFinalRequestObject(codCheckInfo);
    }

    /**
     * mContext is passed on to sendRequest but not read there.
     */
    public ServerResponseVO fetchCODInformation(final Context mContext, final String mStringURL, String orderId) {
        JSONObject requestJSON;
        JSONObject responseJSON;
        ServerResponseVO objServerResponseVO = new ServerResponseVO();
        try {

            requestJSON = generateRequestJSON(orderId);
            Utility.debugger("jvs fetchCODInformation URL....." + mStringURL);
            responseJSON = sendRequest(mStringURL, requestJSON, mContext);
            Utility.debugger("jvs fetchCODInformation responseJSON....." + responseJSON);

            // A reply lacking data, status or msg throws and is caught below. If only msg is
            // missing, status has already been set by then.
            if (null != responseJSON) {
                objServerResponseVO.setStatus(responseJSON.getJSONObject("data").getString("status"));
                objServerResponseVO.setMsg(responseJSON.getJSONObject("data").getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return objServerResponseVO;
    }

    /**
     * Logs the request body, then returns HttpConnector's reply. Each exception class is logged by
     * name with its stack trace, then rethrown as the same object.
     */
    public JSONObject sendRequest(String pRequestAPI, JSONObject pRequestJson, Context mContext) {
        ArrayList<Object> objAddressVOs = new ArrayList<Object>(0);
        try {
            // never runs; only lets the JSONException handler below compile
            if (false) {
                throw new JSONException("");
            }

            Utility.debugger("jvs URL req" + (pRequestJson.toString()));
            return HttpConnector.getJSONObject(pRequestAPI, pRequestJson);
        } catch (MalformedURLException urlException) {
            Utility.debugger("MalformedURLException");
            urlException.printStackTrace();
            throw sneakyThrow(urlException);
        } catch (SocketTimeoutException socketTimeoutException) {
            Utility.debugger("SocketTimeoutException");
            socketTimeoutException.printStackTrace();
            throw sneakyThrow(socketTimeoutException);
        } catch (IOException io) {
            Utility.debugger("IOException");
            io.printStackTrace();
            throw sneakyThrow(io);
        } catch (JSONException jsonException) {
            Utility.debugger("JSONException");
            jsonException.printStackTrace();
            throw sneakyThrow(jsonException);
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw sneakyThrow(e);
        }

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
