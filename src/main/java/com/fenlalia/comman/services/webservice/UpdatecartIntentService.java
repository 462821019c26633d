package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

/**
 * Sends the cart screen's pending quantity changes (the "request_string" extra) after the screen
 * has gone, on the IntentService worker thread.
 */
public class UpdatecartIntentService extends IntentService {

    public UpdatecartIntentService() {
        super(UpdatecartIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new UpdateCartService().updateCart(this, intent.getStringExtra("request_string"));
    }
}
