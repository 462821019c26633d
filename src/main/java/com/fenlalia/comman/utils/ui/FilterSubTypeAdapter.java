/*
 * Binds each filter value to a recycled row's check box, labelled with its name and product count.
 * The box's checked state is written straight back into that value object, so the selection is
 * kept in the FilterSubTypeVO objects the adapter was given.
 */
package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenlalia.R;
import com.fenlalia.vos.FilterSubTypeVO;

import java.util.ArrayList;

/**
 * The values of one filter type, each a check box with its product count; checking one selects
 * it for the filter.
 */
public class FilterSubTypeAdapter extends ArrayAdapter<FilterSubTypeVO> {

    private final int layoutResId;

    public FilterSubTypeAdapter(Context context, int layoutResId, ArrayList<FilterSubTypeVO> filterSubTypeVOs) {
        super(context, layoutResId, filterSubTypeVOs);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        final FilterSubTypeVO filterSubTypeVO = getItem(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.row_filter_sub_category_checkbox);
        // A recycled row still carries the listener of the value it showed before, and setChecked
        // would fire it and overwrite that other value's selection, so the listener is detached
        // first.
        checkBox.setOnCheckedChangeListener(null);
        // For example, option "Red" with 12 products shows "Red (12)".
        checkBox.setText(filterSubTypeVO.getOptionName() + " (" + filterSubTypeVO.getProductCount() + ")");
        checkBox.setChecked(filterSubTypeVO.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is attached after setChecked, so this runs only for the user's own
                // taps, and it updates the item captured for this position.
                filterSubTypeVO.setIsSelected(isChecked);
            }
        });
        return convertView;
    }
}
