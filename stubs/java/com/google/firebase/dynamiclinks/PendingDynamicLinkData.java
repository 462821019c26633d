package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.PendingDynamicLinkData:
 * the deep link an app start carried, read from the intent's data (FirebaseDynamicLinks).
 */
public interface PendingDynamicLinkData {

    Uri getLink();
}
