/*
 * Submits a return form to the server and reports the outcome. The twelve form values and the
 * image list are wrapped in AddReturnFormInfo, and RequestFactory turns them into the final
 * request JSON. sendRequest posts that JSON with HttpConnector. The status and msg inside the
 * reply's data object are copied into a ServerResponseVO. sendRequest lets every failure escape
 * unchecked and fetchAddReturnInfo catches them all, so a failed call is seen as a
 * ServerResponseVO with its fields left as constructed, not as an exception.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddReturnFormInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ImageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchAddReturnInfoService {

    /**
     * The values are positional and all but the last are Strings, so swapping two of them still
     * compiles but sends each in the other's place.
     */
    public JSONObject generateRequestJSON(final String app_user_id, final String zip, final String orderId, final String quantity, final String price, final String totalbill, final String store, final String email, final String source, final String full_address, final String contact, final ArrayList<ImageVO> imgVo) {

        AddReturnFormInfo info = new AddReturnFormInfo(app_user_id, zip, orderId, quantity, price, totalbill, store, email, source, full_address, contact, imgVo);
        return new RequestFactory().getFinalRequestObject(info);
    }

    /**
     * mContext is only handed on to sendRequest, which does not read it.
     */
    public ServerResponseVO fetchAddReturnInfo(final Context mContext, final String mStringURL, final String app_user_id, final String zip, final String orderId, final String quantity, final String price, final String totalbill, final String store, final String email, final String source, final String full_address, final String contact, final ArrayList<ImageVO> imgVo) {
        JSONObject requestJSON;
        JSONObject responseJSON;
        ServerResponseVO objServerResponseVO = new ServerResponseVO();
        try {

            requestJSON = generateRequestJSON(app_user_id, zip, orderId, quantity, price, totalbill, store, email, source, full_address, contact, imgVo);

            Utility.debugger("jvs fetchAddReturnInfo URL....." + mStringURL);
            Utility.debugger("jvs fetchAddReturnInfo request....." + requestJSON);

            responseJSON = sendRequest(mStringURL, requestJSON, mContext);

            Utility.debugger("jvs fetchAddReturnInfo responseJSON....." + responseJSON);

            // A null reply leaves the response object untouched. A reply lacking data, status or
            // msg throws JSONException, which is caught below, possibly after status was already
            // set; for example, {"data":{"status":"1"}} sets status "1" and then fails on msg,
            // leaving msg unset.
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
     * Logs the request body and returns HttpConnector's reply. Each failure type is logged by name
     * and its stack trace printed, then the same exception object is rethrown for
     * fetchAddReturnInfo to catch.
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
