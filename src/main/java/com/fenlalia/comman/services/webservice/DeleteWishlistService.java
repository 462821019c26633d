package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.DeleteItemInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Takes one product out of the user's wishlist; the screens show the answered status and msg.
 */
public class DeleteWishlistService extends StatusReplyService {

    public ServerResponseVO deleteWishlist(Context context, String url, String email, String userId, String productId) {
        return fetch(context, url, new DeleteItemInfo(email, userId, productId, null));
    }
}
