/*
 * Shows one gallery image inside a pager page and, when tapped, opens a product listing for the
 * category attached to it. newInstance packs the image path, category id and a scale into the
 * arguments bundle. onCreateView reads them back, loads the image with Picasso from a web URL or a
 * local file, and stores the category id for the click handler. The hosting activity must be a
 * MainActivity, since navigation goes through its addFragment.
 */
package com.fenlalia.comman.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlalia.R;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentProductListing;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Detail Gallery Slider on User Profile Fragment
 *
 */
public class FragmentProfileDetailsGalleryNew extends Fragment
{

    MainActivity mainActivity;
    String categoryId = "";

    /**
     * Fragment.instantiate in newInstance needs this public no-argument constructor to create and
     * recreate the fragment.
     */
    public FragmentProfileDetailsGalleryNew()
    {

    }

    public static Fragment newInstance(MainActivity context, String imgPath, String catId, float scale)
    {

        Bundle b = new Bundle();
        b.putString("fileUrl", imgPath);
        b.putString("catid", catId);
        b.putFloat("scale", scale);
        // Fragment.instantiate creates the fragment by class name and attaches the bundle as its
        // arguments.
        return Fragment.instantiate(context,
                FragmentProfileDetailsGalleryNew.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	// The cast fails if the host activity is not a MainActivity.
	mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

	// Without a parent container no view is created.
	if (container == null)
	{
	    return null;
	}
	RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.item_pager_image, container, false);

	String url = getArguments().getString("fileUrl");
        // Kept in a field so the click listener reads the value from the latest onCreateView.
        categoryId = getArguments().getString("catid");

	ImageView img = (ImageView) mainView.findViewById(R.id.item_pager_image_imageview);
	// The file Uri is built from the path as given, and encodes it itself. The Uri is always built but is
	// only used for non-http paths.
	Uri path = Uri.fromFile(new File(url));

        try {
            // Any path starting with "http", including "https", is loaded as a URL; everything
            // else is loaded as a local file.
            if (url.startsWith("http")) {
                Picasso.with(mainActivity)
                        .load(url)
                        .placeholder(R.drawable.bg_placeholder)
                        .into(img);
            } else {
                Picasso.with(mainActivity)
                        .load(path)
                        .placeholder(R.drawable.bg_placeholder)
                        .into(img);
            }
        }catch (Exception e)
        {
            // An exception thrown while starting the load is printed, and the page is still
            // returned.
            e.printStackTrace();
        }
        mainView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Empty and "0" both mean no category, so such pages ignore taps.
                if (categoryId != null && !categoryId.equalsIgnoreCase("") && !categoryId.equalsIgnoreCase("0"))
                {
                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.PRODUCT_NAME, "");
                    bundle.putString(Tags.PRODUCT_KEY, "");
                    bundle.putString(Tags.CATEGORY_KEY, categoryId);
                    bundle.putBoolean("FROM_SEARCH", false);
                    fragmentProductListing.setArguments(bundle);
                    mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                }
            }
        });

	return mainView;
    }
}
