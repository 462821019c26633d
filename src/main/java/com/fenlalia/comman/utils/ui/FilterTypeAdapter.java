/*
 * Lists the filter type titles and highlights the one row at selectedPosition. Changing the
 * selection redraws the visible rows so the old highlight is cleared.
 */
package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.vos.FilterTypeVO;

import java.util.ArrayList;

/**
 * The filter screen's list of filter types (colour, size, ...). The selected type is shown like
 * the selected price label, white on blue; -1 selects none.
 */
public class FilterTypeAdapter extends ArrayAdapter<FilterTypeVO> {

    private final int layoutResId;
    /**
     * Starts at 0, so the first type is highlighted before setSelectedPosition is ever called; a
     * position outside the list highlights nothing.
     */
    private int selectedPosition = 0;

    public FilterTypeAdapter(Context context, int layoutResId, ArrayList<FilterTypeVO> filterTypeVOs) {
        super(context, layoutResId, filterTypeVOs);
        this.layoutResId = layoutResId;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Runs getView again for the visible rows, which repaint both colours from the new
        // position.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        TextView textViewName = (TextView) convertView.findViewById(R.id.row_filter_title_textview_name);
        textViewName.setText(getItem(position).getTitle());
        boolean selected = position == selectedPosition;
        // Both colours are set on every call, because a recycled view may still carry the
        // highlight of the row it showed before. For example, with selectedPosition 2, row 2 gets
        // a blue background and white text, and every other row gets the light separator
        // background and blue text.
        textViewName.setBackgroundColor(getContext().getResources().getColor(selected ? R.color.blue_color : R.color.seperator_color_light));
        textViewName.setTextColor(getContext().getResources().getColor(selected ? R.color.white_color : R.color.blue_color));
        return convertView;
    }
}
