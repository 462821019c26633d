package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.PendingDynamicLinkData:
 * the deep link an app start carried. None ever does here.
 */
public interface PendingDynamicLinkData {

    Uri getLink();
}
