package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetCurrencyInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Asks for the shop's currencies. Status, msg and the whole reply go into the ServerResponseVO;
 * the screens read data.details from it into the currency table.
 */
public class FetchCurrencyService extends StatusReplyService {

    public ServerResponseVO fetchCurrencyInfo(Context context, String url, String email) {
        return fetch(context, url, new GetCurrencyInfo(email));
    }
}
