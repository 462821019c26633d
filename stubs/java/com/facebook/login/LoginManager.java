package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager. Facebook sign-in can't be had
 * here: a sign-in starts, for a result from the given activity, a screen of this stand-in's own
 * (ACTION_LOGIN) that nothing here answers; a test plays it. The activity hands the result to its
 * CallbackManager, and the callback registered with that manager gets onSuccess with the token of
 * the account the result carries (the EXTRA_ extras), or onCancel when the result is cancelled or
 * carries no account.
 */
public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";

    private static LoginManager sInstance;
    private CallbackManager mCallbackManager;
    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbackManager = callbackManager;
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** The sign-in screen's result, handed on by a CallbackManager; false when it is not one for that manager. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callbackManager != mCallbackManager || mCallback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ID) == null) {
            mCallback.onCancel();
            return true;
        }
        final AccessToken token = new AccessToken(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_FIRST_NAME),
                data.getStringExtra(EXTRA_LAST_NAME), data.getStringExtra(EXTRA_EMAIL));
        AccessToken.setCurrentAccessToken(token);
        mCallback.onSuccess(new LoginResult() {
            @Override
            public AccessToken getAccessToken() {
                return token;
            }
        });
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
