/*
 * Builds a brand list whose data model, paging state and auto-loading list view are all created in
 * initView. The list view key is 16 when the face context's view key is 7 or 8, and 13 otherwise.
 * One StaticProxyAccurateFlag serves both as the "topic_time_view" item view and as the source of
 * the forecast header added by the banner callback.
 */
package com.fenlezo.tao800.fragments.faceFrag;

import android.os.Bundle;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import unnamed.AutoLoadDataView;
import unnamed.FaceViewHelper;
import unnamed.ListItemCallback;
import unnamed.PageState;
import unnamed.UrlParams;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.tao800.brand.fragment.FragmentForShowBrandGroup;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;

public class FragmentForShowBrandGroupBro extends FragmentForShowBrandGroup {

	@Override
	protected void initView() {
		/** 在这里主要生成了 数据对象M */
		mBrand = new Brand(this.getViewKey());

		final StaticProxyAccurateFlag forBrandShowListTopic = new StaticProxyAccurateFlag(
				mBrand, ViewKeys.VIEW_TYPE_FLAG);

		param = new UrlParams();

		mLoadCursorSetting = new PageState<Brand>(1, 1, 20, true,
				true, // 假设开始加载
				false, // 不自动加载
				false // 不处于空闲状态
				, null, mBrand, param);

		int viewkey = 0;

		if (this.getFaceContext().getViewKey() == 8
				|| this.getFaceContext().getViewKey() == 7) {
			viewkey = 16;
		} else {
			viewkey = 13;
		}
		mLoadCursorSetting.setOtherItemView("topic_time_view",
				forBrandShowListTopic);

		/** 只于autoloadView 使用* */
		setUrlnetParam();
		// The paging state, url params and url key extra are all set before AutoLoadDataView
		// receives mLoadCursorSetting.
		mLoadCursorSetting.setExtras(new Object[]{urlKey});
		mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(viewkey,
				new FaceViewHelper(this), mLoadCursorSetting, true, false,
				position);
		// The header is built inside this callback, so the forecast view and getActivity() are
		// read when the callback fires (each first page with items), not during initView. The callback
		// returns false.
		mFaceAutoLoadDataView_LinearLay
				.addShowBannerCallback(new ListItemCallback() {

					@Override
					public boolean onCallback(Object... t) {
						mFaceAutoLoadDataView_LinearLay
								.addHeaderView(forBrandShowListTopic
										.getBrandForcastView(getActivity(), 0,
												null, null, null, 1, null));

						return false;
					}
				});

		// Carries the fragment's current on-top state over to the list view just created.
		if (this.isOnTop()) {
			mFaceAutoLoadDataView_LinearLay.setOnTop(true);
		}

		// The top callback is registered last, after the banner callback, on the same list view
		// instance.
		mFaceAutoLoadDataView_LinearLay.addTopCallback(mFaceCommCallBackForTop);

	}

	/**
	 * Only urlKey and position go into the arguments. The return type is the base class, but the
	 * instance is FragmentForShowBrandGroupBro, so this class's initView is the one that runs.
	 */
	public static FragmentForShowBrandGroup newInstance(String urlKey,
			int position, FaceCommCallBack mFaceCommCallBack) {
		FragmentForShowBrandGroupBro frag = new FragmentForShowBrandGroupBro();
		Bundle b = new Bundle();

		b.putString("urlKey", urlKey);

		b.putInt("position", position);

		frag.setArguments(b);
		return frag;
	}


}
