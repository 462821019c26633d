/*
 * instantiateItem builds a fresh full-size ImageView for each page, adds it to the pager and
 * returns the view itself as the page key. destroyItem removes that view, and isViewFromObject
 * matches by identity, since the view and the key are the same object.
 */
package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pager adapter of a product's images on the details screen: one page per image URL.
 */
public class ProductDetailBannerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<String> imageUrls;

    public ProductDetailBannerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The count is the list size when it is asked for; an empty list gives no pages.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);
        // A null or empty URL leaves the page blank but still adds it, so page indexes stay
        // aligned with the list.
        if (url != null && !url.equalsIgnoreCase("")) {
            Picasso.with(activity).load(url).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned from instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
