package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ViewProfileInfo;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Asks for a user's profile. The whole reply, {"data": {"status", "msg", "user": {...}}} as the
 * login gives it, goes into the ServerResponseVO's data, which the screens keep as the signed-in
 * user.
 */
public class FetchViewProfileService extends StatusReplyService {

    public ServerResponseVO fetchViewProfileInfo(Context context, String url, String userId) {
        return fetch(context, url, new ViewProfileInfo(userId));
    }
}
