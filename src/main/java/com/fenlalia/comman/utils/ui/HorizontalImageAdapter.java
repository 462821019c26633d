/*
 * Shows one image per row from each item's URL, which Picasso loads into a recycled view. A row
 * without a URL is emptied instead.
 */
package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetReturnDetailsData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The images of a return, for a CenterLockHorizontalScrollviewImage row.
 */
public class HorizontalImageAdapter extends ArrayAdapter<GetReturnDetailsData.Image> {

    private final Activity activity;
    private final int layoutResId;

    public HorizontalImageAdapter(Activity activity, int layoutResId, ArrayList<GetReturnDetailsData.Image> images) {
        super(activity, layoutResId, images);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.row_gridview_imageview_main);
        String url = getItem(position).getImage();
        if (url != null && !url.equalsIgnoreCase("")) {
            Picasso.with(activity).load(url).into(imageView);
        } else {
            // A load still pending for this recycled ImageView is cancelled first, so the previous
            // row's image cannot arrive after the view is cleared and show under this item.
            Picasso.with(activity).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        return convertView;
    }
}
