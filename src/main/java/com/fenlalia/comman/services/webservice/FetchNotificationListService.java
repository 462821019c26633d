/*
 * Builds a notification-list request for one user, posts it to the CRM notification endpoint
 * through HttpConnector and maps the JSON reply with Gson. generateRequestJSON and sendRequest are
 * public and separate, and listNotification chains them with a fixed URL and turns any failure
 * into null.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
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
 * Lists the user's notifications and maps the reply with Gson into GetNotificationData.
 */
public class FetchNotificationListService {

    public JSONObject generateRequestJSON(String userId) {
        // Only the user id is given; the second ReadNotificationInfo argument is passed as null,
        // and RequestFactory wraps the info object into the final request JSON.
        return new RequestFactory().getFinalRequestObject(new ReadNotificationInfo(userId, null));
    }

    /**
     * Returns null when the request or the parse fails.
     */
    public GetNotificationData listNotification(Context context, String userId) {
        try {
            JSONObject response = sendRequest(AllURL.NEW_CRM1_URL + Tags.NotificationListWebservice, generateRequestJSON(userId));
            // The reply is converted back to text because Gson parses strings, not org.json
            // objects.
            return new Gson().fromJson(response.toString(), GetNotificationData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs list notification url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
