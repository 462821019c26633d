package com.fenlalia.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner on a transparent dialog, shown while a request runs.
 */
public class TransparentProgressDialog extends Dialog {

    /**
     * @param resourceIdOfImage drawable to spin instead of the platform spinner; 0 for the
     *                          platform spinner
     * @param cancelable        whether back closes it
     */
    public TransparentProgressDialog(Context context, int resourceIdOfImage, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(context);
        if (resourceIdOfImage != 0) {
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(resourceIdOfImage));
        }
        setContentView(progressBar);
    }
}
