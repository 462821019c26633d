package com.fenlalia.comman.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages repeat without end: the pager sees getItemCount() items LOOPS times
 * over, and page p shows item p % getItemCount(). InfiniteViewPager starts in the middle, so the
 * user can swipe either way. Subclasses remove a page in destroyItem(View, int, Object).
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    static final int LOOPS = 1000;

    /** The number of real items. */
    public abstract int getItemCount();

    /** The view of real item position, added to container by the adapter. */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public int getCount() {
        return getItemCount() * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position % getItemCount(), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
