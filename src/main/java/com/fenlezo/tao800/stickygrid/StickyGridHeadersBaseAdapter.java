package com.fenlezo.tao800.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Headers are addressed by index from 0 to getNumHeaders() - 1, and each header owns the count of
 * items given by getCountForHeader.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * Get the number of headers in the list.
     * 
     * @return headers count
     */
	public int getNumHeaders();
	
	/**
	 * Get the number of items associated with the specified header.
	 * 
	 * @param header
	 *            - the index of header
	 * @return count
	 */
	public int getCountForHeader(int header);
	
	/**
	 * Get a View that displays the header data at the specified position.
	 * 
	 * @param pos
	 *            - the index of header
	 * @param convertView
	 *            - The old view to reuse, if possible.
	 * @param parent
	 *            - The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int pos, View convertView, ViewGroup parent);

}
