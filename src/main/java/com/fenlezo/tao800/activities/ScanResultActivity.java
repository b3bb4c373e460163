/*
 * Loads one deal by id and either jumps straight to its detail web page or shows a summary with a
 * sell-reminder action. The id comes from the "deal_id" extra or is parsed from the launching URI.
 * initData requests SYNC_SELL_DEAL and passes the first parsed deal to setDealView. A deal that is
 * live now leaves this screen for a web page. Any other deal fills the summary layer and shows one
 * of two reminder buttons, both of which go through tipAction to add the deal to SellTipTable. A
 * refresh from the title bar or the error layout runs initData again.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.beans.DealTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.user.activities.SellTipActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import unnamed.DomainRuleManager;

/**
 * 二维码扫描结果界面
 */
@Deprecated
public class ScanResultActivity extends BaseContainerActivity3 implements
		BaseLayout.LoadErrorListener {
	private String dealId = "";
	private ImageView mDealImg;
	private Deal deal;
	private TextView mTitleTv;
	private TextView mPriceTv;
	private TextView mOriginalPriceTv;
	private TextView mDiscountTv;
	private ImageView mBackIntegrationIv;
	private ImageView mMemberBuyIv;
	private ImageView mFreePostIv;
	private TextView mDealFavoriteTv;
	private TextView mDealSellTipTv;
	private TextView mDealSellGroupTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_scan_result);
		setTitleBar(-1, "扫描结果", R.drawable.btn_refresh);
		this.initExtra();
		this.initView();
		this.registerListener();
		this.initData();
	}

	/**
	 * A data URI overrides the "deal_id" extra when both are present; without either, dealId
	 * becomes null from getStringExtra.
	 */
	private void initExtra() {
		dealId = getIntent().getStringExtra("deal_id");
		Uri uri = getIntent().getData();
		if (uri != null) {
			String uriStr = uri.toString();
			dealId =Tao800Util.getDealId(uriStr);
		}
	}

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.deal_title_tv);
		mPriceTv = (TextView) findViewById(R.id.deal_price_tv);
		mOriginalPriceTv = (TextView) findViewById(R.id.deal_original_price_tv);
		mDiscountTv = (TextView) findViewById(R.id.deal_discount_tv);
		mDealImg = (ImageView) findViewById(R.id.detail_image);
		mBackIntegrationIv = (ImageView) findViewById(R.id.iv_back_integration);
		mMemberBuyIv = (ImageView) findViewById(R.id.iv_member_buy);
		mFreePostIv = (ImageView) findViewById(R.id.iv_free_post);
		mDealFavoriteTv = (TextView) findViewById(R.id.tv_favorite_deal);
		mDealSellTipTv = (TextView) findViewById(R.id.tv_favorite_sell_tip);
		mDealSellGroupTv = (TextView) findViewById(R.id.tv_favorite_sell_group);

	}

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mDealFavoriteTv.setOnClickListener(this);
		mDealSellTipTv.setOnClickListener(this);
		mDealSellGroupTv.setOnClickListener(this);
	}

	private void setDealView(Deal deal) {
		// A null deal leaves the content layer hidden. The direct jump needs oos equal to 0, a
		// begin_time not after now and an expire_time after now: deal_type "1" opens
		// DealDetailWebViewActivity6_w3, and any other type opens DealTaoBaoWebViewActivity5_w2
		// with the Taobao cookie.
		if (deal != null) {
			//直接去详情页
			if(deal.oos == 0 
					&& !DateUtil.afterNow(deal.begin_time)
					&& DateUtil.afterNow(deal.expire_time)){
				if("1".equals(deal.deal_type)){
					DealDetailWebViewActivity6_w3.invokeWithDealId(this, deal.id);
				} else {
					DealTaoBaoWebViewActivity5_w2.invoke(this,
							getString(R.string.webview_tittle), deal.id,
							DomainRuleManager.getInstance().getTaoBaoCookie(), String.valueOf(20));
				}
				// Logged with t:1 for a direct jump; tipAction logs the same event with t:0.
				Analytics.onEvent(this, "qrs", "d:"+deal.id+",t:1");
				this.finish();
				return ;
			}
			
			this.deal = deal;
			findViewById(R.id.content_layer).setVisibility(View.VISIBLE);
			mTitleTv.setText(deal.title);
			mDealImg.getLayoutParams().height = mesureImage();
			Image13lLoader.getInstance().loadImage(deal.getImageUrl(),
					mDealImg);
			SpannableString spannable = new SpannableString("¥"
					+ Tao800Util.getPrice(deal.price));
			// The 16dip size span covers characters 0 to 1, so it enlarges only the "¥" sign and
			// not the price digits.
			spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this, 16f), true), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mPriceTv.setText(spannable);
			mOriginalPriceTv.setText("原价"
					+ Tao800Util.getPrice(deal.list_price));
			// An empty discount string from getDiscount falls back to the text "折扣0折".
			if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price,
					deal.list_price))) {
				mDiscountTv.setText("折扣"
						+ Tao800Util
								.getDiscount(deal.price, deal.list_price) + "折");
			} else {
				mDiscountTv.setText("折扣0折");
			}
			if (deal.isBackIntegration) {
				mBackIntegrationIv.setVisibility(View.VISIBLE);
			} else {
				mBackIntegrationIv.setVisibility(View.GONE);
			}
			if (deal.isMemberBuy) {
				mMemberBuyIv.setVisibility(View.VISIBLE);
			} else {
				mMemberBuyIv.setVisibility(View.GONE);
			}
			if (deal.isBaoYou) {
				mFreePostIv.setVisibility(View.VISIBLE);
			} else {
				mFreePostIv.setVisibility(View.GONE);
			}
			//不显示关注
			mDealFavoriteTv.setVisibility(View.GONE);
			// With oos 1, a future begin_time shows the reminder button and a past one the group
			// button. For any other oos, afterNowBetweenHours(begin_time, 8) shows the reminder
			// button; a future begin_time outside that check, or an expire_time already passed,
			// shows the group button; otherwise neither button is shown.
			if(deal.oos == 1){
				if(DateUtil.afterNow(deal.begin_time)){
					mDealSellTipTv.setVisibility(View.VISIBLE);
				} else {
					mDealSellGroupTv.setVisibility(View.VISIBLE);
				}
			} else {
				if(DateUtil.afterNowBetweenHours(deal.begin_time,8)){
					mDealSellTipTv.setVisibility(View.VISIBLE);
				} else if(DateUtil.afterNow(deal.begin_time) && !DateUtil.afterNowBetweenHours(deal.begin_time,8)){
					mDealSellGroupTv.setVisibility(View.VISIBLE);
				} else if(!DateUtil.afterNow(deal.expire_time)){
					mDealSellGroupTv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Image height keeps a 185:285 ratio of the screen width minus 21dip, using integer division.
	 * For example, a width of 1080 px at density 3 gives (1080 − 63) × 185 / 285 = 660.
	 */
	private int mesureImage(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		int mPageWidth = display.getWidth();
		return (mPageWidth - ScreenUtil.dip2px(this,21f)) * 185 / 285;
	}

	/**
	 * baseLayout is put in load state 1 before the request and back to 0 when any reply arrives.
	 * State 9 on a non-200 status keeps the screen open for a retry through title bar event 4 or
	 * onAgainRefresh.
	 */
	private void initData() {
		baseLayout.setLoadStats(1);

		ParamBuilder params = new ParamBuilder();
		params.append("image_type", "all");
		params.append("ids", dealId);
		params.append("image_model", "webp");
		String logoUrl = Tao800API.parseGetUrl(params.getParamList(),
				Tao800API.getNetwork().SYNC_SELL_DEAL);

		NetworkWorker.getInstance().get(logoUrl, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int statsCode, String response) {
				baseLayout.setLoadStats(0);
				if (statsCode == 200) {
					// An empty body or an empty parsed "objects" list ends the screen with a
					// toast; only the first deal in the list is used.
					if(TextUtils.isEmpty(response)){
						Tao800Util.showToast(ScanResultActivity.this, "暂无该相关商品信息");
						finish();
						return ;
					}
					List<Deal> mDealList = (List<Deal>) ModelParser
							.parseAsJSONObject(response,
									106,
									"objects");
					if(!Tao800Util.isEmpty(mDealList)){
						setDealView(mDealList.get(0));
					} else {
						Tao800Util.showToast(ScanResultActivity.this, "暂无相关商品信息");
						finish();
					}
				} else {
					baseLayout.setLoadStats(9);
				}
			}

		});
	}

	/**
	 * Both visible reminder buttons run the same tipAction. The favorite view saves the deal to
	 * DealTable and closes the screen only when save succeeds.
	 */
	@Override
	public void onClick(View paramView) {
		if (paramView == mDealFavoriteTv) {
			if(DealTable.getInstance().save(deal)){
				finish();
			} else {
				Tao800Util.showToast(this, "宝贝收藏失败");
			}
		} else if(paramView == mDealSellTipTv){
			tipAction(deal);
		} else if(paramView == mDealSellGroupTv){
			tipAction(deal);
		}else {
			super.onClick(paramView);
		}
	}

	/**
	 * 开卖提醒操作
	 * @param mDeal
	 */
	private void tipAction(Deal mDeal) {
		// If the deal is already in SellTipTable, signing is skipped and only the reminder list
		// opens. Any exception, including a null deal, is logged and closes the screen.
		try {
			Deal tipDeal = SellTipTable.getInstance().getDealById(
					mDeal.id);
			if (tipDeal == null) {
				if (SignSellTipUtil.sign(mDeal)) {
					//统计事件
					Analytics.onEvent(this, "qrs", "d:"+mDeal.id+",t:0");
					// Runs only after sign succeeds; the reminder list is then opened and this
					// screen finishes.
					SignSellTipUtil.getDealSellTipCount(mDeal.id);
					SellTipActivity.invoke(this, true);
					Tao800Util.showToast(this, "该宝贝开卖时间为"+mDeal.begin_time+"点，系统将提前5分钟通知您");
					finish();
				} else {
					Tao800Util.showToast(this, "宝贝收藏失败");
				}
			} else {
				SellTipActivity.invoke(this, true);
				Tao800Util.showToast(this, "该商品已在列表");
				finish();
			}
		} catch (Exception e) {
			LogUtil.w(e);
			finish();
		}
	}
	

	/**
	 * Event 3 closes the screen, and event 4 (the refresh button set in onCreate) reloads the
	 * deal.
	 */
	@Override
	protected void handleTitleBarEvent(int event) {
		switch (event) {
		case 3:
			this.finish();
			break;
		case 4:
			this.initData();
			break;
		}
	}

	@Override
	public void onAgainRefresh() {
		this.initData();
	}

	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, ScanResultActivity.class);
		activity.startActivity(intent);
	}

}
