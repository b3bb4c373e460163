/*
 * Renders one deal card and wires its buttons. The card shows the picture, title, a status
 * overlay, a corner badge, prices, sell count, a coupon line, and either a channel label or a
 * reminder button. bind(Goods, ...) fills every part from a Goods model and keeps that model in a
 * field. The reminder button adds or removes a sale tip through SellTipHelper. The heart icon
 * sends a favorite request whose JSON reply updates FavoriteDealStore. setInfluencedByPromote
 * reads the stored model, so it only changes the title after bind has run.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.FaceOneBrandGoods;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.FavoriteDealStore;
import unnamed.HttpClient;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.LoginNavigator;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.ParamKeys;
import unnamed.SellTipHelper;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.UserSession;
import unnamed.PromotionConfig;

/**
 * The constructors cast their Context to Activity, so the view can only be inflated from an
 * Activity context. The image area is square-ish, sized to half the usable screen width, so two
 * cards fit side by side.
 */
public class BrandBigDataItemLayout extends LinearLayout {

	private RelativeLayout rightTextLayout;
	private RelativeLayout dealImageLayout;
	private FrescoDraweeView dealPicView;// 商品展示大图
	private TextView titleText;
	private ImageView topTabView;// 新品 优品等标识
	private ImageView favorView;

	private TextView whereText;
	private TextView alarmText;
	private TextView curPriceText;
	private TextView originalPriceText;
	private TextView storeNameText;
	private TextView backIntegrationText;
	private TextView freeShippingText;
	private TextView sellCountText;
	private ImageView statusOtherImage;
	private TextView statusOtherText;
	// 即将开始图标
	private ImageView willStartImage;
	/**
	 * This is the constructor Context after the cast. It is used for resources, toasts, the
	 * favorite store and opening the login screen.
	 */
	private Activity activity;

	/**
	 * This field is left package-visible, unlike the other views. bind refreshes its score and
	 * title on every path, including the early return for status code 5.
	 */
	CostPerformanceFireView costPerformanceFireView;

	private ImageView flashSaleImage;
	private ImageView doubleElevenImage;


	public BrandBigDataItemLayout(Context context) {
		super(context);
		initView(context);
	}

	public BrandBigDataItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * screenType is measured before the layout is inflated, because getImageUrl depends on it
	 * later. The image container's height is changed here, once, before first layout, rather than
	 * on every bind.
	 */
	private void initView(Context context) {
		activity = (Activity) context;
		this.screenType = DisplayUtil.measureScreen(activity);
		LayoutInflater.from(getContext()).inflate(R.layout.layer_brand_big_data_item, this);
		setBackgroundColor(context.getResources().getColor(R.color.lottery_gray));

		dealImageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		dealImageLayout.getLayoutParams().height = getItemHeight();

		rightTextLayout = (RelativeLayout) findViewById(R.id.rl_right_text);
		whereText = (TextView) findViewById(R.id.tv_where);
		alarmText = (TextView) findViewById(R.id.tv_alarm);

		flashSaleImage = (ImageView) findViewById(R.id.iv_baokuan);
		doubleElevenImage = (ImageView) findViewById(R.id.iv_doubleleven);

		initEmptyHook();

		dealPicView = (FrescoDraweeView) findViewById(R.id.iv_deal_pic);
		titleText = (TextView) findViewById(R.id.tv_title);
		topTabView = (ImageView) findViewById(R.id.iv_top_tab);
		favorView = (ImageView) findViewById(R.id.iv_deal_favor);

		curPriceText = (TextView) findViewById(R.id.tv_curprice);
		originalPriceText = (TextView) findViewById(R.id.tv_detail_original_price);
		storeNameText = (TextView) findViewById(R.id.tv_store_name);
		backIntegrationText = (TextView) findViewById(R.id.tv_back_integration);
		freeShippingText = (TextView) findViewById(R.id.iv_baoyou);
		sellCountText = (TextView) findViewById(R.id.tv_sell_count);
		statusOtherImage = (ImageView) findViewById(R.id.iv_deal_status_other);
		statusOtherText = (TextView) findViewById(R.id.tv_deal_status_other);
		willStartImage = (ImageView) findViewById(R.id.iv_deal_status_will_start);

		costPerformanceFireView = (CostPerformanceFireView) findViewById(R.id.price_performance);

	}

	/**
	 * This holds the screen class from DisplayUtil.measureScreen. getImageUrl uses 1 and 2 to pick
	 * the larger image sizes; any other value falls back to image_url_si1.
	 */
	private int screenType;

	/**
	 * The local status uses 0 for waiting, 1 for sold out, 2 for on sale and 3 for ended. Any
	 * other status code leaves it at -1 and is treated like on sale. The hideStartTime flag
	 * suppresses only the start-time overlay text. getDealStatus is re-evaluated for each branch.
	 */
	public void bind(final Goods goods, int position, boolean hideStartTime) {
		this.goods = goods;
		// This single Deal wrapper feeds the sell count, the coupon line and the reminder lookup.
		// The click listener builds fresh wrappers from goods instead.
		final Deal deal = new Deal(goods);

		// 加载图
		dealPicView.loadImage(getImageUrl(goods));
		ToastUtil.setDealTitle(true, false, "", new Deal(goods), titleText);
		int status = -1;
		int topTabType = 0;// 0不显示top标签 1新品 2优品 3手机专享 4主题馆 5品牌馆
		// 1.0初始化3类显示控件 必须先摆脱之前某种状态的显示
		statusOtherImage.setVisibility(View.GONE);
		willStartImage.setVisibility(View.GONE);
		statusOtherText.setVisibility(View.GONE);
		// 2.获取3类显示的类型，根据类型和是否打折状态，设置显示
		// 等待预热
		if (ToastUtil.getDealStatus(goods) == 1) {
			if (!hideStartTime) {
				statusOtherText.setText(getSaleTimeText(goods.begin_time));
				statusOtherText.setVisibility(View.VISIBLE);
				statusOtherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources()
						.getDimensionPixelSize(R.dimen.font_size_11sp));
				statusOtherText
						.setBackgroundResource(R.drawable.bg_deal_will_start);
				statusOtherText
						.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.white));
			}
			topTabType = 0;
			status = 0;
		} else if (ToastUtil.getDealStatus(goods) == 3) {
			// 已售罄
			status = 1;
			topTabType = 0;
			statusOtherText.setVisibility(View.VISIBLE);
			statusOtherText.setBackgroundResource(R.drawable.bg_deal_finished);
			statusOtherText.setText(R.string.deal_sell_out);
			statusOtherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources()
					.getDimensionPixelSize(R.dimen.font_size_14sp));
			statusOtherText.setTextColor(Tao800Application.getAppContext()
					.getResources().getColor(R.color.black));
		} else if (ToastUtil.getDealStatus(goods) == 4) {
			statusOtherText.setVisibility(View.VISIBLE);
			statusOtherText.setBackgroundResource(R.drawable.bg_deal_finished);
			statusOtherText.setText(R.string.deal_sell_finished);
			statusOtherText.setTextColor(Tao800Application.getAppContext()
					.getResources().getColor(R.color.black));
			statusOtherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources()
					.getDimensionPixelSize(R.dimen.font_size_14sp));
			status = 3;
			topTabType = 0;
		} else
			// 进行中 打折
			if (ToastUtil.getDealStatus(goods) == 2) {
				status = 2;
				topTabType = 0;
				if (isToday(goods)) {
					topTabType = 1;
				}
			} else
				if (ToastUtil.getDealStatus(goods) == 5) {
					alarmText.setVisibility(View.GONE);
					backIntegrationText.setVisibility(View.GONE);
					SpannableString span = new SpannableString("￥");
					span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					curPriceText.setText(span);
					costPerformanceFireView.setResources(
							goods.price_performance_score,
							goods.price_performance_title);
					setTopTab(topTabView, 0);
					whereText.setVisibility(View.GONE);
					freeShippingText.setVisibility(View.GONE);
					sellCountText.setVisibility(View.INVISIBLE);
					storeNameText.setText("");
					originalPriceText.setText("");
					favorView.setImageResource(R.drawable.ic_deal_big_favor_nor);
					favorView.setOnClickListener(null);
					alarmText.setOnClickListener(null);
					return;
				}

		// 只有正在抢购的才显示topTab
		if (goods.isZhuanXiang && (status == -1 || status == 2) && topTabType < 3) {
			topTabType = 3;
		}
		setTopTab(topTabView, topTabType);
		// 到手返利
		if (goods.isBackIntegration) {
			backIntegrationText.setVisibility(View.VISIBLE);
			if (getZScore(goods) == 0) {
				backIntegrationText.setVisibility(View.GONE);
			} else {
				backIntegrationText.setText("+" + String.valueOf(getZScore(goods)) + "积分");
			}
		} else {
			backIntegrationText.setVisibility(View.GONE);
		}
		backIntegrationText.setVisibility(GONE);

		// 包邮
		if (goods.isBaoYou) {
			freeShippingText.setVisibility(View.VISIBLE);
		} else {
			freeShippingText.setVisibility(View.GONE);
		}
		// Only the first character, the yuan sign, is shrunk to 12dp (the true argument means
		// density-independent units); the digits keep the TextView's own size. The price is
		// narrowed to float before formatting.
		SpannableString spannableString = new SpannableString("￥"
				+ ToastUtil.formatPrice((float) goods.price));
		spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		curPriceText.setText(spannableString);
		LogUtil.d("hzm", "dealStatus " + status);
		// A waiting deal hides the sell count with INVISIBLE rather than GONE, so the row keeps
		// its height.
		if (status == 0) {
			sellCountText.setVisibility(View.INVISIBLE);
		} else {
			deal.setSellCount(sellCountText);
		}
		// 优惠信息
		deal.setCouponInfo(storeNameText);
		// 性价比
		costPerformanceFireView.setResources(goods.price_performance_score,
				goods.price_performance_title);

		LogUtil.d("hzm", "dealStatus2 " + status);
		// 等待预热时显示提醒按钮，否则显示频道
		if (status != 0) {
			alarmText.setVisibility(View.GONE);
			// 品牌 主题馆 特卖商城 频道显示
			if (goods.deal_type2 == 1) {
				whereText.setText("品牌特卖");
			} else if (goods.deal_type2 == 2) {
				whereText.setText("主题馆");
			} else if ("1".equals(goods.deal_type)) {
				whereText.setText("特卖商城");
			} else if (goods.shop_type == 1) {
				whereText.setText("去天猫");
			} else if (goods.shop_type == 0) {
				whereText.setText("去淘宝");
			} else {
				whereText.setText("");
			}
			whereText.setVisibility(View.VISIBLE);
		} else {
			whereText.setVisibility(View.GONE);
			// The reminder button's initial look mirrors whether SellTipHelper already holds a tip
			// for this deal.
			if (ToastUtil.hasTip(deal)) {
				alarmText.setTextColor(Color.parseColor("#9D9D9D"));
				alarmText.setText("取消提醒");
				alarmText
						.setBackgroundResource(R.drawable.alarm_me_cancle);
			} else {
				alarmText.setTextColor(Color.parseColor("#FFFFFF"));
				alarmText.setText("提醒我");
				alarmText.setBackgroundResource(R.drawable.alarm_me_default);
			}
			alarmText.setVisibility(View.VISIBLE);
		}
		// This listener is attached for every status, though the button is only visible while
		// waiting. The button is hidden, restyled and shown again around the toggle. The toast and
		// new style are applied before SellTipHelper reports success, and its return value only
		// affects logging.
		alarmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alarmText.setVisibility(GONE);
				LogUtil.d("hzm", "点击提醒");
				if (ToastUtil.hasTip(new Deal(goods))) {
					Toast.makeText(getContext(), "取消提醒成功", Toast.LENGTH_SHORT).show();
					alarmText.setTextColor(Color.parseColor("#FFFFFF"));
					alarmText.setText("提醒我");
					alarmText.setBackgroundResource(R.drawable.alarm_me_default);
					if (SellTipHelper.removeTip(new Deal(goods))) {
						LogUtil.d("hzm", "取消提醒成功");
					}
				} else {
					Toast.makeText(getContext(), "设置成功，开卖前5分钟提醒", Toast.LENGTH_SHORT).show();
					alarmText.setTextColor(Color.parseColor("#9D9D9D"));
					alarmText.setText("取消提醒");
					alarmText
							.setBackgroundResource(R.drawable.alarm_me_cancle);
					if (SellTipHelper.addTip(new Deal(goods))) {
						LogUtil.d("hzm", "设置提醒成功" + new Deal(BrandBigDataItemLayout.this.goods).id);
					}
					// The tracked position is realposition plus one, giving a 1-based position.
					// deal_type is parsed as an int and shifted by one, so a null or non-numeric
					// deal_type throws inside the click handler.
					SellTipHelper.saveTipId(BrandBigDataItemLayout.this.goods.id);
					String channel = Tao800Application.getInstance().getChannel();
					if (goods.brand_category != null) {
						channel = channel + "_" + goods.brand_category;
					}
					EventTracker.trackEvent("bdlst",
							channel,
							"forcast",
							goods.realposition + 1 + "",
							goods.getID(),
							"",
							Integer.parseInt(goods.deal_type.trim()) + 1 + "",
							Application.getInstance().getTrackingId());
				}
				alarmText.setVisibility(VISIBLE);
			}
		});
		// 原价显示
		ToastUtil.setStrikeThrough(originalPriceText);
		originalPriceText.setText("￥"
				+ ToastUtil.formatPrice((float) goods.list_price));

		// The heart starts selected only for a logged-in user whose FavoriteDealStore ids contain
		// this deal id; a logged-out user always sees it unselected.
		if (UserSession.isLoggedIn()) {
			if (FavoriteDealStore.getIds().contains(goods.id)) {
				favorView.setImageResource(R.drawable.ic_deal_big_favor_sel);
			} else
				favorView.setImageResource(R.drawable.ic_deal_big_favor_nor);
		} else
			favorView.setImageResource(R.drawable.ic_deal_big_favor_nor);
		// The click decides between add and remove from the store's current membership, not from
		// the icon image. NetworkUtil.refresh runs first so that isAvailable reflects the present
		// connection. A logged-out user is sent to the login screen instead.
		favorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserSession.isLoggedIn()) {
					ImageView image = (ImageView) v;
					NetworkUtil.refresh();
					if (NetworkUtil.isAvailable()) {
						if (FavoriteDealStore.getIds().contains(goods.id)) {
							cancelFavor(goods, image);
						} else {
							addFavor(goods, image);
						}
					} else {
						ToastUtil.showToast(activity, activity.getString(R.string.label_net_error));
					}
				} else {
					LoginNavigator
							.open(activity, "com.tao800.tuan800.account", "account_login");
				}
			}
		});
	}

	/**
	 * The integral reward is chosen by the app-wide user grade. Grades 0 to 4 map to z0Score to
	 * z4Score, and any other grade, negative included, also uses z4Score.
	 */
	private int getZScore(Goods goods) {
		int score = 0;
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
	 * The icon is made unclickable until a response arrives, which blocks repeated taps. The deal
	 * id is appended to the favorite URL as a path segment. A JSON status of 201 or 409 counts as
	 * removed, so the icon switches to unselected and the id leaves the store. Any other status,
	 * or a parse error, which is only printed, leaves the icon as it was.
	 */
	private void cancelFavor(final Goods goods, final ImageView favorIcon) {
		favorIcon.setClickable(false);
		RequestParams requestParams = new RequestParams();
		requestParams.addParams(AppSettings.getInstance().getParams(ParamKeys.DEFAULT));
		HttpClient.getInstance().request(
				ApiUrls.getInstance().favoriteUrl + "/" + goods.id,
				new HttpClient.ResponseCallback() {

					@Override
					public void onResponse(int statusCode, String response) {
						LogUtil.d("---------- cancel status------------" + statusCode
								+ " ; " + response);
						favorIcon.setClickable(true);
						if (!TextUtils.isEmpty(response)) {
							try {
								JsonObjectWrapper strJson = new JsonObjectWrapper(
										response);
								int status = strJson.getInt("status");
								if (status == 201 || status == 409) {
									favorIcon
											.setImageResource(R.drawable.ic_deal_big_favor_nor);
									FavoriteDealStore.remove(activity, goods.id);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, requestParams);
	}

	/**
	 * This sends dealId together with the default parameters to the base favorite URL. A JSON
	 * status of 201 or 409 counts as added: the icon is selected, the id is stored and an "f"
	 * analytics event is sent as "d:<id>,t:1". For example, deal id 123 produces "d:123,t:1".
	 */
	private void addFavor(final Goods goods, final ImageView favorIcon) {
		favorIcon.setClickable(false);
		RequestParams requestParams = new RequestParams();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dealId", goods.id);
		requestParams.addParams(params);
		requestParams.addParams(AppSettings.getInstance().getParams(ParamKeys.DEFAULT));
		HttpClient.getInstance().request(ApiUrls.getInstance().favoriteUrl,
				new HttpClient.ResponseCallback() {

					@Override
					public void onResponse(int statusCode, String response) {
						LogUtil.d("----------status------------" + statusCode
								+ " ; " + response);
						favorIcon.setClickable(true);
						if (!TextUtils.isEmpty(response)) {
							try {
								JsonObjectWrapper strJson = new JsonObjectWrapper(
										response);
								int status = strJson.getInt("status");
								if (status == 201 || status == 409) {
									favorIcon
											.setImageResource(R.drawable.ic_deal_big_favor_sel);
									FavoriteDealStore.add(activity, goods.id);
									Analytics.onEvent(Tao800Application
													.getInstance(),
											"f",
											"d:" + goods.id + ",t:"
													+ "1");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, requestParams);
	}

	/**
	 * When imageMode is anything but 1, the result is always image_url_si1. Otherwise screenType 1
	 * picks si2, 2 picks si3 and anything else picks si1. An empty pick falls back to the first
	 * non-empty of si1, si2 and si3, and can still return "".
	 */
	private String getImageUrl(Goods deal) {
		String url = "";
		if (Tao800Application.imageMode != 1) {
			url = deal.image_url_si1;
		} else {
			switch (screenType) {
				case 1:
					url = deal.image_url_si2;
					break;
				case 2:
					url = deal.image_url_si3;
					break;
				default:
					url = deal.image_url_si1;
					break;
			}
			if (ToastUtil.isEmpty(url)) {
				if (!ToastUtil.isEmpty(deal.image_url_si1)) {
					url = deal.image_url_si1;
				} else if (!ToastUtil.isEmpty(deal.image_url_si2)) {
					url = deal.image_url_si2;
				} else if (!ToastUtil.isEmpty(deal.image_url_si3)) {
					url = deal.image_url_si3;
				}
			}
		}
		return url;
	}

	/**
	 * Only today == 1 counts as today, which is what gives an on-sale deal the new-item badge.
	 */
	private boolean isToday(Goods deal) {
		return deal.today == 1 ? true : false;
	}

	/**
	 * The screen width is measured lazily if still zero. The 20dp margin and 10px gap are then
	 * subtracted and the rest is halved. For example, a 1080px screen at density 3 gives (1080 -
	 * 60 - 10) / 2 = 505px.
	 */
	private int getItemHeight() {
		// 屏幕宽度未初始化时先测量
		if (DisplayUtil.screenWidth == 0) {
			DisplayUtil.measureScreen(activity);
		}
		return (DisplayUtil.screenWidth - DisplayUtil.dipToPx(activity, 20) - 10) / 2;
	}

	/**
	 * Type 0 hides the badge. Types 1 to 5 set their icons. Any other non-zero type makes the view
	 * visible but keeps whatever image it last showed.
	 */
	private void setTopTab(ImageView imageView, int type) {
		if (type == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			switch (type) {
				case 1:
					imageView.setImageResource(R.drawable.ic_toptab_new_grid);
					break;
				case 2:
					imageView
							.setImageResource(R.drawable.ic_toptab_youpin_grid);
					break;
				case 3:
					imageView
							.setImageResource(R.drawable.ic_phone_exclusive);
					break;
				case 4:
					imageView
							.setImageResource(R.drawable.ic_toptab_topics_grid);
					break;
				case 5:
					imageView
							.setImageResource(R.drawable.ic_toptab_brands_grid);
					break;
			}
		}
	}

	/**
	 * This is set by bind and read by setInfluencedByPromote. While it is null,
	 * setInfluencedByPromote does nothing at all.
	 */
	private Goods goods;
	private PromotionConfig.KeywordInfo promotion;
	private boolean influencedByPromote = false;
	private String stringFieldOne = "";
	private String stringFieldTwo = "";

	/**
	 * The title uses shortTitle unless it is blank, in which case it uses title. If the flag is
	 * set but promotion is null, the title is left untouched. deal_type is dereferenced without a
	 * null check.
	 */
	public void setInfluencedByPromote(boolean influencedByPromote,
									   PromotionConfig.KeywordInfo promotion) {
		if (goods != null) {
			this.influencedByPromote = influencedByPromote;
			this.promotion = promotion;
			String currentGoodsTitle = StringUtil.isBlank(goods.shortTitle) ? goods.title
					: goods.shortTitle;
			if (this.influencedByPromote) {
				if (promotion != null) {
					// The keyword plus its trailing space is colored red by a span that covers
					// exactly promKeyword.length() characters. For example, a keyword of "hot"
					// colors the first 4 characters.
					String promKeyword = promotion.keyword + " ";
					SpannableStringBuilder spanString = new SpannableStringBuilder();
					spanString.append(promKeyword);
					spanString.append(currentGoodsTitle);
					ForegroundColorSpan span = new ForegroundColorSpan(activity
							.getResources().getColor(R.color.v_price_red_color));
					spanString.setSpan(span, 0, promKeyword.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					boolean isTaobao = goods.deal_type.equals(String
							.valueOf(0))
							&& (goods.shop_type == 0);
					boolean isTmall = goods.deal_type.equals(String
							.valueOf(0))
							&& (goods.shop_type == 1);
					boolean isBrand = goods.deal_type.equals(String
							.valueOf(1));

					boolean isPromKeyWordTaobao = promotion.taobaoFlag == 1 ? true
							: false;
					boolean isPromKeyWordTmall = promotion.tmallFlag == 1 ? true
							: false;
					boolean isPromKeyWordBrand = promotion.brandFlag == 1 ? true
							: false;

					// With one or two flags set, the keyword shows only when the goods falls into
					// a flagged category. With all three set, it shows for any goods, even one
					// matching no category. With none set, the plain title is used. For example,
					// taobaoFlag 1 alone on a goods with deal_type "0" and shop_type 1 yields the
					// plain title.
					if (isPromKeyWordTaobao && !isPromKeyWordTmall
							&& !isPromKeyWordBrand) {
						if (isTaobao) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (!isPromKeyWordTaobao && isPromKeyWordTmall
							&& !isPromKeyWordBrand) {
						if (isTmall) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (!isPromKeyWordTaobao && !isPromKeyWordTmall
							&& isPromKeyWordBrand) {
						if (isBrand) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (isPromKeyWordTaobao && isPromKeyWordTmall
							&& !isPromKeyWordBrand) {
						if (isTaobao || isTmall) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (isPromKeyWordTaobao && !isPromKeyWordTmall
							&& isPromKeyWordBrand) {
						if (isTaobao || isBrand) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (!isPromKeyWordTaobao && isPromKeyWordTmall
							&& isPromKeyWordBrand) {
						if (isTmall || isBrand) {
							titleText.setText(spanString);
						} else {
							titleText.setText(currentGoodsTitle);
						}
					} else if (isPromKeyWordTaobao && isPromKeyWordTmall
							&& isPromKeyWordBrand) {
						titleText.setText(spanString);
					} else {
						titleText.setText(currentGoodsTitle);
					}
				}
			} else {
				titleText.setText(currentGoodsTitle);
			}
		}
	}

	private void initEmptyHook() {

	}


	public void setBackGroundResource() {
	}

	/**
	 * The Double Eleven image loads only when label_image_grid is non-empty and the flag is set. A
	 * successful load with a non-null bitmap shows it and hides the flash-sale icon. A failed load
	 * hides it and falls back to setBaokuanIcon. The else branch hides only this image and leaves
	 * the flash-sale icon as it was.
	 */
	public void setDoubleElevenIcon(final FaceOneBrandGoods brandGoods) {
		if (!StringUtil.isEmpty(brandGoods.label_image_grid) && brandGoods.isDoubleElevenIcon) {
			ImageLoader.getInstance().displayImage(brandGoods.label_image_grid, doubleElevenImage, new ImageLoadListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
					flashSaleImage.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					doubleElevenImage.setVisibility(View.GONE);
					setBaokuanIcon(brandGoods);
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					if (null == bitmap) return;
					flashSaleImage.setVisibility(View.GONE);
					doubleElevenImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		} else {
			doubleElevenImage.setVisibility(View.GONE);
		}
	}

	/**
	 * The flash-sale icon shows only when brand_product_type equals "1"; an empty or null value
	 * hides it.
	 */
	public void setBaokuanIcon(FaceOneBrandGoods brandGoods) {
		if (!StringUtil.isEmpty(brandGoods.brand_product_type) && brandGoods.brand_product_type.equals("1")) {
			flashSaleImage.setVisibility(View.VISIBLE);
		} else {
			flashSaleImage.setVisibility(View.GONE);
		}
	}

	public void hideFavor() {
		favorView.setVisibility(View.GONE);
	}

	/**
	 * bind sets the badge's visibility itself, so this only holds when called after bind.
	 * hideFavor, by contrast, sticks, because bind never changes the heart's visibility.
	 */
	public void hideTopTab() {
		topTabView.setVisibility(View.GONE);
	}

	/**
	 * The parsed array is read as month, day, hour and minute at indices 0 to 3. Minutes are
	 * padded to two digits, so 5 becomes "05" and 0 becomes "00". Status 0, 1 and 2 prefix the
	 * hour:minute with the today, tomorrow or day-after string. Status 3 shows only month and day.
	 * Status -1 matches no case and returns "".
	 */
	private String getSaleTimeText(final String beginTime) {
		int[] times = TimeUtil.parseTime(beginTime);
		if (StringUtil.hasEmpty(new Object[]{times})) {
			return "";
		} else {
			String minute;
			if (times[3] == 0) {
				minute = "00";
			} else if (times[3] != 0 && times[3] <= 9) {
				minute = "0" + times[3];
			} else {
				minute = times[3] + "";
			}
			String dateText = "";
			int status = getSaleStatus(times[2], beginTime);
			switch (status) {
				case 0:
					dateText = Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.today)
							+ times[2]
							+ ":"
							+ minute
							+ Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.ready_to_sell);
					break;
				case 1:
					dateText = Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.tomorrow)
							+ times[2]
							+ ":"
							+ minute
							+ Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.ready_to_sell);
					break;
				case 2:
					dateText = Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.after_tomorrow)
							+ times[2]
							+ ":"
							+ minute
							+ Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.ready_to_sell);
					break;
				case 3:
					dateText = times[0] + "月" + times[1] + "日"
							+ Tao800Application
							.getInstance()
							.getResources()
							.getString(R.string.ready_to_sell);
					break;
			}
			return dateText;
		}
	}

	/**
	 * The start hour, in milliseconds, is subtracted from the offset, and the remainder picks the
	 * bucket: at most 0 gives 0, up to 24h gives 1, up to 48h gives 2 and beyond that gives 3. For
	 * example, hour 10 with an offset of 30h leaves 20h, giving 1. A negative offset returns -1.
	 */
	private int getSaleStatus(int hours, String beginTime) {
		int status = -1;
		long now = TimeUtil.getOffsetMillis(beginTime);
		if (now >= 0) {
			if ((now - (hours * 60 * 60 * 1000L)) <= 0) {
				status = 0;
			} else if ((now - (hours * 60 * 60 * 1000L)) > 0
					&& (now - (hours * 60 * 60 * 1000L)) <= (24 * 60 * 60 * 1000L)) {
				status = 1;
			} else if ((now - (hours * 60 * 60 * 1000L)) > (24)
					&& (now - (hours * 60 * 60 * 1000L)) <= (2 * 24 * 60 * 60 * 1000L)) {
				status = 2;
			} else if ((now - (hours * 60 * 60 * 1000L)) > (2 * 24 * 60 * 60 * 1000L)) {
				status = 3;
			}
		}
		return status;
	}
}
