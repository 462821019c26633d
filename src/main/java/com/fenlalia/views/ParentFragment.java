package com.fenlalia.views;

import android.support.v4.app.Fragment;

import com.fenlalia.controllers.MainActivity;

/**
 * Base of the screens that MainActivity hosts. Screens are added on top of each other, so the one
 * that comes back on top when the back stack changes is not resumed again: MainActivity calls its
 * setDrawerStatus and doWork instead, to restore its toolbar and drawer.
 */
public abstract class ParentFragment extends Fragment {

    public abstract void doWork();

    /**
     * The drawer is locked on a screen; the main-level screens (home, categories, about, feedback)
     * override this to unlock it.
     */
    public void setDrawerStatus() {
        ((MainActivity) getActivity()).disableDrawer();
    }
}
