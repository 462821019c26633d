/*
 * Shows the introduction layout and opens MainActivity when the start button is tapped.
 */
package com.fenlalia.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlalia.R;

/**
 * The first-run screen that ActivitySplashScreen opens; its button leads on to MainActivity.
 */
public class IntroductionScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_screen);
        findViewById(R.id.introduction_textview_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroductionScreen.this, MainActivity.class));
                // Finishing removes this screen from the task, so back from MainActivity does not
                // return to the introduction.
                finish();
            }
        });
    }
}
