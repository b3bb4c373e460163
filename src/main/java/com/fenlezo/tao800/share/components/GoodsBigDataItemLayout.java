/*
 * Binds one Goods record to a big-image deal card, filling in the picture, title, sales count,
 * prices, sale-state badge, several icons, the favourite mark and a source label. The constructors
 * cast their context to an Activity, because init works out the screen type and the image height
 * from it before inflating the layout and caching the children. bindGoods stores the goods and
 * computes saleState, and updateSalesText reads both later, so bindGoods must run first. The other
 * public methods each switch a single badge or background after binding.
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
import com.fenlezo.tao800.brand.domain.FaceOneBrandGoods;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AppConfig;
import unnamed.DisplayUtil;
import unnamed.FavoriteDealStore;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class GoodsBigDataItemLayout extends LinearLayout {
	private RelativeLayout rightTextLayout;
	private RelativeLayout dealImageLayout;
	private Activity activity;
	private LinearLayout container;
	private ImageView dealPic;
	private ImageView tianmaoIcon;
	private ImageView shangchengIcon;
	private TextView title;
	private TextView saleTotal;

	private TextView curPrice;
	private TextView originalPrice;
	private TextView remainTime;
	private TextView category;
	private ImageView baoyouIcon;

	private String titleText = "";
	private String subtitleText = "";
	private ImageView favorIcon;
	private TextView backIntegration;
	private TextView ageView;
	private LinearLayout categoryLayout;
	private ImageView useStateIcon;
	private ImageView newIcon;
	private ImageView baokuanIcon;
	private ImageView phoneExclusiveIcon;
	// 特卖 special sell
	private TextView sellZhe;
	/**
	 * Set by bindGoods and read by updateSalesText, which hides the sales count while saleState is
	 * 0.
	 */
	private int saleState = -1;
	/**
	 * Chooses which image URL variant getImageUrl prefers when imageMode is 1.
	 */
	private int screenType;
	private Goods goods;
	
	public GoodsBigDataItemLayout(Context context) {
		super(context);
		// If the context is not an Activity, this cast throws ClassCastException.
		activity = (Activity) context;
		init(context);
	}

	public GoodsBigDataItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		init(context);
	}

	private void init(Context context) {
		screenType = DisplayUtil.getScreenType(activity);
		LayoutInflater.from(getContext()).inflate(R.layout.layer_goods_big_data_item, this);

		category = (TextView) findViewById(R.id.category);
		baokuanIcon = (ImageView) findViewById(R.id.baokuan);

		rightTextLayout = (RelativeLayout) findViewById(R.id.rl_right_text);
		dealImageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		// The image area's height is fixed here before any image loads, so every card keeps the
		// same aspect ratio.
		dealImageLayout.getLayoutParams().height = getDealImageHeight();
		container = (LinearLayout) findViewById(R.id.ll_container);
		dealPic = (ImageView) findViewById(R.id.iv_deal_pic);
		title = (TextView) findViewById(R.id.tv_title);
		tianmaoIcon = (ImageView) findViewById(R.id.iv_tianmao);
		shangchengIcon = (ImageView) findViewById(R.id.iv_shangcheng);
		phoneExclusiveIcon = (ImageView) findViewById(R.id.iv_phone_exclusive);
		useStateIcon = (ImageView) findViewById(R.id.iv_use_state);
		favorIcon = (ImageView) findViewById(R.id.iv_deal_favor);
		curPrice = (TextView) findViewById(R.id.tv_curprice);
		originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
		sellZhe = (TextView) findViewById(R.id.tv_sell_zhe);
		backIntegration = (TextView) findViewById(R.id.tv_back_integration);
		baoyouIcon = (ImageView) findViewById(R.id.tv_baoyou);
		newIcon = (ImageView) findViewById(R.id.iv_new);

		saleTotal = (TextView) findViewById(R.id.saletotal);
		ageView = (TextView) findViewById(R.id.age);
		categoryLayout = (LinearLayout) findViewById(R.id.ll_category);
		remainTime = (TextView) findViewById(R.id.remain_time);

	}

	public void bindGoods(Goods goods, int grid) {
		this.goods = goods;

		// The Deal wraps these goods and is used later to fill remainTime with coupon information.
		Deal deal = new Deal(goods);
		// Unlike updateSalesText, this first sales text has no "件" suffix.
		saleTotal.setText("已售" + ToastUtil.formatSalesCount(this.goods.sales_count));
		ageView.setText(this.goods.age);

		ImageLoader.getInstance().displayImage(getImageUrl(this.goods), dealPic);
        // The short title is preferred, and the full title is used when it is empty.
        if(StringUtil.isEmpty(goods.shortTitle)){
        	 title.setText(goods.title);
        } else {
        	 title.setText(goods.shortTitle);
        }
		useStateIcon.setVisibility(View.GONE);
		newIcon.setVisibility(View.GONE);
		// saleState is 0 for upcoming, 1 for sold out before expiry and 3 for ended. It is reset
		// on entry, so a deal on sale keeps -1.
		saleState = -1;
		// For a sold-out deal (oos 1), the start time decides between upcoming and sold out. The
		// expiry time then picks the badge. Example: begin time in the past and expiry in the
		// future give saleState 1 and the sell-out image.
		if (goods.oos == 1) {
			if (TimeUtil.isAfterNow(goods.begin_time)) {
				// 即将开抢
				saleState = 0;
				newIcon.setVisibility(View.GONE);
			} else {
				// 已抢光
				newIcon.setVisibility(View.GONE);
				useStateIcon.setVisibility(View.VISIBLE);
				
				if (TimeUtil.isAfterNow(goods.expire_time)) {
					saleState = 1;
					useStateIcon.setImageResource(R.drawable.ic_muying_deal_sell_out);
				}
				else{
					saleState = 3;
					useStateIcon.setImageResource(R.drawable.ic_muying_deal_sell_finish);
				}
			}
		} else if (TimeUtil.isAfterNow(goods.begin_time)) {
			// 即将开抢
			saleState = 0;
			newIcon.setVisibility(View.GONE);
		} else if (TimeUtil.isAfterNow(goods.expire_time)) {
			// 正在特卖
			if (isToday(goods)) {
				newIcon.setVisibility(View.GONE);
			} else {
				// 上新的图标去掉
				newIcon.setVisibility(View.GONE);
			}
		} else {
			// 已经结束
			saleState =3;
			newIcon.setVisibility(View.GONE);
			useStateIcon.setVisibility(View.VISIBLE);
			useStateIcon.setImageResource(R.drawable.ic_muying_deal_sell_finish);
		}

		phoneExclusiveIcon.setVisibility(View.GONE);
		// The phone-exclusive icon appears only for flagged goods whose deal is on sale, meaning
		// saleState is still -1.
		if (goods.isZhuanXiang && (saleState == -1 || saleState == 2)) {
			phoneExclusiveIcon.setVisibility(View.VISIBLE);
			newIcon.setVisibility(View.GONE);
		}
		if (goods.isBackIntegration) {
			backIntegration.setVisibility(View.GONE);
			// 没有积分 不显示
			if (getZScore(goods) == 0)
				backIntegration.setVisibility(View.GONE);
			else
				backIntegration.setText("+" + String.valueOf(getZScore(goods)) + "积分");
		} else {
			backIntegration.setVisibility(View.GONE);
		}
		//去掉积分
		backIntegration.setVisibility(View.GONE);
		if (goods.isBaoYou)
			baoyouIcon.setVisibility(View.VISIBLE);
		else
			baoyouIcon.setVisibility(View.GONE);

		// Both prices are cast to float before formatting, and the original price is drawn with a
		// strike-through.
		curPrice.setText("￥" + ToastUtil.formatPrice((float)goods.price));
		ToastUtil.addStrikeThrough(originalPrice);
		originalPrice.setText("￥" + ToastUtil.formatPrice((float)goods.list_price));

		// Favourite ids are checked only for a logged-in user. Otherwise the plain icon is shown.
		if (UserSession.isLogin()) {
			if (FavoriteDealStore.getFavoriteIds().contains(goods.id)) {
				favorIcon.setImageResource(R.drawable.ic_deal_big_favor_sel);
			} else {
				favorIcon.setImageResource(R.drawable.ic_deal_big_favor_nor);
			}
		} else {
			favorIcon.setImageResource(R.drawable.ic_deal_big_favor_nor);
		}
		deal.setCouponInfo(remainTime);
		// The label follows a fixed priority: deal_type2 first, then deal_type "1", then shop_type
		// 1 or 0, and otherwise an empty string. Example: deal_type2 1 with shop_type 1 shows
		// 品牌特卖.
		if (goods.deal_type2 == 1) {

			sellZhe.setText("品牌特卖");
		} else if (goods.deal_type2 == 2) {

			sellZhe.setText("主题馆");
		} else if ("1".equals(goods.deal_type)) {

			sellZhe.setText("特卖商城");
		} else if (goods.shop_type == 1) {
			sellZhe.setText("去天猫");
		} else if (goods.shop_type == 0) {
			sellZhe.setText("去淘宝");
		} else {
			sellZhe.setText("");
		}
	}

	/**
	 * Picks the score for the current user grade. Grades outside 0 to 4 fall back to z4Score.
	 */
	private int getZScore(Goods goods) {
		int score;
		switch (Tao800Application.userGrade) {
		case 0:
			score = goods.z0Score;
			break;
		case 1:
			score = goods.z1Score;
			break;
		case 2:
			score = goods.z2Score;
			break;
		case 3:
			score = goods.z3Score;
			break;
		case 4:
			score = goods.z4Score;
			break;
		default:
			score = goods.z4Score;
			break;
		}
		return score;
	}

	/**
	 * When imageMode is not 1, the result is always image_url_si1. In mode 1, screen type 1 gives
	 * si2, type 2 gives si3, and any other type gives si1. If the chosen URL is empty, the first
	 * non-empty of si1, si2 and si3 is used, and if all are empty the empty chosen value is
	 * returned.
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

	/**
	 * The card is half of the screen width after taking off 20dp and 10px, and its height keeps a
	 * 300:270 ratio. Example: screenWidth 1080 with dip2px giving 60 yields (1080-60-10)/2 = 505,
	 * and 505*300/270 = 561 in integer arithmetic.
	 */
	private int getDealImageHeight() {
		// The screen size is measured on first use, so the width is not 0 when the formula runs.
		if (DisplayUtil.screenWidth == 0)
			DisplayUtil.initScreenSize(activity);

		int width = (DisplayUtil.screenWidth - DisplayUtil.dip2px(activity, 20.0F) - 10) / 2;
		return width * 300 / 270;
	}

	/**
	 * 更新销量
	 * 
	 */
	public void updateSalesText() {
		// Requires bindGoods to have run first, or goods is null and this throws
		// NullPointerException. When deal_type is "1" the count is shown. When it is "0",
		// salesDisplaySwitch 0 shows it only for a non-zero count and switch 1 hides it. Any other
		// combination leaves visibility unchanged, though the text is still updated.
		if (saleState == 0) {
			saleTotal.setVisibility(View.INVISIBLE);
		} else {
			if (goods.deal_type.equals(String.valueOf(1))) {
				saleTotal.setVisibility(View.VISIBLE);
			} else if (goods.deal_type.equals(String.valueOf(0))) {
				if (AppConfig.salesDisplaySwitch == 0) {
					// 销量大于0时再显示
					if (goods.sales_count == 0) {
						saleTotal.setVisibility(View.INVISIBLE);
					} else {
						saleTotal.setVisibility(View.VISIBLE);
					}
				} else if (AppConfig.salesDisplaySwitch == 1) {
					saleTotal.setVisibility(View.INVISIBLE);
				}
			}
			saleTotal.setText("已售" + ToastUtil.formatSalesCount(goods.sales_count) + "件");
		}
	}

	public void hideNewIcon() {
		newIcon.setVisibility(View.GONE);
	}

	/*
	 * 显示年龄标签
	 */
	public void showAgeView() {
		ageView.setVisibility(View.VISIBLE);
	}

	/*
	 * 添加背景
	 */
	public void setBackGroundResources() {
		container.setBackgroundResource(R.drawable.muyingcategory);
		rightTextLayout.setBackgroundResource(R.drawable.muyingcategory);
	}

	/**
	 * Works on the FaceOneBrandGoods passed in, not on the bound goods. The badge shows only when
	 * brand_product_type is exactly "1".
	 */
	public void showBaokuan(FaceOneBrandGoods goods) {
		if (StringUtil.isNotEmpty(goods.brand_product_type) && goods.brand_product_type.equals("1")) {
			// 显示标签
			baokuanIcon.setVisibility(View.VISIBLE);
		} else {
			baokuanIcon.setVisibility(View.GONE);
		}
	}

	public void hideBaoyou() {
		baoyouIcon.setVisibility(View.GONE);
	}

	public void hideTianmaoAndShangcheng() {
		tianmaoIcon.setVisibility(View.GONE);
		shangchengIcon.setVisibility(View.GONE);
	}
}
