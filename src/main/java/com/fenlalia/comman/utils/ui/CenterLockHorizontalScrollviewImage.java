package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of a return's images (filled from a HorizontalImageAdapter).
 */
public class CenterLockHorizontalScrollviewImage extends CenterLockHorizontalScrollview {

    public CenterLockHorizontalScrollviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
