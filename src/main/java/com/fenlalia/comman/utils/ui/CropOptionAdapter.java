/*
 * Builds each row in code as one TextView with the app's icon as its left compound drawable,
 * reusing the recycled row when it is a TextView.
 */
package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the crop-app chooser: each app's icon followed by its name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

    public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
        // No layout resource is given because getView builds the rows itself.
        super(context, 0, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        CropOption option = getItem(position);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        if (option.icon != null) {
            // setCompoundDrawables draws nothing without bounds; the icon is a square three
            // paddings wide, e.g. 72 px at density 2.
            option.icon.setBounds(0, 0, 3 * padding, 3 * padding);
        }
        row.setCompoundDrawables(option.icon, null, null, null);
        row.setText(option.title);
        return row;
    }
}
