package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.vos.ServerResponseVO;

/**
 * Checks the code sent for a forgotten password: the same request and reply as the sign-up
 * code's.
 */
public class FetchVerificationCodeForgotService extends FetchVerificationCodeService {

    public ServerResponseVO fetchVerificationCodeForgot(Context context, String url, String email, String code, String guestId) {
        return fetchVerificationCode(context, url, email, code, guestId);
    }
}
