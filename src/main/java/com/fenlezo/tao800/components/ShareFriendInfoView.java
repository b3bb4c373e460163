/*
 * Supplies the share_info layout, inflated with no parent, as mainView for the GetMainViewImp
 * base.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.View;

import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.tao800.R;

public class ShareFriendInfoView extends GetMainViewImp{

	public ShareFriendInfoView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mainView = View.inflate(getContext(), R.layout.share_info, null);
	}

}
