package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount:
 * the signed-in user's names, email and id. Nobody can sign in here, so there is never one.
 */
public interface GoogleSignInAccount {

    String getId();

    String getEmail();

    String getGivenName();

    String getFamilyName();
}
