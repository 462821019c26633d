package com.zopim.android.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Zopim chat SDK's com.zopim.android.sdk.api.ZopimChatApi. The chat service
 * can't be reached here: start() hands back a session that has already ended, with nothing to
 * end.
 */
public final class ZopimChatApi {

    private ZopimChatApi() {
    }

    public static ChatApi start(Context context) {
        return new ChatApi() {
            @Override
            public boolean hasEnded() {
                return true;
            }

            @Override
            public void endChat() {
            }
        };
    }
}
