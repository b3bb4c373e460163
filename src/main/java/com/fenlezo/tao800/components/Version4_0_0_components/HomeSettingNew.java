/*
 * Builds the home row of four shortcut cells, routes taps on them to their screens and reports
 * each tap to analytics. init inflates the layout and gives all four cells one shared listener,
 * which tells them apart by comparing the clicked view with the stored cell fields. notifyCategory
 * fills the cells from server data, and initCategoryDefault fills them with built-in titles and
 * icons.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.CategoryActivityType;

import java.util.List;

public class HomeSettingNew extends LinearLayout {

	private Context mContext;
	private HomeSettingItem mQiandao;
	private HomeSettingItem mBaoyou;
	private HomeSettingItem mJingxuan;
	private HomeSettingItem mZhi;

	public HomeSettingNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();

	}

	public HomeSettingNew(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.homesetting_layout, this);

		mQiandao = (HomeSettingItem) view.findViewById(R.id.homesetting_item_qiandao);
		mQiandao.setOnClickListener(onItemClickListener);

		mBaoyou = (HomeSettingItem) view.findViewById(R.id.homesetting_item_baoyou);
		mBaoyou.setOnClickListener(onItemClickListener);

		mJingxuan = (HomeSettingItem) view.findViewById(R.id.homesetting_item_jingxuan);
		mJingxuan.setOnClickListener(onItemClickListener);

		mZhi = (HomeSettingItem) view.findViewById(R.id.homesetting_item_zhi);
		mZhi.setOnClickListener(onItemClickListener);
	}

	private OnClickListener onItemClickListener = new OnClickListener() {
		public void onClick(View mView) {
			String model_id = "";
			// Maps the clicked view to 0 for sign-in, 1 for free shipping, 2 for the preview page
			// and 3 for the browse screen. Any other view gives -1, which opens nothing but is
			// still reported, as slot 0.
			int position = mView == mQiandao ? 0 : mView == mBaoyou ? 1 : mView == mJingxuan ? 2 : mView == mZhi ? 3 : -1;
			switch (position) {
			case 0:
				// The cast needs mContext to be an Activity; a plain Context would throw
				// ClassCastException here.
				NewSignActivity.invoke((Activity) mContext);
				model_id = "login";
				break;

			case 1:
				Category category = new Category();
				category.urlName = "baoyou";
				category.name = "8.8包邮";
				model_id = "baoyou";
				// Stores "opmodule" under "jutag" before the category screen starts.
				PreferencesUtils.putString("jutag", "opmodule");
				CategoryDealActivityV2.invoke(mContext, category, CategoryActivityType.BAOYOU);
				break;

			case 2:
				CommonWebViewActivity5_W2.invoke(mContext, "精选预告", Tao800API.getNetwork().HOME_JINGXUAN_ADVANCE);
				model_id = "forcast";
				break;

			case 3:
				model_id = "guang";
				Intent intent = new Intent(mContext,ZhiCategoryActivity.class);
				mContext.startActivity(intent);
				break;
			}

			// The position is reported 1-based as position + 1. model_id stays "" when no case
			// matched.
			Analytics2.onEvent("home", "home", "opmodule", "" + (position + 1), model_id);
		}
	};

	/**
	 * Expects at least four entries in fixed order: sign-in, free shipping, preview, browse. The
	 * sign-in cell uses only the picture of entry 0. Its label comes from login state, not from
	 * the entry's title.
	 */
	public void notifyCategory(List<BottomCategory> list) {
		mQiandao.initQiandaoView(list.get(0).picUrl, R.drawable.default_sign_icon);
		mBaoyou.initView(list.get(1).title, list.get(1).picUrl, "8块8包邮", R.drawable.default_baoyou_icon);
		mJingxuan.initView(list.get(2).title, list.get(2).picUrl, "精选预告", R.drawable.default_jingxuan_icon);
		mZhi.initView(list.get(3).title, list.get(3).picUrl, "值得逛", R.drawable.default_zhi_icon);
	}

	/**
	 * Null titles and URLs make each cell fall back to its default text and drawable. The sign-in
	 * cell still checks login state and may start its network request.
	 */
	public void initCategoryDefault() {
		mQiandao.initQiandaoView(null, R.drawable.default_sign_icon);
		mBaoyou.initView(null, null, "8块8包邮", R.drawable.default_baoyou_icon);
		mJingxuan.initView(null, null, "精选预告", R.drawable.default_jingxuan_icon);
		mZhi.initView(null, null, "值得逛", R.drawable.default_zhi_icon);
	}

}
