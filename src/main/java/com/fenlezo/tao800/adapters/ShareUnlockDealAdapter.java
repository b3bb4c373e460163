/*
 * Lays out deals two per row, filling each row's left and right ShareUnlockDealLayout with the
 * deals at indexes 2p and 2p+1. Source type, source id, the lock flag and expose info are kept in
 * fields and pushed into both layouts. Source type and id reach a layout only when its row is
 * first inflated, so they should be set before rows are created. The constructor sets the
 * inherited isGridMode flag to true.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.ShareUnlockDealLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public class ShareUnlockDealAdapter extends AbstractListAdapter<Deal> implements SourceType {

	/**
	 * Starts as an empty string rather than null, because getView calls equals on it.
	 */
	private String mSourceType = "";
	private String mSourceTypeId = "";
	private boolean isLocked = true;
	private ExposePageInfo mExposePageInfo;

	public void setSourceType(String sourceType) {
		this.mSourceType = sourceType;
	}

	public void setSourceTypeId(String sourceTypeId) {
		this.mSourceTypeId = sourceTypeId;
	}

	public void setExposeParams(ExposePageInfo exposePageInfo) {
		mExposePageInfo = exposePageInfo == null ? new ExposePageInfo() : exposePageInfo;
	}

	public ShareUnlockDealAdapter(Activity context) {
		super(context);
		this.isGridMode = true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layer_deal_lock_item, null);
			holder.mLeftDataLayout = (ShareUnlockDealLayout) convertView.findViewById(R.id.view_left);
			holder.mRightDataLayout = (ShareUnlockDealLayout) convertView.findViewById(R.id.view_right);
			holder.llayout_base = (LinearLayout) convertView.findViewById(R.id.llayout_base);
			// The source values are applied only here on inflation. A recycled row keeps the
			// values it was created with.
			holder.mLeftDataLayout.initType(mSourceType, mSourceTypeId);
			holder.mRightDataLayout.initType(mSourceType, mSourceTypeId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The nested valueOf calls yield "6", so only source type "6" gives the row the v_bg_big
		// background.
		if (mSourceType.equals(String.valueOf(String.valueOf(6)))) {
			holder.llayout_base.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
		}

		// The lock state and expose info are pushed on every bind, so a needLock change shows on
		// the next redraw.
		holder.mLeftDataLayout.needLocked(isLocked);
		holder.mRightDataLayout.needLocked(isLocked);
		holder.mLeftDataLayout.initExposeParams(mExposePageInfo);
		holder.mRightDataLayout.initExposeParams(mExposePageInfo);

		// With an even count every row holds two deals. With an odd count the row at index size/2
		// is the last one and holds only the final deal, and the right cell is made INVISIBLE so
		// it keeps its space. For example, with 5 deals rows 0 and 1 show indexes 0 to 3 and row 2
		// shows index 4 alone.
		if (getList().size() % 2 == 0) {
			Deal dealLeft = getList().get(position * 2);
			Deal dealRight = getList().get(position * 2 + 1);
			holder.mLeftDataLayout.setVisibility(View.VISIBLE);
			holder.mRightDataLayout.setVisibility(View.VISIBLE);
			holder.mLeftDataLayout.initDealView(dealLeft, position * 2);
			holder.mRightDataLayout.initDealView(dealRight, position * 2 + 1);
		} else {
			if (position == getList().size() / 2) {
				Deal dealLeft = getList().get(position * 2);
				holder.mLeftDataLayout.initDealView(dealLeft, position * 2);
				holder.mLeftDataLayout.setVisibility(View.VISIBLE);
				holder.mRightDataLayout.setVisibility(View.INVISIBLE);
			} else {
				Deal dealLeft = getList().get(position * 2);
				Deal dealRight = getList().get(position * 2 + 1);
				holder.mLeftDataLayout.initDealView(dealLeft, position * 2);
				holder.mRightDataLayout.initDealView(dealRight, position * 2 + 1);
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

	/**
	 * Stored only; the layouts pick it up the next time getView runs.
	 */
	public void needLock(boolean needLock) {
		this.isLocked = needLock;
	}

	class ViewHolder {
		private ShareUnlockDealLayout mLeftDataLayout;
		private ShareUnlockDealLayout mRightDataLayout;
		private LinearLayout llayout_base;
	}
}
