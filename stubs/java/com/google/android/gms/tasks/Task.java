package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task: the outcome of a call,
 * a result or an exception. The stand-ins that hand one out have already finished their work, so
 * a listener is called as soon as it is added.
 */
public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    private Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public TResult getResult() {
        if (mException != null) {
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(mException);
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
