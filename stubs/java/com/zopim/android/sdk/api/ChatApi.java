package com.zopim.android.sdk.api;

/**
 * Stand-in for the Zopim chat SDK's com.zopim.android.sdk.api.ChatApi: a chat session. The chat
 * service can't be reached here, so a session has always ended.
 */
public interface ChatApi {

    boolean hasEnded();

    void endChat();
}
