package com.fenlalia.comman.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an InfinitePagerAdapter: it opens on the middle copy of the first item, so pages
 * can be swiped either way, and can move to the next page on its own every auto-scroll time.
 */
public class InfiniteViewPager extends ViewPager {

    private long mAutoScrollTime = 3000;
    private boolean mAutoScroll;

    private final Runnable mScrollNext = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, mAutoScrollTime);
        }
    };

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int itemCount = ((InfinitePagerAdapter) adapter).getItemCount();
            setCurrentItem(itemCount * (InfinitePagerAdapter.LOOPS / 2), false);
        }
    }

    public void setAutoScrollTime(long millis) {
        mAutoScrollTime = millis;
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        removeCallbacks(mScrollNext);
        mAutoScroll = true;
        postDelayed(mScrollNext, mAutoScrollTime);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mScrollNext);
    }
}
