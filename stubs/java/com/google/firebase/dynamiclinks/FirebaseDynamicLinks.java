package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks).
 * The Firebase service can't be reached here, so the links are read and made on the device: the
 * deep link of an app start is the `link` parameter of the dynamic link in the intent's data (or
 * the data itself when it is the deep link), and none without data; a built link is the long form
 * (DynamicLink.Builder).
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks sInstance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return sInstance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        final Uri data = intent.getData();
        if (data == null) {
            return Task.forResult(null);
        }
        final String link = data.getQueryParameter("link");
        return Task.forResult(new PendingDynamicLinkData() {
            @Override
            public Uri getLink() {
                return link == null ? data : Uri.parse(link);
            }
        });
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
