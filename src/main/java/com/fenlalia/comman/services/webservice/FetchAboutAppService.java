/*
 * Fetches the about-app content from the server and maps the reply onto GetSignupData. aboutApp
 * builds the request through RequestFactory, and sendUrl posts it with HttpConnector and converts
 * the reply with Gson. aboutApp stores the Context that check_Internet later reads, so it has to
 * be the entry point; sendUrl called first would find no context. Failures come back as a null
 * result rather than an exception, with isNetError set when there is no usable network and
 * isOtherError set when the request or the mapping throws.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetSignupData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AboutAppInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchAboutAppService {
    Context context;
    public boolean isNetError = false;
    public boolean isOtherError = false;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    Gson gson;

    public GetSignupData aboutApp(Context context) {

        this.context = context;
        AboutAppInfo aboutAppInfo = new AboutAppInfo();

        RequestFactory requestFactory = new RequestFactory();
        JSONObject requestObject = requestFactory.getFinalRequestObject(aboutAppInfo);

        return (GetSignupData) sendUrl(AllURL.NEW_CRM1_URL + Tags.GetAboutUsWebservice, requestObject, new GetSignupData());
    }

    /**
     * The third argument only tells Gson which class to build; the passed instance itself is not
     * filled. isOtherError is cleared here and isNetError in check_Internet, so both flags
     * describe only the latest call.
     */
    public Object sendUrl(String mStringURL, JSONObject requestJson, Object mReturnObject) {
        isOtherError = false;
        Object responsedata = null;
        if (check_Internet()) {
            try {
                gson = new Gson();
                JSONObject responseObject = HttpConnector.getJSONObject(mStringURL, requestJson);
                responsedata = gson.fromJson(responseObject.toString(), mReturnObject.getClass());
            } catch (Exception e) {
                isOtherError = true;
                e.printStackTrace();
            }
        }
        return responsedata;
    }

    /**
     * An absent active network, or one that is neither connected nor connecting, counts as offline
     * and stops sendUrl before any request is made.
     */
    public boolean check_Internet() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isNetError = false;
            return true;
        } else {
            isNetError = true;
            return false;
        }
    }
}
