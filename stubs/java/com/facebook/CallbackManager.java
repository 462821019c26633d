package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager, which the activity hands the result
 * of the Facebook sign-in screen to; LoginManager turns it into a call of the callback registered
 * with this manager.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
                }
            };
        }
    }
}
