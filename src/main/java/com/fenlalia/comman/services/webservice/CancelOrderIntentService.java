package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.UpdateOrderInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;

/**
 * Marks an order as canceled when its online payment was abandoned. The payment screens start it
 * with the order number in the "order_id" extra and move on without waiting for the reply.
 */
public class CancelOrderIntentService extends IntentService {

    public CancelOrderIntentService() {
        super(CancelOrderIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new StatusReplyService().fetch(this, AllURL.NEW_CRM1_URL + Tags.UpdateOrdersWebservice,
                new UpdateOrderInfo(Tags.SUPPLIER_ID, intent.getStringExtra("order_id"), "Canceled"));
    }
}
