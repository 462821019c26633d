package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.AccessToken. Facebook can't be reached here, so the
 * token a sign-in gives (see LoginManager) stands for the signed-in account itself: its id, names
 * and email, which GraphRequest answers. The current token is whatever was last set (null after a
 * sign-out).
 */
public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    final String mUserId;
    final String mFirstName;
    final String mLastName;
    final String mEmail;

    public AccessToken(String userId, String firstName, String lastName, String email) {
        mUserId = userId;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }
}
