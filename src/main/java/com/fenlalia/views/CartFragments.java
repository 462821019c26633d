/*
 * Abstract base fragment whose doWork hides the main activity's options bar, keeping its space,
 * and collapses the toolbar entirely.
 */
package com.fenlalia.views;

import android.view.View;

import com.fenlalia.controllers.MainActivity;

abstract public class CartFragments extends ParentFragment {

    MainActivity mainActivity;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doWork() {
        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        if (mainActivity.toolbar != null)
            mainActivity.toolbar.setVisibility(View.GONE);
    }

}
