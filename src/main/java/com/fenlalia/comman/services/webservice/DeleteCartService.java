package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.DeleteItemInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Takes one line out of the user's cart; the screen shows the answered status and msg.
 */
public class DeleteCartService extends StatusReplyService {

    public ServerResponseVO deleteCart(Context context, String url, String email, String userId, String productId, String itemId) {
        return fetch(context, url, new DeleteItemInfo(email, userId, productId, itemId));
    }
}
