package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.vos.ServerResponseVO;

/**
 * Sends the feedback form (name, email, message) as an inquiry. It is the submit form's request
 * with only those fields and the user id, so FetchSubmitFormService posts it and reads the reply.
 */
public class FetchContactInfoService {

    public ServerResponseVO fetchContactUsInformation(Context context, String url, String name, String email, String message, String userId) {
        return new FetchSubmitFormService().fetchSubmitForm(context, url, name, null, email, null, null, message, userId, null, null, null);
    }
}
