package com.fenlalia.comman.utils;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Alert whose cancel button, when shown, stands above the confirm button, for labels too long to
 * sit side by side.
 */
public class SweetAlertDialogVerticle extends SweetAlertDialogBase<SweetAlertDialogVerticle> {

    public SweetAlertDialogVerticle(Context context) {
        super(context, LinearLayout.VERTICAL);
    }

    public interface OnSweetClickListener extends Listener<SweetAlertDialogVerticle> {
    }
}
