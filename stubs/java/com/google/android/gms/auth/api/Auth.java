package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' sign-in entry point (com.google.android.gms.auth.api.Auth).
 * Google sign-in can't be had here: the sign-in screen it names is of this stand-in's own and
 * nothing here answers it; a test plays it. A result that carries an account (the EXTRA_ extras)
 * reads back as a sign-in of that account; any other as "cancelled", with no account.
 */
public final class Auth {

    /** The action of the sign-in screen; nothing here answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(final Intent data) {
            if (data == null || data.getStringExtra(EXTRA_ID) == null) {
                return new GoogleSignInResult(null, CommonStatusCodes.CANCELED);
            }
            return new GoogleSignInResult(new GoogleSignInAccount() {
                @Override
                public String getId() {
                    return data.getStringExtra(EXTRA_ID);
                }

                @Override
                public String getEmail() {
                    return data.getStringExtra(EXTRA_EMAIL);
                }

                @Override
                public String getGivenName() {
                    return data.getStringExtra(EXTRA_GIVEN_NAME);
                }

                @Override
                public String getFamilyName() {
                    return data.getStringExtra(EXTRA_FAMILY_NAME);
                }
            }, CommonStatusCodes.SUCCESS);
        }
    };

    private Auth() {
    }
}
