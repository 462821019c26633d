package com.fenlalia.comman.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal row filled from an adapter: each of its views goes, in order, into the scroll view's
 * one child layout (a horizontal LinearLayout is added when the layout gives none). The row is
 * filled again when the adapter's data changes.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            try {
                fillViewWithAdapter(mAdapter);
            } catch (ZeroChildException e) {
                e.printStackTrace();
            }
        }
    };

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Context context, ListAdapter adapter) {
        if (getChildCount() == 0) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        mObserver.onChanged();
    }

    public void fillViewWithAdapter(ListAdapter adapter) throws ZeroChildException {
        if (getChildCount() == 0) {
            throw new ZeroChildException(getClass().getSimpleName() + " must have one child layout");
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
