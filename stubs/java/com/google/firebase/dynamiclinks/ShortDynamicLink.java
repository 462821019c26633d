package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.ShortDynamicLink: a
 * shortened link. Here it is the long form of the link (DynamicLink.Builder).
 */
public interface ShortDynamicLink {

    Uri getShortLink();
}
