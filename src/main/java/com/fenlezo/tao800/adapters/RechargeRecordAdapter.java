/*
 * Shows past recharge records: phone number, amount with the currency suffix, a time formatted by
 * DateUtil.getMDHSTime, and a status description. Rows use the view-holder pattern, so each of the
 * four views is looked up only once when it is inflated.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.models.RechargeRecord;
import com.fenlezo.tao800.utils.DateUtil;

public class RechargeRecordAdapter extends AbstractListAdapter<RechargeRecord> {
	public RechargeRecordAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row inflates its layout and stores the four views in a holder tag, while a
		// recycled row reads that tag back.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_recharge_record_layer, null);
			holder.mNumberTv = (TextView) convertView.findViewById(R.id.tv_phone_number);
			holder.mPriceTv = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mDateTimeTv = (TextView) convertView.findViewById(R.id.tv_recharge_time);
			holder.mRechargeStatusTv = (TextView) convertView.findViewById(R.id.tv_recharge_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final  RechargeRecord  record = getList().get(position);
		holder.mNumberTv.setText(record.phoneNumber);
		holder.mPriceTv.setText(record.price+"元");
		holder.mDateTimeTv.setText(DateUtil.getMDHSTime(record.dateTime));
		// The status is set to an empty string instead of being skipped, so a recycled row does
		// not keep an earlier record's status text.
		if (StringUtil.isNull(record.statusDesc)) {
			holder.mRechargeStatusTv.setText("");
		} else {
			holder.mRechargeStatusTv.setText(record.statusDesc);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView mNumberTv;
		private TextView mPriceTv;
		private TextView mDateTimeTv;
		private TextView mRechargeStatusTv;
	}

}
