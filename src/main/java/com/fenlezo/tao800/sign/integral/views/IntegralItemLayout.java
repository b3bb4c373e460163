/*
 * A list row that shows one points-mall deal. The constructors inflate the row layout, cache its
 * child views and size the image to half the usable screen width. setDeal binds text, badges,
 * prices and image from a WelfareRaffleDeals according to a style code: 3 for auction, 2 for
 * lottery, and 0 and 1 with their own price layouts. It also installs a click handler that opens a
 * scheme link, the detail page or the confirm page depending on that style. The context must be an
 * Activity, because initViews casts it and getImageWidth reads its window manager.
 */
package com.fenlezo.tao800.sign.integral.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.sign.integral.activitys.IntegralConfirmActivity;
import com.fenlezo.tao800.sign.integral.activitys.IntegralDetailActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.StringUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import unnamed.TimeUtil;
import unnamed.ToastUtil;

/**
 * 积分兑换列表中商品显示控件
 *
 */
public class IntegralItemLayout extends RelativeLayout {
    
    private Activity activity;
    private WelfareRaffleDeals deal;

    private ImageView stateIcon;
    private FrescoDraweeView image;
    private TextView titleView,useStateView,useStateNewView,curPriceView,auctionLabel, priceView,
            originalPriceView,
            freePostView;
    private ImageView rankIcon;
    private TextView willStartView, dealStatusView;


    public IntegralItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public IntegralItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @SuppressWarnings("deprecation")
    private void initViews(Context context) {
        // The cast fails for any non-Activity context, for example an application context.
        activity = (Activity) context;

        LayoutInflater.from(getContext()).inflate(R.layout.layer_integral_buy_list, this);

        stateIcon = (ImageView) findViewById(R.id.iv_use_state);
        image = (FrescoDraweeView) findViewById(R.id.image);

        // Height is half of (display width minus 18dp). If 18dp comes to 54 px on a 1080 px
        // display, the image is (1080 − 54) / 2 = 513 px tall.
        image.getLayoutParams().height = getImageWidth() / 2;

        titleView = (TextView) findViewById(R.id.tv_title);

        useStateView = (TextView) findViewById(R.id.tv_use_state);
        useStateNewView = (TextView) findViewById(R.id.tv_use_state_new);
        curPriceView = (TextView) findViewById(R.id.tv_curprice);
        auctionLabel = (TextView) findViewById(R.id.tv_auction);
        priceView = (TextView) findViewById(R.id.tv_price);
        freePostView = (TextView) findViewById(R.id.tv_free_post);
        originalPriceView = (TextView) findViewById(R.id.tv_detail_original_price);
        rankIcon = (ImageView) findViewById(R.id.tv_required_user_rank);
        willStartView = (TextView) findViewById(R.id.iv_deal_status_will_start);
        dealStatusView = (TextView) findViewById(R.id.tv_deal_status_other);
    }

    /**
     * 0->今天; 1->明天; 2->后天; 3->后天之后
     */
    private int getTimeState(int l, String s) {
        // l is the hour taken from the parsed time, and endTimes comes from TimeUtil for the same
        // string. The method subtracts l hours and buckets what is left by day boundaries. For
        // example, endTimes of 30 h with l = 10 leaves 20 h, which is at most one day, so the
        // result is 1. A negative endTimes returns -1.
        int state = -1;
        long endTimes = TimeUtil.getMillisFromToday(s);
        if (endTimes >= 0) {
            if (endTimes - l * 60 * 60 * 1000 <= 0 * 24 * 60 * 60 * 1000) { //今天
                state = 0;
            } else if (endTimes - l * 60 * 60 * 1000 > 0 * 24 * 60 * 60 * 1000 && endTimes - l * 60 * 60 * 1000 <= 1 * 24 * 60 * 60 * 1000) { //明天
                state = 1;
            } else if (endTimes - l * 60 * 60 * 1000 > 1 * 24 && endTimes - l * 60 * 60 * 1000 <= 2 * 24 * 60 * 60 * 1000) { //后天
                state = 2;
            } else if (endTimes - l * 60 * 60 * 1000 > 2 * 24 * 60 * 60 * 1000) { //后天之后
                state = 3;
            }
        }
        return state;
    }

    private String formatCountdown(String endTime) {

        String countdown = "";
        // In the parsed array, index 0 is printed before 月, index 1 before 日, index 2 as the hour
        // and index 3 as the minute.
        int[] time = TimeUtil.parseTime(endTime);

        if (!Tao800Util.isEmpty(new Object[]{time})) {
            String result = "";
            String minutes = "";
            // Minutes are zero-padded to two digits: 0 gives "00", 5 gives "05" and 12 stays "12".
            // The hour is not padded, so the output reads like 9:05.
            if (time[3] == 0) {
                minutes = "00";
            } else {
                if (time[3] != 0 && time[3] <= 9) {
                    minutes = "0" + time[3];
                } else {
                    minutes = time[3] + "";
                }
            }

            // Cases 0–2 prefix a today, tomorrow or day-after label to the hh:mm time. Case 3
            // shows only month and day. A -1 state yields an empty string, and callers treat that
            // as "hide the label".
            switch (getTimeState(time[2], endTime)) {
            case 0:
                result = Tao800Application.getInstance().getResources().getString(R.string.today)
                        + time[2] + ":" + minutes
                        + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                break;
            case 1:
                result = Tao800Application.getInstance().getResources().getString(R.string.tomorrow)
                        + time[2] + ":" + minutes
                        + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                break;
            case 2:
                result = Tao800Application.getInstance().getResources().getString(R.string.after_tomorrow)
                        + time[2] + ":" + minutes
                        + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                break;
            case 3:
                result = time[0] + "月" + time[1] + "日"
                        + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                break;
            default:
                result = "";
                break;
            }
            countdown += result;
        }
        return countdown;
    }

    @SuppressWarnings("deprecation")
    private void bindContent(final WelfareRaffleDeals deal, final int position, final int style) {

        // These three views are hidden first, and only the branches below show them again. Binding
        // another deal therefore does not leave an earlier deal's status text visible.
        dealStatusView.setVisibility(View.GONE);
        willStartView.setVisibility(View.GONE);
        rankIcon.setVisibility(View.GONE);
        // required_user_rank maps to the lowest member level that may take the deal. Ranks 6 and 7
        // both give Z5, and any other value, including 0, falls back to the Z0~Z5 text and icon.
        switch (deal.required_user_rank) {
        case 1:
            useStateView.setText("Z0~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z0_user_center);
            break;
        case 2:
            useStateView.setText("Z1~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z1_user_center);
            break;
        case 3:
            useStateView.setText("Z2~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z2_user_center);
            break;
        case 4:
            useStateView.setText("Z3~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z3_user_center);
            break;
        case 5:
            useStateView.setText("Z4~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z4_user_center);
            break;
        case 6:
            useStateView.setText("Z5可享");
            rankIcon.setImageResource(R.drawable.new_z5_user_center);
            break;
        case 7:
            useStateView.setText("Z5可享");
            rankIcon.setImageResource(R.drawable.new_z5_user_center);
            break;
        default:
            useStateView.setText("Z0~Z5可享");
            rankIcon.setImageResource(R.drawable.new_z0_user_center);
            break;
        }
        useStateNewView.setText(deal.enjoy_title);

        freePostView.setVisibility(GONE);
            // Auctions show the bid count in this slot; all other styles show the deal's value in
            // yuan.
            if (style == 3) {
                originalPriceView.setText("出价" + deal.join_count + "次");
            } else {
                originalPriceView.setText("价值" + ToastUtil.formatPrice((float) deal.price) + "元");
            }

        titleView.setText(deal.title + " ");
        deal.setCTypeAndCId("13", "");
        // Status 1 is not yet started, 2 is running with an icon per style, 3 is either ended or
        // sold out depending on whether end_time has passed, and any other status is treated as
        // ended.
        switch (deal.status) {
        case 1:
            stateIcon.setImageResource(R.drawable.ic_integral_no_start);

            // formatCountdown runs twice, once for the emptiness check and once for the text. The
            // start label appears only when the begin time falls into one of the four buckets.
            if (!ToastUtil.isEmpty(formatCountdown(deal.begin_time))) {
                willStartView.setVisibility(VISIBLE);
                // Unit 0 is the pixel unit, so the dimension already in pixels is applied
                // unchanged.
                willStartView.setTextSize(0,Tao800Application.getContext().getResources().getDimensionPixelSize(R.dimen.font_size_11sp));
                willStartView.setText(formatCountdown(deal.begin_time));
                willStartView.setTextColor(Tao800Application.getContext().getResources().getColor(R.color.white));
            }

            image.loadImage(getImageUrl(deal));
            break;
        case 2:
            if (style == 3) {
                stateIcon.setImageResource(R.drawable.ic_integral_auction);
            } else if(style == 2) {
                stateIcon.setImageResource(R.drawable.ic_integral_lottery);
            } else {
                stateIcon.setImageResource(R.drawable.ic_integral_exchange);
            }

            image.loadImage(getImageUrl(deal));
            break;
        case 3:
            if(TimeUtil.isPast(deal.end_time)){
                stateIcon.setImageResource(R.drawable.ic_integral_finish);
                dealStatusView.setText("已结束");
                dealStatusView.setVisibility(View.VISIBLE);
                dealStatusView.setBackgroundResource(R.drawable.bg_brand_sale_out);

                // Ended and sold-out deals load their image through loadInactiveImage instead of
                // loadImage.
                image.loadInactiveImage(getImageUrl(deal));
            }else{
                stateIcon.setImageResource(R.drawable.ic_integral_sell_out);
                dealStatusView.setText("已抢光");
                dealStatusView.setVisibility(View.VISIBLE);
                dealStatusView.setBackgroundResource(R.drawable.bg_brand_sale_out);

                image.loadInactiveImage(getImageUrl(deal));
            }
            break;

        default:
            stateIcon.setImageResource(R.drawable.ic_integral_finish);
            dealStatusView.setText("已结束");
            dealStatusView.setVisibility(View.VISIBLE);
            dealStatusView.setBackgroundResource(R.drawable.bg_brand_sale_out);

            image.loadInactiveImage(getImageUrl(deal));
            break;
        }

        // For auctions, the price label depends on status. Running and ended deals add
        // minAddIntegral to auctionScore, while a not-started deal shows auctionScore alone as the
        // starting price.
        if (style == 3) {
            // 拍卖
            if (deal.status == 2) {
                // 进行中
                auctionLabel.setText("当前价:");
                auctionLabel.setVisibility(VISIBLE);
                curPriceView.setText(deal.auctionScore
                        + deal.minAddIntegral + "积分");
            } else if (deal.status == 1) {
                // 即将开始
                auctionLabel.setText("起拍价:");
                auctionLabel.setVisibility(VISIBLE);
                curPriceView.setText(deal.auctionScore + "积分");
            } else {
                // 已结束
                auctionLabel.setText("成交价:");
                auctionLabel.setVisibility(VISIBLE);
                curPriceView.setText(deal.auctionScore + deal.minAddIntegral + "积分");
            }
        } else {
            if (style == 0) {

                // deal_type 1 is priced as points plus cash, e.g. 100 points and 9.9 yuan show as
                // 100积分+ followed by the formatted cash price. Otherwise, a positive
                // required_real_jifen becomes the current price and required_integral is shown
                // struck through beside it. For example, 80 and 100 show 80积分 next to a struck-out
                // 100积分.
                if (deal.deal_type == 1) {
                    curPriceView.setText(deal.required_integral + "积分+"
                            + ToastUtil.formatPrice((float) (deal.deal_cur_price)) + "元");
                    freePostView.setVisibility(GONE);
                    priceView.setVisibility(GONE);
                } else {
                    if (deal.required_real_jifen > 0) {
                        curPriceView.setText(deal.required_real_jifen + "积分");
                        priceView.setText(deal.required_integral + "积分");
                        priceView.setVisibility(VISIBLE);
                        // setFlags replaces all paint flags, so only strike-through and
                        // anti-aliasing remain set on this text.
                        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
                    } else {
                        curPriceView.setText(deal.required_integral + "积分");
                        priceView.setVisibility(GONE);
                    }

                }


            } else if (style == 1) {
                // Style 1 uses the same points-plus-cash text, but it has no struck-through
                // original price and never changes priceView visibility.
                if (deal.deal_type == 1) {
                    curPriceView.setText(deal.required_integral
                            + "积分+" + ToastUtil.formatPrice((float) (deal.deal_cur_price)) + "元");
                    freePostView.setVisibility(GONE);
                } else {
                    curPriceView.setText(deal.required_integral + "积分");
                }
            } else {
                // Every other non-auction style, such as lottery, shows only the required points.
                curPriceView.setText(deal.required_integral + "积分");
            }
        }

    }

    private void bindClick(final WelfareRaffleDeals deal, final int position, final int Style) {
        // Each setDeal call replaces the listener, so a click always acts on the deal and style
        // from the latest binding.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list position is reported 1-based, so the first row is sent as "1".
                EventTracker.trackClick("deallist", "" + (position + 1), deal.id);
                if (Style == 3) {
                    // the auction page (AuctionActivity, out of the build) by the link it reads
                    SchemeHelper.startFromAllScheme(activity, "shopapp://m.shop.example/mid/point/auction/detail?url_name=" + deal.url_name + "_" + deal.id);
                    Analytics.onEvent(activity, "dscore", "d:" + deal.id);
                } else if (Style == 1 && deal.deal_type == 1) {
                    IntegralDetailActivity.start3(activity, Style, deal.id);
                    Analytics.onEvent(activity, "dscore", "d:" + deal.id);
                } else {
                    IntegralConfirmActivity.startWithDeal(activity, Style, deal);
                    Analytics.onEvent(activity, "dscore", "d:" + deal.id);
                }
            }
        });
    }

    /**
     * 展示商品信息 Style :2 -- 抽奖 3 -- 拍卖
     */
    public void setDeal(WelfareRaffleDeals deals, int position, int Style) {
        // Content is bound before the click handler is set; both read the same deal, position and
        // style.
        this.deal = deals;
        bindContent(deals, position, Style);
        bindClick(deals, position, Style);
    }

    private int getImageWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        Display ds = activity.getWindowManager().getDefaultDisplay();
        ds.getMetrics(dm);
        // Uses the default display's full pixel width, less an 18dp margin converted for this
        // activity.
        return ds.getWidth() - DisplayUtil.dip2px(activity, 18);
    }

    private String getImageUrl(WelfareRaffleDeals deal) {
        String imageUrl = "";
        String channel = ToastUtil.getImageSizeType();
        // The URL is chosen by the image size type si1, si2 or si3. Any other value returns an
        // empty string, which is still passed to the image loader.
        if ("si1".equals(channel)) {
            imageUrl = deal.image_url_si1;
        } else if ("si2".equals(channel)) {
            imageUrl = deal.image_url_si2;
        } else if ("si3".equals(channel)) {
            imageUrl = deal.image_url_si3;
        } 
        return imageUrl;
    }
}
