/*
 * Supplies an invisible filler cell that takes its view key from a wrapped item. Key 6 gets a
 * brand grid row with its left cell hidden. Any other key gets a deal row hidden as a whole. The
 * item view type is fixed, and the type count comes from the wrapped item, or is 3 without one.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.components.GoodsBigDataItemLayout;

import java.util.List;

public class StaticProxyNullView extends BasePreLoad_3 implements ItemAnalysisable{

	public StaticProxyNullView(BasePreLoad_3 mBasePreLoad_3) {
		// Calls a method on the argument, so a null wrapped item throws here.
		super(mBasePreLoad_3.getViewKey());
		this.mBasePreLoad_3 = mBasePreLoad_3;
	}

	@Override
	public void loadAllImage() {
		
	}

	BasePreLoad_3 mBasePreLoad_3;

	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View v, int position, List allData, LoadCursorSetting mLoadCursorSetting) {
		
	}

	@Override
    public View getView(Activity mContext, int position, View convertView,
            ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
            Object params[]) {
		if(getViewKey() == 6){
			// Always inflates a new view and discards any recycled convertView.
			convertView=View.inflate(mContext, R.layout.brand_layer_grid_item, null);
			BrandBigDataItemLayout view_left = (BrandBigDataItemLayout) convertView.findViewById(R.id.view_left);
			// Only the left cell is hidden; the rest of the row stays as the layout defines it.
			view_left.setVisibility(View.INVISIBLE);
		}else{
			convertView = View.inflate(mContext, R.layout.layer_muying_one_deal_item,null);
			GoodsBigDataItemLayout view_left=(GoodsBigDataItemLayout) convertView.findViewById(R.id.view_left);
			view_left.hideBaoyou();
			view_left.setBackGroundResources();
			// INVISIBLE, unlike GONE, keeps the row's size, so the filler still takes up its slot
			// in the list.
			convertView.setVisibility(View.INVISIBLE);
			
		}
		
		return convertView;
		
	}



	@Override
	public void analysis_A(int position, Object[] products) {
		
		
	}

	@Override
	public int getItemViewType(int position) {
		return ViewKeys.StaticProxyNullView;
	}


	@Override
	public int getViewTypeCount() {
		return mBasePreLoad_3!=null? mBasePreLoad_3.getViewTypeCount(): 3;
	}
}
