package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddressInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new address of the user and copies data.status, data.msg and the address_id that the
 * server gave it into a ServerResponseVO.
 */
public class AddSingleAddressService {

    public JSONObject generateRequestJSON(AddressInfo addressInfo) {
        return new RequestFactory().getFinalRequestObject(addressInfo);
    }

    public ServerResponseVO addSingleAddress(Context context, String url, String email, String userId, String state, String city,
                                             String addressOne, String addressTwo, String company, String zipcode, String firstName,
                                             String lastName, String mobile, String countryId, String stateId, String isDefault) {
        return sendAddress(url, new AddressInfo(null, email, userId, state, city, addressOne, addressTwo, company, zipcode,
                firstName, lastName, mobile, countryId, stateId, isDefault));
    }

    /**
     * Never throws: a failed request or a reply without data.status returns the response with
     * status unset, which the screens take as a failure.
     */
    public ServerResponseVO sendAddress(String url, AddressInfo addressInfo) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject data = sendRequest(url, generateRequestJSON(addressInfo)).getJSONObject("data");
            serverResponse.setStatus(data.getString("status"));
            serverResponse.setMsg(data.getString("msg"));
            serverResponse.setAddress_id(data.optString("address_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs address url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
