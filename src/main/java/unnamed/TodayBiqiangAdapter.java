/*
 * Feeds a RecyclerView a list of TMailTodayBiqiang items followed by one footer. Item rows get a
 * TMailTodayBiqiangItemView, and the footer gets a TMailTodayBiqiangMoreView whose link is the
 * first item's scheme_url. Both kinds share BiqiangViewHolder and are told apart by the type
 * number given at creation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.tmail.model.TMailTodayBiqiang;
import com.fenlezo.zhe800.tmail.view.TMailTodayBiqiangItemView;
import com.fenlezo.zhe800.tmail.view.TMailTodayBiqiangMoreView;

import java.util.List;

public class TodayBiqiangAdapter extends BaseRecyclerAdapter {
	public Activity activity;
	public List items;

	public TodayBiqiangAdapter(Context context) {
		// The context must be an Activity, or this cast throws.
		activity = (Activity) context;
	}

	@Override
	public int getItemCount() {
		// A null or empty list shows nothing, not even the footer. Otherwise, e.g. 5 items with
		// footerCount 1 give 6 rows, the last one at position 5.
		if (items != null && items.size() > 0) {
			return items.size() + footerCount;
		}
		return 0;
	}

	// 1 is a normal item, 2 the footer placed after the last item
	@Override
	public int getItemViewType(int position) {
		if (position == items.size()) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public List getList() {
		return items;
	}

	@Override
	public void setList(List list) {
		items = list;
	}

	public int footerCount = 1;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final BiqiangViewHolder viewHolder;
		switch (getItemViewType(position)) {
		case 1:
			TMailTodayBiqiang obj = (TMailTodayBiqiang) items.get(position);
			viewHolder = (BiqiangViewHolder) holder;
			viewHolder.itemView.setData(obj);
			break;
		// The footer reads items.get(0), which getItemCount guarantees exists whenever this row is
		// shown.
		case 2:
			viewHolder = (BiqiangViewHolder) holder;
			String url = ((TMailTodayBiqiang) (items.get(0))).scheme_url;
			viewHolder.moreView.setUrl(url);
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case 1:
			viewHolder = new BiqiangViewHolder(new TMailTodayBiqiangItemView(activity), 1);
			break;
		case 2:
			viewHolder = new BiqiangViewHolder(new TMailTodayBiqiangMoreView(activity), 2);
			break;
		}
		return viewHolder;
	}

}
