/*
 * Shows a list of sort-option strings, highlights the row whose position equals the selected
 * index, and reports taps on an option's text to a listener. setSelectedId only stores the index;
 * the new highlight appears when the rows are next bound.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CategorySortAdapter extends AbstractListAdapter<String> {

	/**
	 * Position of the highlighted row; it defaults to the first entry.
	 */
	private int mSelected = 0;

	public CategorySortAdapter(Activity context) {
		super(context);
	}

	public void setSelectedId(int selected) {
		mSelected = selected;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_category_sort, null);
			holder.sortName = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.line = (View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		holder.sortName.setText(mList.get(position));
		// The click listener is replaced on every bind, so a recycled row reports its current
		// position. A listener must be registered through setOnSortItemSelect before any tap,
		// because onClick calls it directly.
		holder.sortName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemSelect(position);
			}
		});

		// Both branches set the state, so a recycled row drops a stale highlight.
		if (mSelected == position) {
			holder.sortName.setSelected(true);
		} else {
			holder.sortName.setSelected(false);
		}
		return convertView;
	}

	public interface OnSortItemSelectListener {

		void onItemSelect(int position);

	}

	private OnSortItemSelectListener listener;

	public void setOnSortItemSelect(OnSortItemSelectListener listener) {
		this.listener = listener;
	}

	class ViewHolder {
		TextView sortName;
		View line;
	}

}
