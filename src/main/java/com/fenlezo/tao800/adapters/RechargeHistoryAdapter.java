/*
 * Lists saved recharge phone numbers with their names inside a SwipeListView that can slide open a
 * delete area on every row. Tapping that area removes the record with that phone number from
 * RechargeRecordTable, empties the adapter's list and tells the owner through FaceCommCallBack.
 * The owner is then expected to reload the list. Rows reuse convertView but look up their child
 * views again on each bind.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.RechargeRecordTable;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.models.RechargeRecord;

public class RechargeHistoryAdapter extends AbstractListAdapter<RechargeRecord> {
	 /**
	  * Swipe list view set through setSwipeListView; its listener decides which rows may slide.
	  */
	 private SwipeListView mListView;

	/**
	 * Receives callBack(true) after a record is deleted; with no callback set, a tap on the delete
	 * area does nothing.
	 */
	private FaceCommCallBack mFaceCommCallBack;

	public RechargeHistoryAdapter(Activity context,
			FaceCommCallBack faceCommCallBack) {
		super(context);
		mFaceCommCallBack = faceCommCallBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recharge_history, null);
		}
		TextView phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
		TextView phoneName = (TextView) convertView.findViewById(R.id.tv_phone_name);
		// The field is overwritten on every bind, so it holds only the area of the row bound most
		// recently; each click listener uses the record it captured.
		relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
		// Fixes the delete area at 60dp wide and as tall as the row.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 60), LinearLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(lp2);

		final RechargeRecord record = getList().get(position);
		phoneView.setText(record.phoneNumber);
		phoneName.setText(record.nikeName);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mFaceCommCallBack!=null) {
					RechargeRecordTable.getInstance().removeByPhone(record.phoneNumber);
					// The list is cleared instead of having one entry removed, which leaves the
					// adapter empty until the owner repopulates it in the callback.
					getList().clear();
					mFaceCommCallBack.callBack(true);
				}
			}
		});

		return convertView;
	}
	
	private RelativeLayout relativeLayout;
	public void setSwipeListView(SwipeListView listView){
		mListView = listView;
		// Returns true for any position, so every row can be slid open.
		mListView.setShowItemRightLinstener(new SwipeListView.ShowItemRightLinstener() {
			
			@Override
			public boolean isRightSlideable(int pointPositon) {
				return true;
			}
		});
	}
}
