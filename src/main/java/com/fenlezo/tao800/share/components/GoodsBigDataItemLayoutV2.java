/*
 * Binds a brand-level hot item to a big-image card, filling in the picture, the brand name, a
 * price with a small currency sign, a lowest-price line, a today-new badge and the favourite mark.
 * Init uses the Activity context to get the screen type and fix the image height before inflating
 * the layout and caching the children. bindGoods needs its Goods to be a BrandHotGoods with a
 * brand attached, because it casts the argument and reads getmBrand for the name and the lowest
 * price.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.BrandHotGoods;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.DisplayUtil;
import unnamed.FavoriteDealStore;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class GoodsBigDataItemLayoutV2 extends LinearLayout {
	private RelativeLayout dealImageLayout;
	private Activity activity;
	private ImageView dealPic;
	private ImageView tianmaoIcon;
	private ImageView shangchengIcon;
	private TextView brandName;
	private TextView lowPrice;
	private TextView moneyText;
	private TextView remainTime;
	private String titleText = "";
	private String subtitleText = "";

	private ImageView favorIcon;
	private ImageView newIcon;
	private ImageView useStateIcon;
	private ImageView todayNewIcon;
	private int saleState = -1;
	private int screenType;
	private BrandHotGoods brandGoods;

	public GoodsBigDataItemLayoutV2(Context context) {
		super(context);
		activity = (Activity) context;
		init(context);
	}

	public GoodsBigDataItemLayoutV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		init(context);
	}

	private void init(Context context) {
		screenType = DisplayUtil.getScreenType(activity);
		LayoutInflater.from(getContext()).inflate(R.layout.layer_goods_big_data_item_v2, this);
		
		dealImageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		dealImageLayout.getLayoutParams().height = getDealImageHeight();
		dealPic = (ImageView) findViewById(R.id.iv_deal_pic);
		moneyText = (TextView) findViewById(R.id.tv_money);
		remainTime = (TextView) findViewById(R.id.remain_time);
		lowPrice = (TextView) findViewById(R.id.tv_lowprice);
		brandName = (TextView) findViewById(R.id.tv_brand);
		newIcon = (ImageView) findViewById(R.id.iv_new);
		tianmaoIcon = (ImageView) findViewById(R.id.iv_tianmao);
		shangchengIcon = (ImageView) findViewById(R.id.iv_shangcheng);
		todayNewIcon = (ImageView) findViewById(R.id.iv_today_new);
		useStateIcon = (ImageView) findViewById(R.id.iv_use_state);
		favorIcon = (ImageView) findViewById(R.id.iv_deal_favor);

	}

	public void bindGoods(Goods goods, int grid) {
		// If the argument is not a BrandHotGoods, this cast throws ClassCastException.
		brandGoods = (BrandHotGoods) goods;
		ImageLoader.getInstance().displayImage(getImageUrl(brandGoods), dealPic);
		// The brand's special_name is preferred, and its plain name is used when that is empty.
		brandName.setText(StringUtil.isEmpty(((BrandHotGoods) goods).getmBrand().special_name) ? ((BrandHotGoods) goods).getmBrand().name
				: ((BrandHotGoods) goods).getmBrand().special_name);
		useStateIcon.setVisibility(View.GONE);
		newIcon.setVisibility(View.GONE);
		if (isToday(goods)) {
			todayNewIcon.setVisibility(View.VISIBLE);
		} else {
			todayNewIcon.setVisibility(View.GONE);
		}

		// Small currency sign followed by the larger price
		SpannableStringBuilder sb = new SpannableStringBuilder();
			// The span sizes are in dip because the second argument is true. The price is 14dp and
			// the currency sign, added first, is 8dp, so a price of 19.9 shows a small "￥" before
			// a larger formatted number.
			SpannableString s = new SpannableString("" + ToastUtil.formatPrice((float)goods.price));
			s.setSpan(new AbsoluteSizeSpan(14, true), 0, String.valueOf(("" + ToastUtil.formatPrice((float)goods.price))).length(), 0);
			SpannableString s1 = new SpannableString("￥");
			s1.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, 0);
			sb.append(s1);
			sb.append(s);

		moneyText.setText(sb);
		
		// low_price is parsed as a whole integer, so a value like "19.9" throws
		// NumberFormatException. When it is empty, lowPrice keeps whatever text it showed before.
		if(StringUtil.isNotEmpty(brandGoods.getmBrand().low_price)){
		String lowPr=ToastUtil.formatPrice((float)Integer.parseInt(brandGoods.getmBrand().low_price));
		lowPrice.setText("￥"+lowPr+"起");
		}
		
		if (UserSession.isLogin()) {
			if (FavoriteDealStore.getFavoriteIds().contains(goods.id)) {
				favorIcon.setImageResource(R.drawable.ic_deal_big_favor_sel);
			} else {
				favorIcon.setImageResource(R.drawable.ic_deal_big_favor_nor);
			}
		} else {
			favorIcon.setImageResource(R.drawable.ic_deal_big_favor_nor);
		}
	}

	/**
	 * Uses the same selection and fallback order as the other deal card: si1 unless imageMode is
	 * 1, then si2 or si3 by screen type, then the first non-empty URL.
	 */
	private String getImageUrl(Goods goods) {
		String imageUrl;
		if (Tao800Application.imageMode != 1) {
			imageUrl = goods.image_url_si1;
		} else {
			switch (screenType) {
			case 1:
				imageUrl = goods.image_url_si2;
				break;
			case 2:
				imageUrl = goods.image_url_si3;
				break;
			default:
				imageUrl = goods.image_url_si1;
				break;
			}
			if (ToastUtil.isEmpty(imageUrl)) {
				if (!ToastUtil.isEmpty(goods.image_url_si1)) {
					imageUrl = goods.image_url_si1;
				} else if (!ToastUtil.isEmpty(goods.image_url_si2)) {
					imageUrl = goods.image_url_si2;
				} else if (!ToastUtil.isEmpty(goods.image_url_si3)) {
					imageUrl = goods.image_url_si3;
				}
			}
		}
		return imageUrl;
	}

	private boolean isToday(Goods g) {
		return g.today == 1;
	}

	public void hideTodayNew() {
		todayNewIcon.setVisibility(View.GONE);
	}

	/**
	 * Uses the same formula as the other deal card, so both kinds of card get equal image heights
	 * in a shared grid.
	 */
	private int getDealImageHeight() {
		if (DisplayUtil.screenWidth == 0)
			DisplayUtil.initScreenSize(activity);
		int width = (DisplayUtil.screenWidth - DisplayUtil.dip2px(activity, 20.0F) - 10) / 2;
		return width * 300 / 270;
	}

	public void hideNewIcon() {
		newIcon.setVisibility(View.GONE);
	}
}
