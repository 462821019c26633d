/*
 * Posts a self-reposting Runnable; stop and detach remove it, reattaching restarts it after one
 * interval while started, and with under two pages it only reposts.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Small working replacement for cn.trinea's AutoScrollViewPager (the library is not served): a
 * ViewPager that, once started, moves to the next page every interval and back to the first after
 * the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private long mInterval = 1500;
    private boolean mAutoScroll;

    private final Runnable mScrollNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll(int delayTimeInMills) {
        stopAutoScroll();
        mAutoScroll = true;
        postDelayed(mScrollNext, delayTimeInMills);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mScrollNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            startAutoScroll((int) mInterval);
        }
    }
}
