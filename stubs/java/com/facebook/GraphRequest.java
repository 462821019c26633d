package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest. The Graph API can't be reached here:
 * a "me" request answers on the main thread with the account that the token stands for (id,
 * first_name, last_name, and email when it has one), as raw JSON; with no token it answers no user
 * and an empty response.
 */
public class GraphRequest {

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject user = null;
                if (mAccessToken != null) {
                    try {
                        user = new JSONObject().put("id", mAccessToken.mUserId).put("first_name", mAccessToken.mFirstName)
                                .put("last_name", mAccessToken.mLastName);
                        if (mAccessToken.mEmail != null && !mAccessToken.mEmail.isEmpty()) {
                            user.put("email", mAccessToken.mEmail);
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                if (mCallback != null) {
                    mCallback.onCompleted(user, new GraphResponse(user == null ? null : user.toString()));
                }
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
