package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount:
 * the signed-in user's names, email and id, as the sign-in screen's result carries them (see Auth).
 */
public interface GoogleSignInAccount {

    String getId();

    String getEmail();

    String getGivenName();

    String getFamilyName();
}
