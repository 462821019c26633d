package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.vos.ServerResponseVO;

/**
 * Takes one product out of the user's wishlist; the request and the reply are those of a cart
 * delete without a cart line.
 */
public class DeleteWishlistService extends DeleteCartService {

    public ServerResponseVO deleteWishlist(Context context, String url, String email, String userId, String productId) {
        return deleteCart(context, url, email, userId, productId, null);
    }
}
