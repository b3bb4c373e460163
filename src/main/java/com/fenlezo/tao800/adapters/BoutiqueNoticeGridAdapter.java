/*
 * Shows deals two per row: row position p binds deal 2p to the left cell and deal 2p+1 to the
 * right cell. When the number of deals is odd, the last row fills only the left cell and hides the
 * right one. The constructor sets isGridMode, a flag held by the base adapter, and rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.BoutiqueNoticeItemLayout;
import com.fenlezo.zhe800.common.models.Deal;

public class BoutiqueNoticeGridAdapter extends AbstractListAdapter<Deal> {


    public BoutiqueNoticeGridAdapter(Activity context) {
        super(context);
        // Set in the constructor so the flag is already true before the adapter is first used.
        isGridMode = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_grid_boutique_notice_item, null);
            holder.mLeftDataLayout = (BoutiqueNoticeItemLayout) convertView.findViewById(R.id.view_left);
            holder.mRightDataLayout = (BoutiqueNoticeItemLayout) convertView.findViewById(R.id.view_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an even count every row holds two deals, so both cells are made visible and bound;
        // e.g. with 4 deals, row 1 shows deals 2 and 3.
        if (getList().size() % 2 == 0) {
            Deal mRightDeal = (Deal) getList().get(position * 2);
            Deal mLeftDeal = (Deal) getList().get(position * 2 + 1);

            // Visibility is set explicitly on each bind because a recycled row may come from a
            // last row whose right cell was hidden.
            holder.mLeftDataLayout.setVisibility(View.VISIBLE);
            holder.mRightDataLayout.setVisibility(View.VISIBLE);

            // Each cell receives the deal's index in the whole list, not the row position.
            holder.mLeftDataLayout.initDealView(mRightDeal, position * 2);
            holder.mRightDataLayout.initDealView(mLeftDeal, position * 2 + 1);
        } else {
            // With an odd count, size / 2 is the last row index; e.g. with 5 deals, row 2 binds
            // deal 4 to the left cell and makes the right cell INVISIBLE so the left cell keeps
            // its width, while rows 0 and 1 still take deals 0 to 3 in pairs.
            if (position == getList().size() / 2) {
                Deal mRightDeal = (Deal) getList().get(position * 2);
                holder.mLeftDataLayout.initDealView(mRightDeal, position * 2);
                holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                holder.mRightDataLayout.setVisibility(View.INVISIBLE);
            } else {
                Deal mRightDeal = (Deal) getList().get(position * 2);
                Deal mLeftDeal = (Deal) getList().get(position * 2 + 1);

                holder.mLeftDataLayout.initDealView(mRightDeal, position * 2);
                holder.mRightDataLayout.initDealView(mLeftDeal, position * 2 + 1);

                holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                holder.mRightDataLayout.setVisibility(View.VISIBLE);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }


    class ViewHolder {
        private BoutiqueNoticeItemLayout mLeftDataLayout;
        private BoutiqueNoticeItemLayout mRightDataLayout;
    }
}
