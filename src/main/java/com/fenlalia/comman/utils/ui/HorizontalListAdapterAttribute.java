package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One product attribute's values (sizes, colours, ...) in a CenterLockHorizontalScrollviewAttribute
 * row. Tapping a value picks it through the AttributeSelectionManagerTemp, which then tells every
 * row which values are still available. The picked value shows white on blue, an unavailable one
 * greyed out; tapping an unavailable value starts the choice over from that value.
 */
public class HorizontalListAdapterAttribute extends ArrayAdapter<SubAttributeVO> {

    /** Set by the selection manager for the attribute picked first. */
    public boolean parent;

    private final Activity activity;
    private final int layoutResId;
    private final ArrayList<SubAttributeVO> dataList;
    private final String attributeKey;
    private final AttributeSelectionManagerTemp manager;

    /**
     * @param scrollView the row these values fill; it fills itself again when they change
     */
    public HorizontalListAdapterAttribute(Activity activity, int layoutResId, ArrayList<SubAttributeVO> dataList,
                                          String attributeKey, AttributeSelectionManagerTemp manager,
                                          CenterLockHorizontalScrollviewAttribute scrollView) {
        super(activity, layoutResId, dataList);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.dataList = dataList;
        this.attributeKey = attributeKey;
        this.manager = manager;
    }

    public void setIsParent(boolean parent) {
        this.parent = parent;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public ArrayList<SubAttributeVO> getDataList() {
        return dataList;
    }

    /**
     * Marks which values the chosen values still allow; when only one is left it is picked.
     */
    public void updateAttrbutes(HashSet<SubAttributeVO> availableSubAttributes) {
        for (SubAttributeVO subAttributeVO : dataList) {
            boolean available = availableSubAttributes.contains(subAttributeVO);
            subAttributeVO.setIsAvailable(available);
            subAttributeVO.setIsSelected(available && (availableSubAttributes.size() == 1 || subAttributeVO.isSelected()));
        }
        refreshView();
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        View view = activity.getLayoutInflater().inflate(layoutResId, parentView, false);
        final SubAttributeVO subAttributeVO = dataList.get(position);
        TextView textViewTitle = (TextView) view.findViewById(R.id.row_product_detail_attribute_textview_name);
        textViewTitle.setText(subAttributeVO.getTitle());
        boolean selected = subAttributeVO.isSelected() && subAttributeVO.isAvailable();
        textViewTitle.setBackgroundColor(activity.getResources().getColor(selected ? R.color.blue_color : R.color.white_color));
        textViewTitle.setTextColor(activity.getResources().getColor(selected ? R.color.white_color : R.color.blue_color));
        textViewTitle.setAlpha(subAttributeVO.isAvailable() ? 1f : 0.4f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subAttributeVO.isAvailable()) {
                    manager.resetAll();
                }
                for (SubAttributeVO other : dataList) {
                    other.setIsSelected(other == subAttributeVO);
                }
                manager.setAtribute(attributeKey, subAttributeVO.getId());
            }
        });
        return view;
    }
}
