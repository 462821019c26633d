package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. Google
 * Play services can't be had here: connect() never connects, it reports SERVICE_MISSING to the
 * connection-failed listener on the main thread.
 */
public class GoogleApiClient {

    private final OnConnectionFailedListener mFailedListener;

    private GoogleApiClient(OnConnectionFailedListener failedListener) {
        mFailedListener = failedListener;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mFailedListener != null) {
                    mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                }
            }
        });
    }

    public void disconnect() {
    }

    /** Ends the management that enableAutoManage set up for the activity. */
    public void stopAutoManage(FragmentActivity activity) {
        disconnect();
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void clearDefaultAccountAndReconnect() {
        connect();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context) {
        }

        /**
         * Unlike the real builder, which has the client connect and disconnect with the activity's
         * start and stop, this only keeps the listener, so the client connects only when connect()
         * is called.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mFailedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mFailedListener);
        }
    }
}
