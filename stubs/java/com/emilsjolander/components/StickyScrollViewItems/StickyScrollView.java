package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for emilsjolander's StickyScrollView (the library is not served): a
 * ScrollView in which each descendant tagged "sticky" stays drawn at the top once it has been
 * scrolled past, until the next sticky view reaches it.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> mStickyViews = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mStickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
    }

    private void findStickyViews(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            mStickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /** The view's top (or left) within the scrolled content. */
    private int offsetInContent(View view, boolean top) {
        int offset = 0;
        for (View v = view; v != this && v != null; v = (View) v.getParent()) {
            offset += top ? v.getTop() : v.getLeft();
        }
        return offset;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View stuck = null;
        int nextTop = Integer.MAX_VALUE;
        for (View view : mStickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = offsetInContent(view, true);
            if (top <= getScrollY()) {
                if (stuck == null || top > offsetInContent(stuck, true)) {
                    stuck = view;
                }
            } else {
                nextTop = Math.min(nextTop, top);
            }
        }
        if (stuck != null) {
            // Pushed up by the next sticky view as it arrives.
            int y = getScrollY() + Math.min(0, nextTop - getScrollY() - stuck.getHeight());
            canvas.save();
            canvas.translate(offsetInContent(stuck, false), y);
            canvas.clipRect(0, 0, stuck.getWidth(), stuck.getHeight());
            stuck.draw(canvas);
            canvas.restore();
        }
    }
}
