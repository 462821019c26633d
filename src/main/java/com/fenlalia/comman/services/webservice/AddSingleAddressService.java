package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddressInfo;
import com.fenlalia.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Posts a new address of the user and copies data.status, data.msg and the address_id that the
 * server gave it into a ServerResponseVO.
 */
public class AddSingleAddressService extends StatusReplyService {

    public ServerResponseVO addSingleAddress(Context context, String url, String email, String userId, String state, String city,
                                             String addressOne, String addressTwo, String company, String zipcode, String firstName,
                                             String lastName, String mobile, String countryId, String stateId, String isDefault) {
        return sendAddress(context, url, new AddressInfo(null, email, userId, state, city, addressOne, addressTwo, company, zipcode,
                firstName, lastName, mobile, countryId, stateId, isDefault));
    }

    /**
     * Never throws: a failed request or a reply without data.status returns the response with
     * status unset, which the screens take as a failure.
     */
    public ServerResponseVO sendAddress(Context context, String url, AddressInfo addressInfo) {
        ServerResponseVO serverResponse = fetch(context, url, addressInfo);
        if (serverResponse.getData() != null) {
            serverResponse.setAddress_id(((JSONObject) serverResponse.getData()).optJSONObject("data").optString("address_id"));
        }
        return serverResponse;
    }
}
