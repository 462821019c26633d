package com.fenlalia.comman.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Pager adapter of the home banners: one FragmentProfileDetailsGalleryNew page per banner, showing
 * its image and opening its category when tapped. The pager starts on FIRST_PAGE.
 */
public class MyPagerAdapterImageNew extends FragmentPagerAdapter {

    public final int FIRST_PAGE = 0;

    private final MainActivity mainActivity;
    private final ArrayList<StoreProduct> storeProductList;

    /**
     * @param viewPagerId the pager's id (FragmentPagerAdapter reads it from the pager itself)
     */
    public MyPagerAdapterImageNew(Activity activity, FragmentManager fragmentManager, int viewPagerId,
                                  ArrayList<StoreProduct> storeProductList) {
        super(fragmentManager);
        mainActivity = (MainActivity) activity;
        this.storeProductList = storeProductList;
    }

    @Override
    public Fragment getItem(int position) {
        StoreProduct storeProduct = storeProductList.get(position);
        return FragmentProfileDetailsGalleryNew.newInstance(mainActivity, storeProduct.getImgUrl(),
                storeProduct.getCategoryId(), 1.0f);
    }

    @Override
    public int getCount() {
        return storeProductList.size();
    }
}
