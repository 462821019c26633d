/*
 * Posts a cash-on-delivery OTP check built from the customer id, store code, prefix, COD total,
 * grand total and app user id. generateRequestJSON wraps these in VerifyCODOTP and RequestFactory
 * turns them into the request JSON, which sendRequest sends with HttpConnector. verifyCODOTP
 * copies data.status and data.msg into a ServerResponseVO and also attaches the whole reply JSON
 * as its data, so callers can read further fields themselves. Failures are caught in verifyCODOTP,
 * and the ServerResponseVO comes back with its fields left as constructed.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.VerifyCODOTP;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCODOTPService {


    public JSONObject generateRequestJSON(final String customerId, final String storeCode, final String prefix, final String codTotal, final String grandTotal, final String appUserId) {

        VerifyCODOTP verifyCODOTP = new VerifyCODOTP(customerId, storeCode, prefix, codTotal, grandTotal, appUserId);
        return new RequestFactory().getFinalRequestObject(verifyCODOTP);
    }

    /**
     * Arguments are forwarded to VerifyCODOTP in the same order, so callers must keep that order;
     * for example, codTotal and grandTotal are both Strings, and swapping them would go unnoticed.
     */
    public ServerResponseVO verifyCODOTP(final Context mContext, final String mStringURL, String customerId, String storeCode, String prefix, String codTotal, String grandTotal, String appUserId) {
        JSONObject requestJSON;
        JSONObject responseJSON;
        ServerResponseVO objServerResponseVO = new ServerResponseVO();
        try {
            requestJSON = generateRequestJSON(customerId, storeCode, prefix, codTotal, grandTotal, appUserId);
            responseJSON = sendRequest(mStringURL, requestJSON, mContext);

            // These logs run only after sendRequest returns, so a call that throws logs none of
            // them; sendRequest then logs only the exception type.
            Utility.debugger("jvs verifyCODOTP url...." + mStringURL);
            Utility.debugger("jvs verifyCODOTP request...." + requestJSON);
            Utility.debugger("jvs verifyCODOTP response...." + responseJSON);

            if (null != responseJSON) {
                objServerResponseVO.setStatus(responseJSON.getJSONObject("data").getString("status"));
                objServerResponseVO.setMsg(responseJSON.getJSONObject("data").getString("msg"));
                // The raw reply object is stored as it was received, so data holds a JSONObject
                // here rather than a parsed list.
                objServerResponseVO.setData(responseJSON);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return objServerResponseVO;
    }

    /**
     * Unlike the similar senders in this package, this one does not log the request body. Each
     * failure is logged by type and rethrown unchanged.
     */
    public JSONObject sendRequest(String pRequestAPI, JSONObject pRequestJson, Context mContext) {
        ArrayList<Object> objAddressVOs = new ArrayList<Object>(0);
        try {
            // never runs; only lets the JSONException handler below compile
            if (false) {
                throw new JSONException("");
            }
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
