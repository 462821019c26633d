package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult. No Facebook sign-in succeeds
 * here, so there is never one.
 */
public interface LoginResult {

    AccessToken getAccessToken();
}
