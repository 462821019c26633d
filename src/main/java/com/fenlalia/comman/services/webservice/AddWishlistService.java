package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddWishlistInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends products to the add-to-wishlist endpoint and copies the status and msg from the reply's
 * "data" object.
 */
public class AddWishlistService {

    public JSONObject generateRequestJSON(ArrayList<ProductVO> products, String email, String userId, String supplierId) {
        return new RequestFactory().getFinalRequestObject(new AddWishlistInfo(products, email, userId, supplierId));
    }

    /**
     * Never throws; after a failure the response keeps what was set before it.
     */
    public ServerResponseVO addWishlist(Context context, ArrayList<ProductVO> products, String email, String userId, String supplierId) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.AddWishlistWebservice,
                    generateRequestJSON(products, email, userId, supplierId));
            serverResponse.setStatus(response.getJSONObject("data").getString("status"));
            serverResponse.setMsg(response.getJSONObject("data").getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs addWishlist url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
