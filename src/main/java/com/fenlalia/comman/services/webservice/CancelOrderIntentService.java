package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.UpdateOrderInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks an order as canceled when its online payment was abandoned. The payment screens start it
 * with the order number in the "order_id" extra and move on without waiting for the reply.
 */
public class CancelOrderIntentService extends IntentService {

    public CancelOrderIntentService() {
        super(CancelOrderIntentService.class.getName());
    }

    public JSONObject generateRequestJSON(String orderId) {
        return new RequestFactory().getFinalRequestObject(new UpdateOrderInfo(Tags.SUPPLIER_ID, orderId, "Canceled"));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.UpdateOrdersWebservice,
                    generateRequestJSON(intent.getStringExtra("order_id")));
            Utility.debugger("jvs cancel order response..." + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs cancel order url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
