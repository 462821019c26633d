/*
 * Builds one AddWishlistInfo from the products and user ids and posts it through the inherited
 * fetch.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddWishlistInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Sends products to the add-to-wishlist endpoint; the screens show the answered status and msg.
 */
public class AddWishlistService extends StatusReplyService {

    /**
     * The URL is AllURL.NEW_CRM1_URL followed by Tags.AddWishlistWebservice; the ServerResponseVO
     * from fetch is returned unchanged, with no checks here.
     */
    public ServerResponseVO addWishlist(Context context, ArrayList<ProductVO> products, String email, String userId, String supplierId) {
        return fetch(context, AllURL.NEW_CRM1_URL + Tags.AddWishlistWebservice, new AddWishlistInfo(products, email, userId, supplierId));
    }
}
