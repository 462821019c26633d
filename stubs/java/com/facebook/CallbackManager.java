package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager, which hands the result of the
 * Facebook sign-in screen to the registered callback. No such screen exists here, so no result
 * is ever one of its own.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
