/*
 * Loads the brands for a category. generateRequestJson wraps the category id and size in
 * GetBrandInfo, sendRequest posts the request, and parseSearchData turns the reply's data.details
 * array into BrandVO objects that each carry a logo and a category id. fetchBrandResult ties these
 * steps together and reduces the outcome to a ServerResponseVO holding either status "1" with the
 * brand list or status "0". The PARAM_ constants are the JSON keys read from the reply.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.R;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetBrandInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.BrandVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBrandResult {

    /**
     * Keys of the reply wrapper, which is shaped like
     * {"data":{"status":..,"msg":..,"details":[..]}}.
     */
    public static final String PARAM_DATA = "data";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_MSG = "msg";
    public static final String PARAM_DETAILS = "details";

    /**
     * Keys read from each element of the details array.
     */
    public static final String PARAM_CATEGORY_ID = "categoryid";
    public static final String PARAM_LOGO = "logo";


    public JSONObject generateRequestJson(String categoryId, String size) {

        GetBrandInfo objGetBrandInfo = new GetBrandInfo(categoryId, size);
        RequestFactory requestFactory = new RequestFactory();
        JSONObject requestObject = requestFactory.getFinalRequestObject(objGetBrandInfo);
        Utility.debugger("jvs brand requestObject........" + requestObject.toString());
        return requestObject;
    }

    public ServerResponseVO fetchBrandResult(final Context mContext,
                                             final String mStringURL, String categoryId, String size) {
        JSONObject requestJson;
        JSONObject responseJSON;
        ServerResponseVO objServerResponseVO = new ServerResponseVO();
        ArrayList<BrandVO> brandVOs;
        try {

            requestJson = generateRequestJson(categoryId, size);
            Utility.debugger("jvs fetchBrandResult mStringURL........" + mStringURL);
            responseJSON = sendRequest(mStringURL, requestJson, mContext);

            // Three outcomes are possible. A status of "1" (case ignored) with at least one brand
            // gives status "1" and the list. A status of "1" with no brands gives "0" plus the
            // error_response string. Any other status gives "0" with no message. A null reply
            // leaves the object as constructed.
            if (null != responseJSON) {
                if (responseJSON.getJSONObject(PARAM_DATA).getString(PARAM_STATUS).equalsIgnoreCase("1")) {
                    Utility.debugger("jvs fetchBrandResult response........" + responseJSON);
                    brandVOs = parseSearchData(mContext, responseJSON);
                    if (null != brandVOs && brandVOs.size() > 0) {
                        objServerResponseVO.setData(brandVOs);
                        objServerResponseVO.setStatus("1");
                    } else {
                        objServerResponseVO.setStatus("0");
                        objServerResponseVO.setMsg(mContext.getResources().getString(R.string.error_response));
                    }
                } else {
                    objServerResponseVO.setStatus("0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one rethrown by sendRequest, discards fields already set
            // and returns a fresh ServerResponseVO, so callers see the same result as for a null
            // reply.
            objServerResponseVO = new ServerResponseVO();
        }
        return objServerResponseVO;
    }

    /**
     * A missing data or details key yields an empty list. A failure part way through the array
     * returns only the brands gathered before it.
     */
    public ArrayList<BrandVO> parseSearchData(Context mContext, JSONObject mJsonArray) {
        JSONArray brs;
        BrandVO objBrandVO = new BrandVO();
        ArrayList<BrandVO> brandVOs = new ArrayList<BrandVO>();
        ServerResponseVO objServerResponse = new ServerResponseVO();
        try {
            JSONArray jsonArray = mJsonArray.getJSONObject(PARAM_DATA).getJSONArray(PARAM_DETAILS);
            objServerResponse.setStatus(String.valueOf(mJsonArray.getJSONObject(PARAM_DATA).getInt(PARAM_STATUS)));
            objServerResponse.setMsg(mJsonArray.getJSONObject(PARAM_DATA).getString(PARAM_MSG));

            brs = jsonArray;
            for (int index = 0; index < brs.length(); index++) {
                // A new BrandVO is made for each element, so every list entry is a distinct
                // object.
                objBrandVO = new BrandVO();

                JSONObject jObj = brs.getJSONObject(index);
                // Each field has its own try, so an element missing "logo" or "categoryid" is
                // still added with that field unset. For example,
                // [{"logo":"a.png","categoryid":"5"},{"logo":"b.png"}] gives two brands, and the
                // second has no category id.
                try {
                    objBrandVO.setLogo_image(jObj.getString(PARAM_LOGO));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    objBrandVO.setCategoryId(jObj.getString(PARAM_CATEGORY_ID));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                brandVOs.add(objBrandVO);
            }
            objServerResponse.setData(brandVOs);
            return brandVOs;

        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
        return brandVOs;
    }

    /**
     * Logs the request body and posts it. Failures are logged by type and rethrown unchanged, and
     * fetchBrandResult catches them.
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
