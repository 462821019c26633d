/*
 * Text field that keeps the keyboard's editor action key available instead of letting it be
 * hidden.
 */
package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {
    
    public ActionEditText(Context context) {
        super(context);
        init();
    }
    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }
    
    @Override     
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {        
    	InputConnection conn = super.onCreateInputConnection(outAttrs);         
    	// Multi-line fields set IME_FLAG_NO_ENTER_ACTION so the keyboard shows a newline key;
    	// clearing it after the framework fills outAttrs makes the configured action, such as Done
    	// or Search, appear.
    	outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    	return conn;         
    }


}
