package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Refreshes the local wishlist from the server for the logged-in user, as the wishlist screen
 * does, so that the wishlist marks and count are right before that screen is opened, then
 * broadcasts the wishlist_count action so that the wishlist badge is redrawn. Nothing happens for
 * a visitor who has no stored user.
 */
public class FetchWishlistDataIntentService extends IntentService {

    public FetchWishlistDataIntentService() {
        super(FetchWishlistDataIntentService.class.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        GetLoginData loginData = new PostParseGet(this).getUserDataObj(this);
        if (loginData.getData() == null || loginData.getData().getUser() == null) {
            return;
        }
        String userId = loginData.getData().getUser().getQes_app_user_id();
        ServerResponseVO wishlistResponse = new GetAllWishlistService().getAllWishlist(this, AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice,
                userId, loginData.getData().getUser().getApp_user_email());
        if (wishlistResponse != null && "1".equals(wishlistResponse.getStatus())) {
            ArrayList<GetOrderData.ProductList> products = (ArrayList<GetOrderData.ProductList>) wishlistResponse.getData();
            new DBService().insertAllWishlist(this, products != null ? products : new ArrayList<GetOrderData.ProductList>(0), userId);
            sendBroadcast(new Intent(getString(R.string.wishlist_count)));
        }
    }
}
