package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.ReadNotificationInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;

/**
 * Marks one notification of the logged-in user as read. The notification list starts it with the
 * "notification_id" extra when a row is opened; it has already shown the row as read.
 */
public class UpdateNotificationStatus extends IntentService {

    public UpdateNotificationStatus() {
        super(UpdateNotificationStatus.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = new PostParseGet(this).getUserDataObj(this).getData().getUser().getQes_app_user_id();
        new StatusReplyService().fetch(this, AllURL.NEW_CRM1_URL + Tags.UpdateNotificationWebservice,
                new ReadNotificationInfo(userId, intent.getStringExtra("notification_id")));
    }
}
