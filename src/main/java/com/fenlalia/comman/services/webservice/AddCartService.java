/*
 * Sends an add-to-cart request for a list of product details and turns the reply into a
 * ServerResponseVO. addCart builds the body with generateRequestJSON, posts it through
 * sendRequest, and then copies status and msg from the reply's "data" object. sendRequest logs and
 * rethrows each failure, and addCart catches every exception, so callers get a ServerResponseVO
 * back and must check its fields instead of catching errors.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddToCartVO;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCartService {


    /**
     * The body is whatever RequestFactory builds from an AddToCartVO holding these four values; no
     * network call happens here.
     */
    public JSONObject generateRequestJSON(ArrayList<ProductDetailVO> productDetailVOs, String authToken, String user_type, String isLowDesign) {
        RequestFactory requestFactory = new RequestFactory();
        AddToCartVO addToCartVO = new AddToCartVO(productDetailVOs, authToken, user_type, isLowDesign);
        return requestFactory.getFinalRequestObject(addToCartVO);
    }

    public ServerResponseVO addCart(Context context, ArrayList<ProductDetailVO> lstProducts, String authToken, String user_type, String isLowDesign) {

        // Stays null when sendRequest throws, so the result keeps its initial values.
        JSONObject response = null;
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        try {
            JSONObject jObject = generateRequestJSON(lstProducts, authToken, user_type, isLowDesign);

            Utility.debugger("jvs addCart URL..." + AllURL.NEW_CRM1_URL + Tags.AddCartWebservice);
            Utility.debugger("jvs addCart req..." + jObject);

            response = sendRequest(AllURL.NEW_CRM1_URL + Tags.AddCartWebservice, jObject, context);
            Utility.debugger("jvs addCart responseJSON...." + response);

            // Status is copied first. If "data" has a status but no msg, getString throws after
            // status is set, so msg and data keep their initial values.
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

            // The network exchange happens here; its exceptions reach the catch blocks below.
            responseJsonObject = HttpConnector.getJSONObject(url, jObject);
        } catch (MalformedURLException exception) {
            Utility.debugger("MalformedURLException");
            exception.printStackTrace();
            // Each catch only logs the kind of failure and then rethrows the same exception
            // unchanged.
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
