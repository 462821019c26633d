/*
 * Builds a ChangePasswordInfo request from the email and the current, new and confirmed passwords,
 * then posts it to the caller's URL through the inherited StatusReplyService fetch, returning that
 * ServerResponseVO unchanged.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ChangePasswordInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Changes the signed-in user's password; the screen shows the answered msg.
 */
public class FetchChangePasswordService extends StatusReplyService {

    public ServerResponseVO changePassword(Context context, String url, String email, String currentPassword,
                                           String newPassword, String confirmPassword) {
        return fetch(context, url, new ChangePasswordInfo(email, currentPassword, newPassword, confirmPassword));
    }
}
