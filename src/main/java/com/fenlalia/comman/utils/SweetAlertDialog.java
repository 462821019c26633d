package com.fenlalia.comman.utils;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Alert with a confirm button and, when shown, a cancel button beside it.
 */
public class SweetAlertDialog extends SweetAlertDialogBase<SweetAlertDialog> {

    public SweetAlertDialog(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }

    public interface OnSweetClickListener extends Listener<SweetAlertDialog> {
    }
}
