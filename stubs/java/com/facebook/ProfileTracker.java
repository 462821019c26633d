package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.ProfileTracker. The profile never changes here
 * (nobody signs in), so a tracker is only started and stopped.
 */
public abstract class ProfileTracker {

    private boolean mTracking;

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        mTracking = true;
    }

    public void stopTracking() {
        mTracking = false;
    }
}
