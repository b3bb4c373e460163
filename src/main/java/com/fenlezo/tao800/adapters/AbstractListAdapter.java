package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the list adapters: holds the items (mList), the context, an inflater and the grid/list
 * mode. setList replaces the items and refreshes the list; subclasses supply getView.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;
	/** Deal lists show two items per row in grid mode. */
	protected boolean isGridMode;

	public AbstractListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = new ArrayList<T>();
	}

	public void setList(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void setList(T[] array) {
		setList(array == null ? null : new ArrayList<T>(Arrays.asList(array)));
	}

	/**
	 * Switches between grid and list rows, then keeps the row that was at currentIndex in view
	 * (fitPosition).
	 */
	public void setViewMode(boolean gridMode, int currentIndex) {
		isGridMode = gridMode;
		notifyDataSetChanged();
		fitPosition(currentIndex);
	}

	/** Switches between grid and list rows, keeping the first visible item in view. */
	public void setViewMode(boolean gridMode) {
		isGridMode = gridMode;
		notifyDataSetChanged();
		fitPosition();
	}

	/** Subclasses that lay items out in rows re-select the first visible item here. */
	protected void fitPosition() {
	}

	protected void fitPosition(int position) {
	}

	public List<T> getList() {
		return mList;
	}

	/** Removes all items and refreshes the list. */
	public void clear() {
		if (mList != null) {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = mList == null ? 0 : mList.size();
		return isGridMode ? (size + 1) / 2 : size;
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
