package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ReadNotificationInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks one notification of the logged-in user as read. The notification list starts it with the
 * "notification_id" extra when a row is opened; it has already shown the row as read.
 */
public class UpdateNotificationStatus extends IntentService {

    public UpdateNotificationStatus() {
        super(UpdateNotificationStatus.class.getName());
    }

    public JSONObject generateRequestJSON(String userId, String notificationId) {
        return new RequestFactory().getFinalRequestObject(new ReadNotificationInfo(userId, notificationId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetLoginData loginData = new PostParseGet(this).getUserDataObj(this);
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.UpdateNotificationWebservice,
                    generateRequestJSON(loginData.getData().getUser().getQes_app_user_id(), intent.getStringExtra("notification_id")));
            Utility.debugger("jvs read notification response..." + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs read notification url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
