/*
 * Wraps a ListAdapter so a grid shows its items followed by fixed footer views. Positions below
 * the wrapped adapter's count go to that adapter, and the rest index into the footer list, shifted
 * by that count. Counts, enabled state, item data, views and view types all follow this split, and
 * a null wrapped adapter leaves a grid made only of footers. Data-set observers and the filter are
 * passed straight to the wrapped adapter. allFootersSelectable is cached from the footer list and
 * recomputed whenever removeFooter changes it.
 */
package com.fenlalia.comman.utils.paging;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("rawtypes")
public class FooterViewGridAdapter implements Filterable, WrapperListAdapter {
	private final ListAdapter mAdapter;
	private final boolean mIsFilterable;
	/**
	 * The caller's list itself is kept, not a copy, so removeFooter also removes from it; a null
	 * list is replaced by the shared empty list.
	 */
	ArrayList<HeaderGridView.FixedViewInfo> footers;
	boolean allFootersSelectable;
	static final ArrayList<HeaderGridView.FixedViewInfo> emptyFooters = new ArrayList<HeaderGridView.FixedViewInfo>();

	public FooterViewGridAdapter(
			ArrayList<HeaderGridView.FixedViewInfo> headerListView,
			ArrayList<HeaderGridView.FixedViewInfo> footerViewInfos,
			ListAdapter adapter) {
		mAdapter = adapter;
		mIsFilterable = adapter instanceof Filterable;
		if (footerViewInfos == null) {
			footers = emptyFooters;
		} else {
			footers = footerViewInfos;
		}
		allFootersSelectable = areAllListInfosSelectable(footers);
	}

	public int getFootersCount() {
		return footers.size();
	}

	public boolean isEmpty() {
		return mAdapter == null || mAdapter.isEmpty();
	}

	private boolean areAllListInfosSelectable(
			ArrayList<HeaderGridView.FixedViewInfo> infos) {
		if (infos != null) {
			Iterator<HeaderGridView.FixedViewInfo> iterator = infos.iterator();
			while (iterator.hasNext()) {
				// One non-selectable footer is enough to make the cached flag false; a null or
				// empty list counts as all selectable.
				if (!iterator.next().isSelectable) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean removeFooter(View v) {
		boolean result = false;
		for (int i = 0; i < footers.size(); i++) {
			HeaderGridView.FixedViewInfo info = footers.get(i);
			// Matches by reference, removes only the first match and refreshes the cached
			// selectability flag; returns false when the view is not a footer.
			if (info.view == v) {
				footers.remove(i);
				allFootersSelectable = areAllListInfosSelectable(footers);
				result = true;
				break;
			}
		}

		return result;
	}

	public int getCount() {
		if (mAdapter != null) {
			return getFootersCount() + mAdapter.getCount();
		} else {
			return getFootersCount();
		}
	}

	public boolean areAllItemsEnabled() {
		if (mAdapter != null) {
			return allFootersSelectable && mAdapter.areAllItemsEnabled();
		} else {
			return true;
		}
	}

	public boolean isEnabled(int position) {
		if (mAdapter != null) {
			int adapterCount = mAdapter.getCount();
			if (position < adapterCount) {
				return mAdapter.isEnabled(position);
			} else {
				// Example: with 5 adapter items and 2 footers, position 6 maps to footer index 1;
				// positions at or past the total count throw from the list.
				return footers.get(position - adapterCount).isSelectable;
			}
		}
		return footers.get(position).isSelectable;
	}

	@SuppressWarnings("unchecked")
	public Object getItem(int position) {
		if (mAdapter != null) {
			int adapterCount = mAdapter.getCount();
			if (position < adapterCount) {
				return mAdapter.getItem(position);
			} else {
				return footers.get(position - adapterCount).data;
			}
		}
		return footers.get(position).data;
	}

	public long getItemId(int position) {
		if (mAdapter != null && position < mAdapter.getCount()) {
			return mAdapter.getItemId(position);
		} else {
			// Footers have no id, so every footer position yields -1.
			return -1;
		}
	}

	public boolean hasStableIds() {
		if (mAdapter != null) {
			return mAdapter.hasStableIds();
		} else {
			return false;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (mAdapter != null) {
			int adapterCount = mAdapter.getCount();
			if (position < adapterCount) {
				return mAdapter.getView(position, convertView, parent);
			} else {
				// Footers return their stored container as is, and convertView is ignored for
				// them.
				return footers.get(position - adapterCount).viewContainer;
			}
		}
		return footers.get(position).viewContainer;
	}

	public int getItemViewType(int position) {
		if (mAdapter != null && position < mAdapter.getCount()) {
			return mAdapter.getItemViewType(position);
		} else {
			// Footers get the header-or-footer type, which list views do not recycle, so they need
			// no slot in getViewTypeCount.
			return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}
	}

	public int getViewTypeCount() {
		if (mAdapter != null) {
			return mAdapter.getViewTypeCount();
		}
		return 1;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(observer);
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(observer);
		}
	}

	public Filter getFilter() {
		if (mIsFilterable) {
			return ((Filterable) mAdapter).getFilter();
		} else {
			return null;
		}
	}

	public ListAdapter getWrappedAdapter() {
		return mAdapter;
	}
}
