package com.facebook;

/**
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse: the raw body of a Graph API answer.
 */
public class GraphResponse {

    private final String mRawResponse;

    GraphResponse(String rawResponse) {
        mRawResponse = rawResponse;
    }

    public String getRawResponse() {
        return mRawResponse;
    }
}
