package com.fenlalia.views;

import com.fenlalia.controllers.MainActivity;

/**
 * Base of the screens outside the cart and checkout (CartFragments hides the toolbar for those).
 * Each of them sets its own toolbar and options in doWork after calling this one, and shows the
 * cart count of the toolbar through checkCart.
 */
public abstract class NonCartFragment extends ParentFragment {

    @Override
    public void doWork() {
    }

    /** Redraws the toolbar's cart count from the local cart. */
    public void checkCart() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).checkCartCount();
        }
    }
}
