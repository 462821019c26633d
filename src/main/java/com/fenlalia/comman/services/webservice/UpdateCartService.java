package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;
import com.google.gson.JsonParser;

/**
 * Sends new quantities of cart lines. The cart screen builds the request (UpdateCartVO) and hands
 * it over as JSON text, which goes out as it is; the reply's status and msg are copied.
 */
public class UpdateCartService extends StatusReplyService {

    public ServerResponseVO updateCart(Context context, String requestString) {
        return fetch(context, AllURL.NEW_CRM1_URL + Tags.UpdateCartWebservice, JsonParser.parseString(requestString));
    }
}
