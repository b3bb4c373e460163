/*
 * Supplies an invisible filler cell in place of a wrapped item, taking that item's view key and
 * view type count. Key 6 inflates the brand grid row and hides only its left item, showing its
 * mask if the layout has one. Any other key inflates the single-deal row, prepares its left item
 * and hides the whole view. The filler reports VIEW_TYPE_EMPTY and ignores clicks.
 */
package com.fenlezo.tao800.brand.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.tao800.share.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.share.components.GoodsBigDataItemLayout;

import java.util.List;

import unnamed.ClickableItem;
import unnamed.PageState;

public class StaticProxyNullView extends BasePreLoad_3 implements ClickableItem {

	BasePreLoad_3 mBasePreLoad_3;

	public StaticProxyNullView(BasePreLoad_3 mBasePreLoad_3) {
		super(mBasePreLoad_3.getViewKey());
		this.mBasePreLoad_3 = mBasePreLoad_3;
	}

	@Override
	public void loadAllImage() {

	}

	@Override
	public void OnItemClickListener(FaceBaseActivity_1 context,
			View convertView, int position, List customList, PageState pageType) {
	}

	@Override
	public View getView(Activity mContext, int position, View convertView,
			ViewGroup parent, LayoutInflater mInflater, int dimension,
			Object[] extraFunctionMask) {
		// A new view is inflated on every call; the incoming convertView is never reused.
		if (this.getViewKey() == 6) {
			convertView = View.inflate(mContext, R.layout.brand_layer_grid_item, null);//其他商品填充层 
			BrandBigDataItemLayout leftView = (BrandBigDataItemLayout) convertView.findViewById(R.id.view_left);
			if(leftView.findViewById(R.id.tv_mask) != null){
				leftView.findViewById(R.id.tv_mask).setVisibility(View.VISIBLE);
			}
			// INVISIBLE rather than GONE keeps the hidden item's space in the row.
			leftView.setVisibility(View.INVISIBLE);
		} else {
			convertView = View.inflate(mContext, R.layout.layer_muying_one_deal_item, null);//其他商品填充层 
			GoodsBigDataItemLayout leftView = (GoodsBigDataItemLayout) convertView.findViewById(R.id.view_left);
			leftView.hideBaoyou();
			leftView.setBackGroundResources();
			// INVISIBLE keeps the whole row's height in the list while drawing nothing.
			convertView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public void analysis_A(int index, PageState pageTypeFor82,
			Object[] deviceInfos) {

	}

	@Override
	public int getItemViewType(int modifyGoodsPosition) {
		// Every filler reports the same empty view type, whatever the wrapped item's own type is.
		return ViewKeys.VIEW_TYPE_EMPTY;
	}

	@Override
	public int getViewTypeCount() {
		
		return mBasePreLoad_3 != null?mBasePreLoad_3.getViewTypeCount():3;
	}
}
