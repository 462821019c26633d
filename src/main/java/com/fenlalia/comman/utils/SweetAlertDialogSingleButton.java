/*
 * Sets up the base alert with a horizontal button row; its listener type is bound to this class so
 * clicks receive it directly.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Alert with the confirm button alone.
 */
public class SweetAlertDialogSingleButton extends SweetAlertDialogBase<SweetAlertDialogSingleButton> {

    public SweetAlertDialogSingleButton(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }

    public interface OnSweetClickListener extends Listener<SweetAlertDialogSingleButton> {
    }
}
