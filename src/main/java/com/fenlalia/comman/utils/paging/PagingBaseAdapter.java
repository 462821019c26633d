/*
 * Base list adapter holding a growable item list for paged loading: each page is appended and
 * observers are notified so the list redraws.
 */
package com.fenlalia.comman.utils.paging;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;
    
    public PagingBaseAdapter() {
        super();
        items = new ArrayList<T>();
    }
    
    /**
     * Stores the given list itself, so later changes by either side are shared.
     */
    public PagingBaseAdapter(List<T> items) {
        super();
        this.items = items;
    }
    
    public void addMoreItems(List<T> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }
    
    public void removeAllItems() {
    	this.items.clear();
        notifyDataSetChanged();
    }
}
