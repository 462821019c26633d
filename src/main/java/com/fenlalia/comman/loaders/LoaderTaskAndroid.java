/*
 * Puts a modal progress dialog over the framework-loader variant. It is shown just before the load
 * is forced and dismissed when the task comes back or the loader is reset, so the screen stays
 * blocked for the whole background run.
 */
package com.fenlalia.comman.loaders;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * LoaderTaskAndroidWithoutProgressDialog that shows a spinning progress dialog over the screen from the
 * start of the load until its result is delivered.
 */
public class LoaderTaskAndroid<T extends TaskExecutor> extends LoaderTaskAndroidWithoutProgressDialog<T> {

    private ProgressDialog progressDialog;

    public LoaderTaskAndroid(Context context, T task) {
        super(context, task);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot hide the dialog while execute2 is still running.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onStartLoading() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStartLoading();
    }

    @Override
    public void deliverResult(T data) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onReset();
    }
}
