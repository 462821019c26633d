package com.fenlalia.comman.utils.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app that can crop a picture: its name, its icon and the intent that starts it.
 */
public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
