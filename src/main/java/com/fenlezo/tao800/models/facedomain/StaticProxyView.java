/*
 * Provides a placeholder item whose getView returns the given convertView for view keys 10003 and
 * 3, and null for any other key. Its item view type is always VIEW_TYPE_FLAG. It reports 3 view
 * types for key 10003 and the base count for every other key.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;

import java.util.List;

import unnamed.PageState;

public class StaticProxyView extends BasePreLoad_3 implements ItemAnalysisable{
	public StaticProxyView(int ShimpleImplementKey) {
		super(ShimpleImplementKey);
	}
	@Override
	public void loadAllImage() {
		
	}
	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View v, int position, List allData, PageState mLoadCursorSetting) {
		
	}
	@Override
    public View getView(Activity mContext, int position, View convertView,
            ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
            Object params[]) {
			// For keys 10003 and 3, the convertView comes back unchanged, so the result is null
			// when no recycled row was passed in.
			return getViewKey() == 10003|| getViewKey() == 3? getBrandHeaderView(mContext, position, convertView):
			null;
	}
	private View getBrandHeaderView(Activity mContext, int position,
			View convertView) {
		
		return convertView;
	}
	
	


	@Override
	public void analysis_A(int position, Object[] products) {
		
		
	}

	@Override
	public int getItemViewType(int position) {
		return ViewKeys.VIEW_TYPE_FLAG;
	}
	
	@Override
	public int getViewTypeCount() {
		 // Only key 10003 forces 3 types; for example, key 3 uses the base class count.
		 return(getViewKey() == 10003 ?
	                3 :  super.getViewTypeCount());
	}
}
