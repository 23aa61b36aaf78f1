package com.galretec.helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row in front of it: position 0 shows the
 * given layout as it is (its own hint text) and cannot be picked from the drop-down; position n
 * is the wrapped adapter's item n - 1, the same object.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	protected static final int EXTRA = 1;
	protected SpinnerAdapter adapter;
	protected Context context;
	protected int nothingSelectedLayout;
	protected LayoutInflater layoutInflater;

	public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
		this.adapter = spinnerAdapter;
		this.context = context;
		this.nothingSelectedLayout = nothingSelectedLayout;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The wrapped adapter gets no convertView: it may be the placeholder's view.
		if (position == 0) {
			return layoutInflater.inflate(nothingSelectedLayout, parent, false);
		}
		// Shifted by EXTRA: position 1 is the wrapped adapter's item 0.
		return adapter.getView(position - EXTRA, null, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The placeholder has an empty row in the drop-down list.
		if (position == 0) {
			return new View(context);
		}
		return adapter.getDropDownView(position - EXTRA, null, parent);
	}

	@Override
	public int getCount() {
		int count = adapter.getCount();
		// An empty wrapped adapter gives no rows at all, not a lone placeholder. For example, 3
		// items give 4 rows.
		return count == 0 ? 0 : count + EXTRA;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : adapter.getItem(position - EXTRA);
	}

	/**
	 * One type for every row, although the placeholder's layout differs; the wrapped adapter's own
	 * types are not passed on.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// The placeholder's id is 0 - EXTRA = -1.
		return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		// Follows the wrapped adapter, in step with getCount returning 0.
		return adapter.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go to the wrapped adapter, so its change notices reach the spinner.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because position 0 is disabled, see isEnabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}
}
