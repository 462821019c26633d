package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult: the token of a sign-in that
 * succeeded (see LoginManager).
 */
public interface LoginResult {

    AccessToken getAccessToken();
}
