/*
 * Draws a tab strip for a ViewPager. setViewPager builds one TextView per adapter page and
 * registers the strip as the pager's page-change listener. onPageScrolled stores the page and
 * fraction that onDraw uses to slide the underline between two tabs, and it also scrolls the
 * current tab to the middle; onPageSelected recolours the titles. setViewPager needs the pager to
 * have its adapter already, and the tabs match the page count only as of that call.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs for a ViewPager, one per page titled by the adapter's getPageTitle. A line
 * under the tabs follows the pager as it scrolls; tapping a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this flag is cleared, and the underline is drawn there.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Three density-independent pixels, e.g. 6 px at density 2.
        mIndicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(Color.rgb(0x33, 0x66, 0xCC));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Weight 1 lets tabs share leftover width when all fit; when they don't, each keeps
            // its wrapped width and the strip scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the underline on the pager's current page before any scroll event arrives.
        mCurrentPosition = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        // The selected title is black and the rest grey, going by the pager's current item rather
        // than the scroll position.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mPager.getCurrentItem() ? Color.BLACK : Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Mid-swipe both edges move toward the next tab by the offset: tab 0–100, next 100–250 and
        // offset 0.5 give an underline spanning 50–175.
        if (next != null && mCurrentPositionOffset > 0f) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by the swipe fraction: tab left 200, width 100, offset 0.5
            // and strip width 400 give 200 + 50 − 150 = 100.
            smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
