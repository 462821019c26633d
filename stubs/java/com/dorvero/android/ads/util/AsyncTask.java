package com.dorvero.android.ads.util;

/**
 * Stand-in for the Vmax ad SDK's com.dorvero.android.ads.util.AsyncTask, the background task the
 * SDK's VAST time tracker runs on: execute() runs doInBackground on its own thread until it
 * returns; cancel() asks it to stop.
 */
public abstract class AsyncTask {

    private volatile boolean mCancelled;

    protected abstract Object doInBackground(Object... params);

    public AsyncTask execute(final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground(params);
            }
        }, getClass().getSimpleName()).start();
        return this;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
