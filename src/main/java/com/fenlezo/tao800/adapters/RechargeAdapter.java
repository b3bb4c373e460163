/*
 * Shows recharge amounts as selectable cells and highlights the one whose position was set through
 * setPositin. Padding runs in groups of three: the first cell of each group gets 10dp on the left,
 * the last gets 10dp on the right, and the others get 5dp. Each price has a trailing ".00" removed
 * before the currency suffix is added.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Recharge;

public class RechargeAdapter extends AbstractListAdapter<Recharge>{
	/**
	 * Position of the highlighted cell; -1 matches no row, so nothing is highlighted until
	 * setPositin is called.
	 */
	private int mPosition = -1;
	public RechargeAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A new row and holder are built on each call, so the padding and colours set below are
		// never left over from another position.
		ViewHolder viewHolder = new ViewHolder();
		View view = View.inflate(mContext, R.layout.rechargemoneyitem, null);
		viewHolder.mMoneyTv = (TextView) view.findViewById(R.id.tv_money);
		view.setTag(viewHolder);
		
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Example: position 7 gives 7 % 3 = 1, the middle case, with 5dp on both sides.
		if (position%3==0) {
			view.setPadding(ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 0));
			view.setLayoutParams(param);
		} else if (position%3==1) {
			view.setPadding(ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 0));
			view.setLayoutParams(param);
		} else {
			view.setPadding(ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 0));
			view.setLayoutParams(param);
		}
		
		if (mPosition==position) {
			viewHolder.mMoneyTv.setBackgroundResource(R.drawable.rechargemoneyselect);
			viewHolder.mMoneyTv.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.mMoneyTv.setBackgroundResource(R.drawable.rechargemoneydefault);
			viewHolder.mMoneyTv.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		String price = mList.get(position).price;
		// "30.00" becomes "30" by dropping its last three characters and is shown as "30元";
		// "29.90" is shown unchanged as "29.90元".
		if (mList.get(position).price.endsWith(".00")) {
			price = mList.get(position).price.substring(0, mList.get(position).price.length()-3);
		}
		viewHolder.mMoneyTv.setText(price+"元");
		return view;
	}

	class ViewHolder {
		TextView mMoneyTv;
	}
	
	/**
	 * Stores the selected position and calls notifyDataSetChanged so every visible cell is rebound
	 * and the highlight moves to the new cell.
	 */
	public void setPositin(int positin) {
		this.mPosition = positin;
		notifyDataSetChanged();
	}
	
	
}
