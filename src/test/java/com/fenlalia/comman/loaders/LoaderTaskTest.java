/*
 * Checks that both loader wrappers run a TaskExecutor's execute2 on a background thread and hand
 * the same TaskExecutor back to onLoadFinished. LoaderTask uses the support LoaderManager, and
 * LoaderTaskAndroidWithoutProgressDialog uses the framework one. Work records the name of the
 * thread execute2 ran on, and each test compares it with the main looper's thread. The first test
 * also checks that a progress dialog is showing while the load runs and is dismissed after
 * delivery; the second checks that no dialog appears. waitFor drives the paused main looper so the
 * result the loader posts back is delivered.
 */
package com.fenlalia.comman.loaders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens' background work: execute2 off the UI thread, the task back in onLoadFinished. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTaskTest {

    /**
     * A minimal TaskExecutor whose only work is to note its thread. The field is volatile because
     * the worker thread writes it and the test thread reads it.
     */
    static class Work extends TaskExecutor {
        volatile String thread;

        Work(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            thread = Thread.currentThread().getName();
            return null;
        }
    }

    @Test
    public void progressDialogShowsWhileTheTaskRunsInTheBackground() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Work work = new Work(activity, null);
        // One-element arrays let the anonymous callbacks hand values back, because captured locals
        // must be effectively final.
        TaskExecutor[] finished = new TaskExecutor[1];
        Dialog[] shownDuringLoad = new Dialog[1];
        activity.getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<>(activity, work);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor task) {
                finished[0] = task;
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
        // This is read right after restartLoader and before the looper idles, so it captures the
        // dialog shown when the load starts.
        shownDuringLoad[0] = ShadowDialog.getLatestDialog();
        assertTrue(shownDuringLoad[0].isShowing());

        waitFor(finished);
        // The loader delivers the very TaskExecutor it was given, not a copy.
        assertSame(work, finished[0]);
        assertNotEquals(Looper.getMainLooper().getThread().getName(), work.thread);
        // The same dialog instance is checked again after delivery, so it must have been dismissed
        // rather than replaced.
        assertFalse(shownDuringLoad[0].isShowing());
    }

    @Test
    public void frameworkLoaderWithoutDialogHandsBackTheTask() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Work work = new Work(activity, null);
        TaskExecutor[] finished = new TaskExecutor[1];
        activity.getLoaderManager().restartLoader(0, null, new android.app.LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public android.content.Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskAndroidWithoutProgressDialog<>(activity, work);
            }

            @Override
            public void onLoadFinished(android.content.Loader<TaskExecutor> loader, TaskExecutor task) {
                finished[0] = task;
            }

            @Override
            public void onLoaderReset(android.content.Loader<TaskExecutor> loader) {
            }
        });
        // With this loader, not even an earlier dialog exists.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(finished);
        assertSame(work, finished[0]);
        assertNotEquals(Looper.getMainLooper().getThread().getName(), work.thread);
    }

    /** Runs the paused main looper until the loader has handed its task back. */
    private static void waitFor(TaskExecutor[] finished) {
        // A 20-second cap means a loader that never finishes fails the null assertion instead of
        // hanging the run.
        long deadline = System.currentTimeMillis() + 20000;
        while (finished[0] == null && System.currentTimeMillis() < deadline) {
            // idle runs the queued main-thread messages, including the one that delivers
            // onLoadFinished; the 10 ms sleep gives the worker time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the loop's caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
