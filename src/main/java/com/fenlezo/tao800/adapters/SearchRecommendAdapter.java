/*
 * Shows recommended search words with result counts and passes a tapped word and its position to a
 * listener. The listener must be set through SetOnClickListener before any row is clicked. Rows
 * reuse convertView through a view holder.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.SearchRecommend;

public class SearchRecommendAdapter extends AbstractListAdapter<SearchRecommend> {
	public SearchRecommendAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search, null);
			holder.keyTv = (TextView) convertView.findViewById(R.id.tv_item_search_list);
			holder.countTv = (TextView) convertView.findViewById(R.id.tv_item_search_list_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.keyTv.setText(getList().get(position).word);
		// The count is shown with the suffix "条结果"; for a count of 12 this gives "12条结果".
		holder.countTv.setText(getList().get(position).count + "条结果");
		
		// The listener is set again on every bind so the captured position follows the row now
		// shown on this recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Checks the list size first, because the list can shrink between binding a row
				// and tapping it; if it has, the tap is ignored.
				if (getList().size() > position) {
					mOnSearchRecommendItemClick.onSearchRecommendClick(getList().get(position).word,position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView keyTv;
		TextView countTv;
	}

	public void SetOnClickListener(onSearchRecommendItemClick onSearchItemClick) {
		this.mOnSearchRecommendItemClick = onSearchItemClick;
	}

	/**
	 * Receiver of row clicks, set by SetOnClickListener.
	 */
	public onSearchRecommendItemClick mOnSearchRecommendItemClick;

	public static interface onSearchRecommendItemClick {
		public void onSearchRecommendClick(String word,int position);
	}
}
