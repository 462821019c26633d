package com.fenlalia.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * One piece of background work for the loaders of this package. A screen subclasses it and puts
 * its service call into execute2, which a loader runs on its worker thread; the result is left in
 * the screen's own fields and read in onLoadFinished, so execute2 usually returns null.
 */
public abstract class TaskExecutor {

    /**
     * The subclasses keep what they need of the context and the arguments themselves; holding
     * them here would hide the screens' own fields of the same names from the inner subclasses.
     */
    protected TaskExecutor(Context context, Bundle bundle) {
    }

    /**
     * Runs on the loader's worker thread, never on the UI thread.
     */
    protected abstract Object execute2();
}
