package com.fenlalia.comman.utils.ui;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Utility;
import com.zopim.android.sdk.api.ZopimChatApi;

/**
 * Shows the chat head: a round "Chat" button floating over every screen, which the user can drag
 * and tap to start a chat. The screens start it with the chat key ("startzopimkey") and a visitor
 * mode ("startzopim": "1" a signed-in user, sent with "startzopimname", "startzopimemail" and
 * "startzopimphone"; "2" an unverified user; "3" a guest), and stop it to take it away. It needs
 * the permission to draw over other apps; without it the service stops itself.
 */
public class FloatingViewService extends Service {

    private WindowManager mWindowManager;
    private View mChatHead;
    private String mStringMode = "", mStringKey = "", mStringVisitor = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mStringMode = intent.getStringExtra("startzopim");
            mStringKey = intent.getStringExtra("startzopimkey");
            mStringVisitor = intent.getStringExtra("startzopimname") + " " + intent.getStringExtra("startzopimemail")
                    + " " + intent.getStringExtra("startzopimphone");
        }
        if (mChatHead == null) {
            showChatHead();
        }
        return START_NOT_STICKY;
    }

    private void showChatHead() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.y = 100;
        View chatHead = LayoutInflater.from(this).inflate(R.layout.layout_floating_chat_head, null);
        chatHead.setOnTouchListener(new View.OnTouchListener() {
            private int mStartX, mStartY;
            private float mTouchX, mTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = params.x;
                        mStartY = params.y;
                        mTouchX = event.getRawX();
                        mTouchY = event.getRawY();
                        v.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params.x = mStartX + (int) (event.getRawX() - mTouchX);
                        params.y = mStartY + (int) (event.getRawY() - mTouchY);
                        mWindowManager.updateViewLayout(v, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        // A touch that hardly moved is a tap.
                        if (Math.abs(params.x - mStartX) < 10 && Math.abs(params.y - mStartY) < 10) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.debugger("jvs chat start mode " + mStringMode + " key " + mStringKey + " visitor " + mStringVisitor);
                ZopimChatApi.start(FloatingViewService.this);
            }
        });
        try {
            mWindowManager.addView(chatHead, params);
            mChatHead = chatHead;
        } catch (RuntimeException e) {
            // No permission to draw over other apps.
            Utility.debugger("jvs chat head not shown: " + e);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatHead != null) {
            mWindowManager.removeView(mChatHead);
            mChatHead = null;
        }
    }
}
