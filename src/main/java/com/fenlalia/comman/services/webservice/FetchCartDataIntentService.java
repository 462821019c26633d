package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Refreshes the local cart from the server for the logged-in user (GetAllCartService stores the
 * lines and coupons), then broadcasts the cart_count action so that the cart badge is redrawn.
 * Nothing happens for a visitor who has no stored user.
 */
public class FetchCartDataIntentService extends IntentService {

    public FetchCartDataIntentService() {
        super(FetchCartDataIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetLoginData loginData = new PostParseGet(this).getUserDataObj(this);
        if (loginData.getData() == null || loginData.getData().getUser() == null) {
            return;
        }
        ServerResponseVO cartResponse = new GetAllCartService().getAllCart(this, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
                loginData.getData().getUser().getQes_app_user_id(), loginData.getData().getUser().getApp_user_email());
        if ("1".equals(cartResponse.getStatus())) {
            sendBroadcast(new Intent(getString(R.string.cart_count)));
        }
    }
}
