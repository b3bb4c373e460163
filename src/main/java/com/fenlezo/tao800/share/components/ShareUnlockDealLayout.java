/*
 * A deal grid cell for a share-to-unlock list: it shows a deal's image, title, price,
 * free-shipping label and status icon, and when locking is on, covers each cell from the fourth
 * position onward with a lock overlay. bindDeal fills the views and sets both click handlers;
 * tapping the overlay asks the host activity to show its share layer, while tapping an open cell
 * logs the click and opens one of three deal pages. setLockEnabled must come before bindDeal, and
 * setExposePageInfo and setSourcePage before a tap.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.CategoryNavigator;
import unnamed.AnalyticsLogger;
import unnamed.CommonUtils;
import unnamed.CookieProvider;
import unnamed.ImageLoader;

public class ShareUnlockDealLayout extends LinearLayout {

	public Activity activity;
	public RelativeLayout imageLayout;
	public ImageView dealImage;

	public TextView titleView;
	public TextView priceView;
	public TextView baoyouView;
	public boolean lockEnabled;
	public RelativeLayout lockLayout;
	public ImageView statusIcon;
	public Deal deal;
	public ExposePageInfo exposePageInfo;
	public String sourcePageName = "";
	public String sourcePageUrl = "";

	public ShareUnlockDealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShareUnlockDealLayout(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		// The assignment inside the call stores the Activity before getImageHeight reads it; the
		// context must be an Activity.
		ScreenUtil.getScreenDensity(activity = (Activity) context);
		LayoutInflater.from(getContext()).inflate(
				R.layout.layer_share_deal_unclock_item, this);
		imageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		// The image box height is fixed from the screen width before any deal is bound.
		imageLayout.getLayoutParams().height = getImageHeight();
		statusIcon = (ImageView) findViewById(R.id.iv_deal_status);
		lockLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_lock);
		titleView = (TextView) findViewById(R.id.tv_deal_title);
		dealImage = (ImageView) findViewById(R.id.iv_deal_hd1);
		priceView = (TextView) findViewById(R.id.tv_deal_price);
		baoyouView = (TextView) findViewById(R.id.tv_deal_baoyou);
	}

	public void bindDeal(final Deal deal, final int position) {
		this.deal = deal;
		ImageLoader.loadImage(dealImage, deal.getImageUrl());
		titleView.setText(deal.shortTitle);
		priceView.setText("￥" + CommonUtils.formatPrice(deal.price));
		// The status icon is hidden first so a reused cell drops its old icon; status 1, 3 and 4
		// show the will-start, sold-out and finished icons, and other values leave it hidden.
		statusIcon.setVisibility(View.GONE);
		if (CategoryNavigator.getDealStatus(deal) == 1) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ic_lock_will_start);
		} else if (CategoryNavigator.getDealStatus(deal) == 3) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ic_lock_sell_out);
		} else if (CategoryNavigator.getDealStatus(deal) == 4) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ic_lock_finish);
		}
		LogUtil.d("----------------position =====" + position);
		// With locking on, positions 0 to 2 stay open; from 3 on, the lock overlay covers the cell
		// and replaces the status icon.
		if (lockEnabled) {
			if (position < 3) {
				lockLayout.setVisibility(View.GONE);
			} else {
				statusIcon.setVisibility(View.GONE);
				lockLayout.setVisibility(View.VISIBLE);
			}
		} else {
			lockLayout.setVisibility(View.GONE);
		}
		if (deal.isBaoYou) {
			baoyouView.setVisibility(View.VISIBLE);
		} else {
			baoyouView.setVisibility(View.GONE);
		}
		// The host Activity must be a ShareUnclockTopicActivity, since the overlay click casts it
		// to that type.
		lockLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				((ShareUnclockTopicActivity) activity).showShareDealLayer(deal);
			}
		});
		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Taps on locked cells do nothing here; only the overlay reacts.
				if (lockEnabled && position >= 3) {

				} else {
					// Deal type "1" logs with flag "2" and opens the detail page; other deals open
					// the native page without logging when nativeDetailEnabled is set, otherwise
					// they log with flag "1" and open the web page with source page, position,
					// exposure info and cookie.
					if ("1".equals(deal.deal_type)) {
						AnalyticsLogger.logExposeClick(exposePageInfo,
								"deallist", (position + 1) + "",
								deal.id, "", "2");
						DealDetailWebViewActivity6_w3.invoke(activity, deal);
					} else {
						if (Tao800Application.nativeDetailEnabled) {
							DealCommonWebViewActivity6_w3.invoke(activity,
									deal.nativeDealUrl);
						} else {
							AnalyticsLogger.logExposeClick(exposePageInfo,
									"deallist",
									(position + 1) + "", deal.id, "", "1");
							DealTaoBaoWebViewActivity5_w2.invoke(activity,
									activity.getString(R.string.zhi_webview_tittle),
									deal, sourcePageName, sourcePageUrl,
									true, position, exposePageInfo,
									CookieProvider.getInstance().getCookie());
						}
					}
				}
			}
		});
	}
	public void setExposePageInfo(ExposePageInfo exposePageInfo){
		this.exposePageInfo = exposePageInfo;
	}
	public void setSourcePage(String pageName, String pageUrl) {
		sourcePageName = pageName;
		sourcePageUrl = pageUrl;
	}

	/**
	 * Half the screen width less 20 dp and 10 px, loading the screen size on first use: if 20 dp
	 * is 60 px on a 1080 px screen, the height is (1080 - 60 - 10) / 2 = 505.
	 */
	public final int getImageHeight() {
		if (ScreenUtil.WIDTH == 0) {
			ScreenUtil.setDisplay(activity);
		}
		return (ScreenUtil.WIDTH - ScreenUtil.dip2px(activity, 20) - 10) / 2;
	}

	/**
	 * 是否可锁定
	 * 
	 * @param lockEnabled
	 */
	public void setLockEnabled(boolean lockEnabled) {
		this.lockEnabled = lockEnabled;
	}

}
