package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.ShortDynamicLink: a
 * shortened link. None is ever made here.
 */
public interface ShortDynamicLink {

    Uri getShortLink();
}
