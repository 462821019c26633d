package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.AccessToken. Facebook sign-in can't be had here,
 * so no token is ever issued; the current token is whatever the app last set (null after a
 * sign-out).
 */
public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }
}
