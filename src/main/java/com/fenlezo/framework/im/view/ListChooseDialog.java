/*
 * Shows a modal list of strings and reports which row was tapped. The constructor inflates the
 * layout and attaches the inner adapter, then stores the context, items and listener. The adapter
 * reads those fields only when the list asks for rows, so storing them after setup still feeds the
 * first layout. A tap dismisses the dialog and then passes the row position to the listener.
 */
package com.fenlezo.framework.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ListChooseDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ListView listView;
	private ItemSelectedListener listener;
	private String[] items;

	public ListChooseDialog(Activity context, String[] items, ItemSelectedListener listener) {
		super(context, R.style.dialog_style);
		initView();
		this.mContext = context;
		this.items = items;
		this.listener = listener;
	}

	private void initView() {
		setContentView(R.layout.im_dialog_back_chat);
		listView = (ListView)findViewById(R.id.list);
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed before the callback runs, so the listener always sees it already
		// dismissed; the listener must be non-null or the tap throws.
		dismiss();
		listener.onItemClicked(position);

	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null array gives an empty list instead of a failure.
			return items != null ? items.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null && items.length > position ? items[position] : items[0];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// A new row is inflated only when the list has no recycled view to offer; the
				// holder is kept as the view's tag so reused rows skip the lookup.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.im_dialog_back_chat_iten, null);
				holder.item = (TextView)convertView.findViewById(R.id.item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.item.setText(items[position]);
			// Row 0 gets the first colour and every other row the second; the else branch matters
			// because a recycled view keeps whatever colour it last had.
			if (position == 0) {
				holder.item.setTextColor(Color.parseColor("#ef4949"));
			}else{
			    holder.item.setTextColor(Color.parseColor("#9d9d9d"));
			}
			return convertView;
		}

	}

	public interface ItemSelectedListener {
		public void onItemClicked(int position);

	}

	static class ViewHolder {
		public TextView item;
	}
}
