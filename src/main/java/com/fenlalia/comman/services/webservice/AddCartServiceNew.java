/*
 * Sends an add-to-cart request built from StoreProduct items and returns the server's answer as a
 * ServerResponseVO. generateRequestJSON wraps the products and user values in an AddToCartVONew
 * and lets RequestFactory produce the body. addCart posts it through sendRequest to the same cart
 * endpoint the older service uses, then copies status and msg out of the reply's "data" object.
 * All exceptions end inside addCart, so a failed call returns a result with only its initial
 * values.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddToCartVONew;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCartServiceNew {

    /**
     * The request body comes from RequestFactory.getFinalRequestObject applied to an
     * AddToCartVONew built from these arguments.
     */
    public JSONObject generateRequestJSON(ArrayList<StoreProduct> productDetailVOs, String authToken, String user_type, String isLowDesign) {
        RequestFactory requestFactory = new RequestFactory();
        AddToCartVONew addToCartVO = new AddToCartVONew(productDetailVOs, authToken, user_type, isLowDesign);
        return requestFactory.getFinalRequestObject(addToCartVO);
    }

    public ServerResponseVO addCart(Context context, ArrayList<StoreProduct> lstProducts, String authToken, String user_type, String isLowDesign) {

        // Remains null when the request throws, leaving the returned result unfilled.
        JSONObject response = null;
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        try {
            JSONObject jObject = generateRequestJSON(lstProducts, authToken, user_type, isLowDesign);

            Utility.debugger("jvs addCart URL " + AllURL.NEW_CRM1_URL + Tags.AddCartWebservice);
            Utility.debugger("jvs addCart req" + jObject);

            response = sendRequest(AllURL.NEW_CRM1_URL + Tags.AddCartWebservice, jObject, context);
            Utility.debugger("jvs addCart responseJSON..............." + response);

            // A reply whose "data" lacks msg still gets its status copied, because getString
            // throws only at the second read; data is never set in that case.
            if (response != null) {
                serverResponseVO.setStatus(response.getJSONObject("data").getString("status"));
                serverResponseVO.setMsg(response.getJSONObject("data").getString("msg"));
                serverResponseVO.setData(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseVO;

    }

    public JSONObject sendRequest(String url, JSONObject jObject, Context ctx) throws MalformedURLException,
            SocketTimeoutException, IOException, JSONException {
        ArrayList<String> responseList = new ArrayList<String>(0);
        JSONObject responseJsonObject = null;
        try {
            Utility.debugger("jvs URL req" + jObject.toString());

            // Posts the JSON and returns the parsed reply; any exception from it goes to the
            // matching catch below.
            responseJsonObject = HttpConnector.getJSONObject(url, jObject);
        } catch (MalformedURLException exception) {
            Utility.debugger("MalformedURLException");
            exception.printStackTrace();
            // Each catch logs which kind of failure occurred and then rethrows the same exception,
            // so addCart sees the original error.
            throw exception;
        } catch (SocketTimeoutException exception) {
            Utility.debugger("SocketTimeoutException");
            exception.printStackTrace();
            throw exception;
        } catch (IOException exception) {
            Utility.debugger("IOException");
            exception.printStackTrace();
            throw exception;
        } catch (JSONException exception) {
            Utility.debugger("JSONException");
            exception.printStackTrace();
            throw exception;
        } catch (Exception exception) {
            Utility.debugger("Exception");
            exception.printStackTrace();
            throw exception;
        }

        return responseJsonObject;
    }
}
