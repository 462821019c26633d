package com.fenlalia.comman.utils.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView whose fixed header and footer views are described by FixedViewInfo; the paging grid
 * adapter (FooterViewGridAdapter) appends the footers after the items.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A fixed view in the grid: the view, the container that is shown for it, the item data the
     * adapter reports at its position and whether it can be selected.
     */
    public static class FixedViewInfo {
        public View view;
        public View viewContainer;
        public Object data;
        public boolean isSelectable;
    }
}
