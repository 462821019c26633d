/*
 * Shows no dots until setViewPager is called, which makes this view the pager's page-change
 * listener; after that, onPageSelected stores each new position and redraws. An infinite pager
 * reports positions beyond the item count, so onDraw reduces them modulo the count.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per item, the current one filled. With an
 * InfinitePagerAdapter it shows the real items, not their repeats.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; dots sit 4 radii apart centre to centre, which leaves a
        // gap of 2 radii between them.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unsubscribes from any previous pager so that only the current one moves the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Reads the position that is already selected, which the listener alone would not report;
        // requestLayout is needed because the dot count, and so the width, may change.
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getItemCount() : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is (4n − 1) radii wide: for example, 3 pages at r = 8 px give 11 × 8 = 88 px
        // plus padding. max(0, …) keeps the width at 0 when there are no pages.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, getPageCount() * 4 - 1) * mRadius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = (count * 4 - 1) * mRadius;
        // Centres the row in the padded area; adding mRadius moves from the row's left edge to the
        // first dot's centre.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // mCurrentPage % count maps an infinite-pager position to its item; for example,
            // position 1500 with 3 items fills dot 0.
            canvas.drawCircle(left + i * 4 * mRadius, y, mRadius, i == mCurrentPage % count ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
