package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of one product attribute's values (filled from a HorizontalListAdapterAttribute).
 */
public class CenterLockHorizontalScrollviewAttribute extends CenterLockHorizontalScrollview {

    public CenterLockHorizontalScrollviewAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
