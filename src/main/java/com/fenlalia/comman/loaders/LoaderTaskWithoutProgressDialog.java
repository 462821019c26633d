package com.fenlalia.comman.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A support-library loader (a fragment's getLoaderManager()) that runs its task's execute2 in the
 * background and hands the task itself to onLoadFinished. Nothing is shown while it runs.
 */
public class LoaderTaskWithoutProgressDialog<T extends TaskExecutor> extends AsyncTaskLoader<T> {

    private final T task;

    public LoaderTaskWithoutProgressDialog(Context context, T task) {
        super(context);
        this.task = task;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public T loadInBackground() {
        try {
            task.execute2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }
}
