package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks).
 * The Firebase service can't be reached here: an app start carries no pending dynamic link, and
 * no short link can be made (the task fails).
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks sInstance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return sInstance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Task.forResult(null);
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
