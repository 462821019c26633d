package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task: the outcome of a call.
 * The stand-ins that hand one out have already finished their work on the device and succeeded,
 * so a success or completion listener is called as soon as it is added.
 */
public class Task<TResult> {

    private final TResult mResult;

    private Task(TResult result) {
        mResult = result;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return mResult;
    }

    public Exception getException() {
        return null;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(mResult);
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
