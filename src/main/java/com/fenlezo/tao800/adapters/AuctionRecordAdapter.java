/*
 * Lists auction bids with their points, user name and time, and flags bids matching the winning
 * point total once the deal status is anything other than 2. setDealStatus supplies that status
 * and the maximum, and rows are recycled through a ViewHolder stored in the view tag.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.AuctionRecord;

public class AuctionRecordAdapter extends AbstractListAdapter<AuctionRecord> {
    /**
     * Defaults to 2, which keeps every status label hidden until setDealStatus is called with
     * another value.
     */
    private int mDealStatus = 2;
    private int mDealMaxIntegral;

    public AuctionRecordAdapter(Activity context) {
        super(context);
    }

    public void setDealStatus(int status, int maxIntegral) {
        mDealStatus = status;
        mDealMaxIntegral = maxIntegral;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_auction_record, null);
            holder.mAuctionIntegralTv = (TextView) convertView.findViewById(R.id.tv_auction_integral);
            holder.mUserNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.mAuctionTimeTv = (TextView) convertView.findViewById(R.id.tv_auction_time);
            holder.mAuctionStatus = (TextView) convertView.findViewById(R.id.tv_auction_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast is needed because getList is used here instead of the typed mList.
        AuctionRecord mRecord = (AuctionRecord) getList().get(i);

        holder.mAuctionIntegralTv.setText(mRecord.consumeIntegral + "积分");
        holder.mUserNameTv.setText(mRecord.mUserName);
        holder.mAuctionTimeTv.setText(mRecord.mCreatTime);
        // Reset to GONE on every bind because recycled rows keep the previous record's visibility.
        holder.mAuctionStatus.setVisibility(View.GONE);
        if (mDealStatus != 2) {
            // Every record whose points equal the maximum is flagged, ties included; e.g. after
            // setDealStatus(1, 500), a 500-point bid shows the label and a 400-point bid does not.
            if (mDealMaxIntegral == mRecord.consumeIntegral) {
                holder.mAuctionStatus.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    class ViewHolder {
        private TextView mAuctionIntegralTv;
        private TextView mUserNameTv;
        private TextView mAuctionTimeTv;
        private TextView mAuctionStatus;
    }
}
