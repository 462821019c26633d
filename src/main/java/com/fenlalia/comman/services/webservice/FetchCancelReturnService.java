/*
 * Asks the server to cancel a return for a given user and transaction. The two ids are wrapped in
 * CancelReturnInfo, and RequestFactory turns them into the request JSON. sendRequest posts it with
 * HttpConnector and fetchCancelReturnInfo copies data.status and data.msg of the reply into a
 * ServerResponseVO. sendRequest lets every failure escape unchecked, and fetchCancelReturnInfo
 * catches all of them, so callers see a failed or empty reply only as a ServerResponseVO whose
 * fields are left as constructed.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.CancelReturnInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCancelReturnService {

    public JSONObject generateRequestJSON(String app_user_id, String transactionid) {

        CancelReturnInfo info = new CancelReturnInfo(app_user_id, transactionid);
        return new RequestFactory().getFinalRequestObject(info);
    }

    /**
     * The URL and request are logged before sending, so they still appear in the log when the
     * request then throws.
     */
    public ServerResponseVO fetchCancelReturnInfo(final Context mContext, final String mStringURL, final String app_user_id, final String transactionid) {
        JSONObject requestJSON;
        JSONObject responseJSON;
        ServerResponseVO objServerResponseVO = new ServerResponseVO();
        try {

            requestJSON = generateRequestJSON(app_user_id, transactionid);

            Utility.debugger("jvs fetchCancelReturnInfo URL...." + mStringURL);
            Utility.debugger("jvs fetchCancelReturnInfo request...." + requestJSON);

            responseJSON = sendRequest(mStringURL, requestJSON, mContext);

            Utility.debugger("jvs fetchCancelReturnInfo responseJSON...." + responseJSON);

            // A null reply leaves the response object untouched. A reply missing data, status or
            // msg throws and is caught below; for example, {"data":{"status":"0"}} leaves status
            // set to "0" and msg unset.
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
     * Logs the request body and returns HttpConnector's reply unchanged. Each exception type is
     * logged by name with its stack trace and rethrown as the same object.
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
