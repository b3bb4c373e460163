package com.fenlezo.tao800.fragments.faceFrag;

import android.os.Bundle;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.AutoLoadContainerView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.tao800.bll.brand.FragmentForShowBrandGroup;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.models.facedomain.Brand;
import com.fenlezo.tao800.models.facedomain.StaticProxyAccurateFlag;

public class FragmentForShowBrandGroupBro extends FragmentForShowBrandGroup {

	@Override
	protected void initView() {
		/** 在这里主要生成了 数据对象M */
		mBrand = new Brand(this.getViewKey());

		final StaticProxyAccurateFlag forBrandShowListTopic = new StaticProxyAccurateFlag(
				mBrand, ViewKeys.StaticProxyView + 1);

		param = new FaceHttpParamBuilder();

		mLoadCursorSetting = new LoadCursorSetting<Brand>(1, 1, 20, true,
				true, // 假设开始加载
				false, // 不自动加载
				false // 不处于空闲状态
				, null, mBrand, param);

		int viewkey = 0;

		// The container's view key depends on the face context's view key: 7 or 8 give 16, and
		// anything else gives 13.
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
		mLoadCursorSetting.setmAnalysisParmObj(urlKey);
		mFaceAutoLoadDataView_LinearLay = new AutoLoadContainerView(viewkey,
				new FaceContextWrapImp(this), mLoadCursorSetting, true, false,
				position);
		// The header is built inside this callback, so the forecast view and getActivity() are
		// read when the callback fires, not during initView. The callback returns false.
		mFaceAutoLoadDataView_LinearLay
				.setfaceCommCallBackOneTimes(new FaceCommCallBack() {

					@Override
					public boolean callBack(Object[] t) {
						mFaceAutoLoadDataView_LinearLay
								.setHeadView(forBrandShowListTopic
										.getBrandForcastView(getActivity(), 0,
												null, null, null, 1, null));

						return false;
					}
				});

		// Only a fragment that is already on top passes that state to the new container. Otherwise
		// the container keeps its own default.
		if (this.isOnTop()) {
			mFaceAutoLoadDataView_LinearLay.setOnTop(true);
		}

		mFaceAutoLoadDataView_LinearLay.showBackTop(mFaceCommCallBackForTop);

	}

	/**
	 * Arguments carry only urlKey and position. Nothing from mFaceCommCallBack is stored on the
	 * new fragment.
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
