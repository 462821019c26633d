/*
 * Supplies banner pages for an infinite pager from a list of StoreProduct, one page per product,
 * and turns a tap on a banner into navigation inside MainActivity. Display settings are read once
 * in the constructor from two SharedPreferences files and the screen density, so later preference
 * changes appear only in a new adapter. getView inflates a page, sizes and scales its image, loads
 * it with Picasso and wires the click to performClick. performClick chooses between a web view,
 * product details and a product listing and adds that fragment through MainActivity.addFragment.
 */
package com.fenlalia.comman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlalia.R;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentProductDetails;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.views.FragmentWebviewGeneral;
import com.fenlalia.vos.StoreProduct;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for InfinitePager
 *
 */
public class CustomAdapterInfinite extends InfinitePagerAdapter
{
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list, held by reference, so later
     * changes to it show in getItemCount and getView.
     */
    private ArrayList<StoreProduct> storeProductList = new ArrayList<>();
    SharedPreferences addButtonPrefs;
    String addButtonSetting = "";
    String imageScale = "";
    SharedPreferences imageScalePrefs;
    MainActivity mainActivity;
    DisplayMetrics displayMetrics;
    /**
     * Width of 160 density-independent pixels expressed in physical pixels, computed once.
     */
    int scaledWidth;

    /**
     * Constructor for Custom Adapter
     *
     * @param activity
     * @param storeProductList
     */
    public CustomAdapterInfinite(Activity activity, ArrayList<StoreProduct> storeProductList)
    {
        context = activity;
        // The activity must be a MainActivity, or this cast throws ClassCastException; all
        // navigation in performClick goes through it.
        mainActivity = (MainActivity) activity;
        this.storeProductList = storeProductList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addButtonPrefs = context.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", Context.MODE_PRIVATE);
        imageScalePrefs = context.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);

        // Missing keys read as empty strings, which leave the image scale type as the layout
        // defines it.
        imageScale = imageScalePrefs.getString(Tags.TAG_SHARED_IMAGE_SCALE, "");
        addButtonSetting = addButtonPrefs.getString(Tags.TAG_SHARED_ADD_BUTTON, "");

        displayMetrics = context.getResources().getDisplayMetrics();
        // Example: density 2.75 gives 160 × 2.75 = 440, the only value getView treats specially;
        // the cast drops any fraction.
        scaledWidth = (int) (160 * displayMetrics.density);
    }


    @Override
    public int getItemCount()
    {
	return storeProductList.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup container)
    {


	// A fresh page is inflated on every call; convertView is not reused.
	View view = layoutInflater.inflate(R.layout.row_medium_banner, container, false);
	ImageView imageView = (ImageView) view.findViewById(R.id.row_banner_imageview_main);

        // Only at exactly 440 pixels are the image's height and width set from the padding_160 and
        // padding_370 dimensions; requestLayout makes the new size take effect.
        if (scaledWidth == 440)
        {
            imageView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.padding_160);
            imageView.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.padding_370);
            imageView.requestLayout();
        }

	if (imageScale != null && !imageScale.equalsIgnoreCase(""))
	{
	    // "0" selects FIT_CENTER; any other non-empty value selects CENTER_CROP.
	    if (imageScale.equalsIgnoreCase("0"))
	    {
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    } else
	    {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    }
	}


	// The placeholder stays visible until Picasso finishes the asynchronous load of the product's
	// image URL.
	Picasso.with(context)
		.load(storeProductList.get(position).getImgUrl())
		.placeholder(R.drawable.bg_placeholder)
		.into(imageView);


        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is captured when the page is built, so the click reads whatever product
                // is at that index when it is tapped.
                performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id(),
                        storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());
            }
        });

	return view;
    }


    @Override
    public void destroyItem(View container, int position, Object object)
    {
	// The object is the View returned by getView, and the container must be an InfiniteViewPager
	// or the cast fails.
	View view = (View) object;
	((InfiniteViewPager) container).removeView(view);
    }

    /**
     * Redirects user for external url or product details
     *
     * @param catPos
     * @param externalUrl
     * @param prodId
     * @param categoryId
     * @param skuId
     */
    public void performClick(int catPos, String externalUrl, String prodId, String categoryId, String skuId)
    {
        // Both ids must be non-null, or equalsIgnoreCase throws, and when both are empty a tap
        // does nothing. Preference runs from a non-empty external URL, to the product id, to the
        // category id. For example, prodId "", categoryId "12" and externalUrl null open the
        // listing for category "12".
        if (!prodId.equalsIgnoreCase("") || !categoryId.equalsIgnoreCase(""))
        {
            // A null URL and an empty URL lead to the same product-or-category choice below.
            if (externalUrl != null)
            {
                if (!externalUrl.equalsIgnoreCase(""))
                {
                    FragmentWebviewGeneral fragmentWebviewGeneral = new FragmentWebviewGeneral();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.URL_GENERAL, externalUrl);
                    fragmentWebviewGeneral.setArguments(bundle);

                    mainActivity.addFragment(fragmentWebviewGeneral, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentWebviewGeneral.getClass().getName());
                } else
                {
                    if (!prodId.equalsIgnoreCase(""))
                    {
                        FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                        Bundle bundle = new Bundle();
                        // Details open with the sku and product id, isFromOrder set true and
                        // isForSearchHide false.
                        bundle.putString(Tags.Sku_id, skuId);
                        bundle.putString(Tags.Product_id, prodId);
                        bundle.putBoolean(Tags.isFromOrder, true);
                        bundle.putBoolean(Tags.isForSearchHide, false);
                        fragmentProductDetails.setArguments(bundle);
                        mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                    } else
                    {
                        FragmentProductListing fragmentProductListing = new FragmentProductListing();
                        Bundle bundle = new Bundle();
                        bundle.putString(Tags.PRODUCT_NAME, "");
                        bundle.putString(Tags.PRODUCT_KEY, "");
                        // The listing gets an empty name and product key, so it is filtered only
                        // by the category id.
                        bundle.putString(Tags.CATEGORY_KEY, categoryId);
                        bundle.putBoolean("FROM_SEARCH", false);
                        bundle.putBoolean(Tags.isForSearchHide, false);
                        fragmentProductListing.setArguments(bundle);
                        mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                    }
                }
            } else
            {
                if (!prodId.equalsIgnoreCase(""))
                {
                    FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.Sku_id, skuId);
                    bundle.putString(Tags.Product_id, prodId);
                    bundle.putBoolean(Tags.isFromOrder, true);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fragmentProductDetails.setArguments(bundle);
                    mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                } else
                {
                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.PRODUCT_NAME, "");
                    bundle.putString(Tags.PRODUCT_KEY, "");
                    bundle.putString(Tags.CATEGORY_KEY, categoryId);
                    bundle.putBoolean("FROM_SEARCH", false);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fragmentProductListing.setArguments(bundle);
                    mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                }
            }
        }
    }

}
