package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.VerifyCodeInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Checks the code that the shop sent to the user's email after sign-up; the screen reads the
 * status and shows the msg.
 */
public class FetchVerificationCodeService extends StatusReplyService {

    public ServerResponseVO fetchVerificationCode(Context context, String url, String email, String code, String guestId) {
        return fetch(context, url, new VerifyCodeInfo(email, code, guestId));
    }
}
