package com.fenlalia.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.R;

/**
 * The alert behind SweetAlertDialog, SweetAlertDialogSingleButton and SweetAlertDialogVerticle: an
 * optional title, a message, a confirm button and a cancel button that shows only when asked
 * for. A button calls its listener, or closes the dialog when it has none. The setters return the
 * dialog itself, so calls chain.
 */
public abstract class SweetAlertDialogBase<D extends SweetAlertDialogBase<D>> extends Dialog {

    private TextView mTextViewTitle, mTextViewContent;
    private Button mButtonConfirm, mButtonCancel;
    private Listener<D> mConfirmClickListener, mCancelClickListener;

    /**
     * @param buttonsOrientation LinearLayout.HORIZONTAL for side-by-side buttons, VERTICAL for
     *                           stacked ones
     */
    SweetAlertDialogBase(Context context, int buttonsOrientation) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sweet_alert);
        mTextViewTitle = (TextView) findViewById(R.id.dialog_sweet_alert_textview_title);
        mTextViewContent = (TextView) findViewById(R.id.dialog_sweet_alert_textview_content);
        mButtonConfirm = (Button) findViewById(R.id.dialog_sweet_alert_button_confirm);
        mButtonCancel = (Button) findViewById(R.id.dialog_sweet_alert_button_cancel);
        ((LinearLayout) findViewById(R.id.dialog_sweet_alert_linear_buttons)).setOrientation(buttonsOrientation);
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(mConfirmClickListener);
            }
        });
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(mCancelClickListener);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onButtonClick(Listener<D> listener) {
        if (listener != null) {
            listener.onClick((D) this);
        } else {
            dismissWithAnimation();
        }
    }

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    public D setTitleText(String text) {
        mTextViewTitle.setText(text);
        mTextViewTitle.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return self();
    }

    public D setContentText(String text) {
        mTextViewContent.setText(text);
        return self();
    }

    public D setConfirmText(String text) {
        mButtonConfirm.setText(text);
        return self();
    }

    public D setCancelText(String text) {
        mButtonCancel.setText(text);
        return self();
    }

    public D showCancelButton(boolean show) {
        mButtonCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return self();
    }

    public D setConfirmClickListener(Listener<D> listener) {
        mConfirmClickListener = listener;
        return self();
    }

    public D setCancelClickListener(Listener<D> listener) {
        mCancelClickListener = listener;
        return self();
    }

    /**
     * Closes the dialog; the window's exit animation plays.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    /**
     * Told when a button is clicked; each dialog names its own OnSweetClickListener.
     */
    public interface Listener<D> {
        void onClick(D dialog);
    }
}
