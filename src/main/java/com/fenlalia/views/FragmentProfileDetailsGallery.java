/*
 * Shows one image of a pager page and turns a tap on it into a product listing for a category.
 * onCreateView loads the image with Picasso, from the web for "http" paths and from a local file
 * otherwise. It also takes a category id from the file name in the path and keeps it in a field
 * that the click listener reads later. A name without "+" gives id "0", which turns the tap off.
 * onCreateView reads the "fileUrl" argument without a check, so the fragment is expected to come
 * from newInstance.
 */
package com.fenlalia.views;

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
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

public class FragmentProfileDetailsGallery extends Fragment {
    MainActivity activity;
    String categoryId = "";

    /**
     * Puts the path under "fileUrl" and the scale under "scale", then lets Fragment.instantiate
     * build the fragment, so the arguments are still there when the system recreates it.
     */
    public static Fragment newInstance(MainActivity mainActivity, String message, float scale)
    {
        final Bundle args = new Bundle();
        args.putString("fileUrl", message);
        args.putFloat("scale", scale);
        final Fragment f = FragmentProfileDetailsGallery.instantiate(mainActivity,
                FragmentProfileDetailsGallery.class.getName(), args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity or this cast throws; the click listener later uses it to
        // add the listing fragment.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // With no container there is nowhere to attach the page, so no view is created.
        if (container == null) {
            return null;
        }
        RelativeLayout mRootView = (RelativeLayout) inflater.inflate(
                R.layout.item_pager_image, container, false);

        String mPaths = getArguments().getString("fileUrl");


        ImageView imageViewPostedImage = (ImageView) mRootView.findViewById(R.id.item_pager_image_imageview);
        Utility.debugger("jvs mPath original..."+mPaths);

        // The file name is whatever follows the last "/", or the whole string if there is none.
        // For example "/pics/12+a.jpg" gives "12+a.jpg" and category id "12". A name with no "+"
        // gives category id "0".
        String mPath= mPaths.substring(mPaths.lastIndexOf("/")+1);
        Utility.debugger("jvs mPath new..."+mPaths.substring(mPaths.lastIndexOf("/")+1));

        // The category id is the part of the file name before the "+"
        categoryId = mPath.indexOf("+") >= 0 ? mPath.substring(0,mPath.indexOf("+")) : "0";
        Utility.debugger("jvs mPath id..."+categoryId);



        Uri imageUri ;
        // The file Uri encodes spaces itself. This Uri is used only for paths that do
        // not start with "http".
        imageUri = Uri.fromFile(new File(mPaths));

        try {
            // "https" addresses also start with "http" and go to Picasso as text. Any exception
            // while starting the load is only printed, and the page is still returned.
            if (mPaths.startsWith("http")){

            Picasso.with(activity).load(mPaths).placeholder(R.drawable.bg_placeholder).into(imageViewPostedImage);
            }else {
                Picasso.with(activity).load(imageUri).placeholder(R.drawable.bg_placeholder).into(imageViewPostedImage);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name whose part before "+" is "0", such as "0+x.jpg", also leaves the tap
                // doing nothing.
                if (!categoryId.equalsIgnoreCase("0")) {
                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                    Bundle args = new Bundle();
                    args.putString(Tags.PRODUCT_NAME, "");
                    args.putString(Tags.PRODUCT_KEY, "");
                    args.putString(Tags.CATEGORY_KEY, categoryId);
                    args.putBoolean("FROM_SEARCH", false);
                    fragmentProductListing.setArguments(args);
                    // The listing gets empty product name and key, so the category id alone
                    // selects what it shows. The fragment is tagged with its class name.
                    activity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                }
            }
        });
        return mRootView;
    }
}
