package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.Profile. Nobody can sign in to Facebook here, so
 * there is no current profile.
 */
public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return null;
    }
}
