/*
 * Mirrors the Android adapter view methods, but getView also receives the activity, an inflater, a
 * layout resource id and varargs parameters, and may throw.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**   
 * @Title: InViewGroupWithAdaper.java 
 */
public interface InViewGroupWithAdaper<ViewParams> {

	public  int getViewTypeCount();
	
	public  int getItemViewType(int position);
	
	public View getView(Activity mActivity,int position,View convertView, ViewGroup parent,LayoutInflater mInflater,int layoutRid,ViewParams...viewParams)throws Exception;
}
