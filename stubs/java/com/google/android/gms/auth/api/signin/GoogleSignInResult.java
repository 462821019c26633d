package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult:
 * the account and status a sign-in ends with.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount mAccount;
    private final int mStatusCode;

    public GoogleSignInResult(GoogleSignInAccount account, int statusCode) {
        mAccount = account;
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == CommonStatusCodes.SUCCESS && mAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }
}
