package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddressInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Posts the changed fields of one of the user's addresses, named by its address_id, to the same
 * endpoint as a new address, and reads the same reply.
 */
public class EditSingleAddressService extends AddSingleAddressService {

    public ServerResponseVO editSingleAddress(Context context, String url, String addressId, String email, String userId, String state,
                                              String city, String addressOne, String addressTwo, String company, String zipcode,
                                              String firstName, String lastName, String mobile, String countryId, String stateId,
                                              String isDefault) {
        return sendAddress(context, url, new AddressInfo(addressId, email, userId, state, city, addressOne, addressTwo, company, zipcode,
                firstName, lastName, mobile, countryId, stateId, isDefault));
    }
}
