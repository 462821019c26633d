package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddressInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Asks the address endpoint to delete one of the user's addresses and reads the reply as
 * AddSingleAddressService does.
 */
public class DeleteAddressService extends AddSingleAddressService {

    public ServerResponseVO deleteAddress(Context context, String url, String email, String userId, String addressId) {
        return sendAddress(context, url, new AddressInfo(addressId, email, userId));
    }
}
