package com.fenlezo.tao800.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Items that share the same header id are grouped under one header view.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Get a long identifying which header the item is in.
     * 
     * @param position - the index of item
     * @return id of header
     */
	public long getHeaderId(int position);

	/**
	 * Get a View that displays the header data at the specified position.
	 * 
	 * @param position - the index of item
	 * @param convertView
	 *            - The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            - The parent that this view will eventually be attached to
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

}
