package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback: how a sign-in reports back.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
