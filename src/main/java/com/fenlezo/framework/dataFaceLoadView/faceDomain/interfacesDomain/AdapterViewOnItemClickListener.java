/*
 * Callback for an item click, receiving the hosting activity, the clicked view, an int, the member
 * list and the page state.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import android.view.View;

import unnamed.PageState;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

public interface AdapterViewOnItemClickListener {

	public void OnItemClickListener(FaceBaseActivity_1 actvity,View parent,int listViewVs,List mMuembers,PageState mLoadSetting);
}
