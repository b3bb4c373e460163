package com.fenlezo.framework.dataFaceLoadView.views.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 如果多个数据为同一标签，这时可以用这个类，表示哪些数据头部是一个
 * <P/>An adapter type which takes each item in the existing ListAdapter and tags it with a particular
 * header based on the results of getHeaderId.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * 返回开头的id
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set whose
	 *            row id we want.
	 * @return The id of the header for the item.
	 */
	public String getHeaderId(int position);

	/**
	 * @see BaseAdapter#getView(int, View, ViewGroup)
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Unlike getHeaderView, this takes no arguments, so the footer it returns cannot depend on an
	 * item position or a convertView.
	 */
	public View getFooterView();
}
