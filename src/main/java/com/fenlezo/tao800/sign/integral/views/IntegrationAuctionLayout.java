/*
 * Shows one points-auction deal and lets the user build and submit a bid. setDeal fills in the
 * deal details and derives the minimum bid from the current top score plus the step. It also
 * enables or disables the bid controls by deal status. The plus and minus buttons then move the
 * bid text by that step, never below the minimum, and submit hands the parsed bid to the
 * OnSubmitListener. Other setters drive the countdown, the bid-record load state, the submit
 * button after a bid, and the consignee address block, whose taps open the address list or address
 * editor.
 */
package com.fenlezo.tao800.sign.integral.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.sign.integral.activitys.AuctionActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;

import unnamed.ImageLoader;
import unnamed.TimeUtil;
import unnamed.UserSession;
import unnamed.ToastUtil;

public class IntegrationAuctionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Receives the bid amount, read from the bid field when the submit button is tapped.
     */
    public static interface OnSubmitListener {
        void onSubmit(int num);
    }

    private ImageView dealImage;
    private ImageView requiredUserRankImage;
    private TextView titleText;
    private TextView enjoyTitleText;
    private TextView curIntegrationText;
    private TextView priceText;
    private TextView reduceIntegrationText;
    private TextView addIntegrationText;
    private TextView auctionIntegrationText;
    private TextView auctionSubmitText;
    private TextView lastDayText;
    private TextView lastHourText;
    private TextView lastMinuteText;
    private TextView lastSecondText;
    private TextView tellMessageText;
    private LinearLayout auctionRecordStatusLayer;
    private TextView auctionRecordStatusText;
    private TextView auctionRecordText;
    private Context context;
    /**
     * Deal from the latest setDeal; the plus and minus buttons read its step, so they must not be
     * tapped before setDeal has run.
     */
    private WelfareRaffleDeals welfareDeal;
    /**
     * Lowest bid allowed, recomputed by each setDeal as current top score plus step; the minus
     * button never goes below it and setDeal lifts the bid field up to it.
     */
    private int minPrice;
    private OnSubmitListener submitListener;
    private ProgressBar auctionRecordProgress;
    private RelativeLayout modifyAddressLayout;
    private LinearLayout addressInfoLayout;
    private TextView consigneeNameText;
    private TextView consigneeAddressText;
    private TextView consigneePhoneText;
    private TextView modifyInfoText;
    /**
     * Last non-null address passed to setAddress, handed to the address list screen when it is
     * opened; null until one arrives.
     */
    private ReceiveAddressInfo receiveAddress;
    private LinearLayout consigneeInfoLayout;
    private TextView loadingText;
    private TextView setAddressText;
    private LinearLayout addressFailLayout;

    public IntegrationAuctionLayout(Context context) {
        super(context);
        initView(context);
    }

    public IntegrationAuctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IntegrationAuctionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnSubmitAuction(OnSubmitListener onSubmitListener) {
        this.submitListener = onSubmitListener;
    }

    /**
     * All three constructors run this, so every field is bound before any setter. It inflates the
     * layout into this view, looks up each child, registers the click handlers, then sets the
     * address block visibility by login state.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_integration_auction, this);

        dealImage = (ImageView) findViewById(R.id.deal_image);
        requiredUserRankImage = (ImageView) findViewById(R.id.iv_required_user_rank);
        titleText = (TextView) findViewById(R.id.tv_title);
        enjoyTitleText = (TextView) findViewById(R.id.tv_enjoy_titile);
        curIntegrationText = (TextView) findViewById(R.id.tv_cur_integration);
        priceText = (TextView) findViewById(R.id.tv_price);
        reduceIntegrationText = (TextView) findViewById(R.id.tv_reduce_integration);
        addIntegrationText = (TextView) findViewById(R.id.tv_add_integration);
        auctionIntegrationText = (TextView) findViewById(R.id.tv_auction_integration);
        auctionSubmitText = (TextView) findViewById(R.id.tv_auction_submit);
        lastDayText = (TextView) findViewById(R.id.tv_last_day);
        lastHourText = (TextView) findViewById(R.id.tv_last_hour);
        lastMinuteText = (TextView) findViewById(R.id.tv_last_minute);
        lastSecondText = (TextView) findViewById(R.id.tv_last_second);
        tellMessageText = (TextView) findViewById(R.id.tv_tell_message);
        auctionRecordStatusLayer = (LinearLayout) findViewById(R.id.layer_auction_record_status);
        auctionRecordStatusText = (TextView) findViewById(R.id.tv_auction_record_status);
        auctionRecordText = (TextView) findViewById(R.id.tv_auction_record);
        auctionRecordProgress = (ProgressBar) findViewById(R.id.auction_record_refresh_progress);
        modifyAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_modify_address);
        modifyInfoText = (TextView) findViewById(R.id.tv_modify_consigness_info);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        setAddressText = (TextView) findViewById(R.id.tv_set_address);
        addressFailLayout = (LinearLayout) findViewById(R.id.llayout_address_fail);
        consigneeInfoLayout = (LinearLayout) findViewById(R.id.llayout_consignee_info);
        addressInfoLayout = (LinearLayout) findViewById(R.id.layout_address_information);
        consigneeNameText = (TextView) findViewById(R.id.tv_consignee_name);
        consigneeAddressText = (TextView) findViewById(R.id.tv_consignee_address);
        consigneePhoneText = (TextView) findViewById(R.id.tv_consignee_phone);
        bindClickListeners();
        getAddress();
    }

    /**
     * Only shows or hides the address block by login state; the address itself arrives later
     * through setAddress.
     */
    public void getAddress() {
        if (!UserSession.isLogin()) {
            addressInfoLayout.setVisibility(View.GONE);
        } else {
            addressInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        reduceIntegrationText.setOnClickListener(this);
        addIntegrationText.setOnClickListener(this);
        auctionSubmitText.setOnClickListener(this);
        modifyAddressLayout.setOnClickListener(this);
        setAddressText.setOnClickListener(this);
        addressFailLayout.setOnClickListener(this);
    }

    /**
     * With b false, the consignee details and modify hint are hidden, the set-address prompt is
     * shown, and the modify row loses its click handler so tapping it does nothing. With b true,
     * all of this is reversed and the handler is restored. The loading text is hidden either way.
     */
    public void setAddressVisible(boolean b) {
        loadingText.setVisibility(View.GONE);
        consigneeInfoLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        setAddressText.setVisibility(b ? View.GONE : View.VISIBLE);
        modifyInfoText.setVisibility(!b ? View.GONE : View.VISIBLE);
        modifyAddressLayout.setOnClickListener(!b ? null : this);
    }

    /**
     * A null address leaves only the failure row visible, which opens the address list when
     * tapped; otherwise the details are filled in and the address is kept for that list.
     */
    public void setAddress(ReceiveAddressInfo address) {
        setAddressText.setVisibility(View.GONE);
        addressFailLayout.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        if (address != null) {
            setAddressVisible(true);
            receiveAddress = address;
            consigneeNameText.setText("收货人:" + address.receiverName);
            consigneeAddressText.setText("收货地址:" + address.provinceName + address.cityName
                    + address.countyName + address.address);
            // Masks the middle of the mobile number by keeping characters 0–2 and everything from
            // index 7 on, so "12345678901" becomes "123****8901"; the number needs at least seven
            // characters.
            String phoneNum = address.mobile.substring(0, 3) + "****"
                    + address.mobile.substring(7, address.mobile.length());
            consigneePhoneText.setText(phoneNum);
        } else {
            addressFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the deal image URL that matches the size type from ToastUtil; any type other than si1,
     * si2 or si3 yields an empty URL.
     */
    private String getImageUrl(WelfareRaffleDeals deal) {
        String url = "";
        String resolutionLevel = ToastUtil.getImageSizeType();
        if ("si1".equals(resolutionLevel)) {
            url = deal.image_url_si1;
        } else if ("si2".equals(resolutionLevel)) {
            url = deal.image_url_si2;
        } else if ("si3".equals(resolutionLevel)) {
            url = deal.image_url_si3;
        }
        return url;
    }

    /**
     * Can be called again with refreshed data. A bid the user has raised above the new minimum is
     * kept, while labels, counts and button states are rebuilt from the deal.
     */
    public void setDeal(WelfareRaffleDeals deal) {
        welfareDeal = deal;
        ImageLoader.getInstance().displayImage(getImageUrl(deal), dealImage);
        titleText.setText(deal.title);
        // 文字描述
        tellMessageText.setText(Html.fromHtml(deal.description).toString().trim());
        // 当前最高拍卖分
        curIntegrationText.setText(String.valueOf(deal.auctionScore));
        enjoyTitleText.setText(deal.enjoy_title);
        // 价格
        priceText.setText("价值" + ToastUtil.formatPrice((float) deal.price) + "元");
        // +号一次加多少积分
        addIntegrationText.setText("+" + deal.minAddIntegral);
        // -号一次减少多少积分
        reduceIntegrationText.setText("-" + deal.minAddIntegral);
        // Example: a top score of 100 and a step of 10 give a minimum of 110.
        minPrice = deal.auctionScore + deal.minAddIntegral;
        // 最低加价=最高出价+增加值
        if (TextUtils.isEmpty(auctionIntegrationText.getText().toString().trim())) {
            auctionIntegrationText.setText(String.valueOf(minPrice));
        } else if (getAuctionIntegration() <= minPrice) {
            auctionIntegrationText.setText(String.valueOf(minPrice));
        }
        // 参加人数
        auctionRecordText.setText("竞拍记录(" + deal.join_count + ")");
        // 参加用户等级
        if (deal.required_user_rank == 1) {
            requiredUserRankImage.setVisibility(View.GONE);
        } else {
            requiredUserRankImage.setVisibility(View.VISIBLE);
            requiredUserRankImage.setImageBitmap(ToastUtil.getRankBitmap(deal.required_user_rank));
        }

        // Status 1 is not yet started: all three bid buttons are disabled and tinted blue, and the
        // countdown shows dashes. Status 2 is open for bidding. Any other value is treated as
        // ended and disables all three buttons.
        if (deal.status == 1) {
            auctionSubmitText.setText("未开始");
            auctionSubmitText.setEnabled(false);
            addIntegrationText.setEnabled(false);
            reduceIntegrationText.setEnabled(false);
            addIntegrationText.setBackgroundColor(getResources().getColor(R.color.v_color_blue));
            reduceIntegrationText
                    .setBackgroundColor(getResources().getColor(R.color.v_color_blue));
            auctionSubmitText.setBackgroundColor(getResources().getColor(R.color.v_color_blue));
            lastDayText.setText("--");
            lastHourText.setText("--");
            lastMinuteText.setText("--");
            lastSecondText.setText("--");
        } else if (deal.status == 2) {
            // While bidding is open, submit is disabled when the logged-in user's id equals the
            // deal's auctionUserId; the step buttons stay usable in both cases.
            if (UserSession.isLogin() == true
                    && UserSession.getUser().getId().equals(deal.auctionUserId)) {
                auctionSubmitText.setText("已出价");
                auctionSubmitText.setEnabled(false);
            } else {
                auctionSubmitText.setText("确认出价");
                auctionSubmitText.setEnabled(true);
            }
            addIntegrationText.setEnabled(true);
            reduceIntegrationText.setEnabled(true);
        } else {
            auctionSubmitText.setText("已结束");
            auctionSubmitText.setEnabled(false);
            addIntegrationText.setEnabled(false);
            reduceIntegrationText.setEnabled(false);
        }

    }

    /**
     * Status 1 marks the bid as placed and disables submit; any other value re-enables it for
     * another bid.
     */
    public void setSubmitStatus(int status) {
        if (status == 1) {
            auctionSubmitText.setText("已出价");
            auctionSubmitText.setEnabled(false);
        } else {
            auctionSubmitText.setText("确认出价");
            auctionSubmitText.setEnabled(true);
        }
    }

    /**
     * Drives the bid-record status row. States 1 (loading, with spinner), 2 (load failure) and 4
     * (no records) show the row with text. States 3 and 5 hide the row and toast a network or data
     * error. Any other state just hides the row.
     */
    public void setLoadStatus(int state) {
        switch (state) {
            case 1:// 正在加载
                auctionRecordStatusLayer.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setText("加载中…");
                auctionRecordProgress.setVisibility(View.VISIBLE);
                break;
            case 2:// 加载错误
                auctionRecordStatusLayer.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setText("获取记录失败，请下拉刷新");
                auctionRecordProgress.setVisibility(View.GONE);
                break;
            case 4:// 暂无记录
                auctionRecordStatusLayer.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setVisibility(View.VISIBLE);
                auctionRecordStatusText.setText("暂无相关记录");
                auctionRecordProgress.setVisibility(View.GONE);
                break;
            case 3:// 网络错误
                auctionRecordStatusLayer.setVisibility(View.GONE);
                ToastUtil.showToast(context, R.string.label_net_error);
                break;
            case 5:
                auctionRecordStatusLayer.setVisibility(View.GONE);
                ToastUtil.showToast(context, R.string.label_data_error);
                break;
            default:
                auctionRecordStatusLayer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int integration;
        switch (view.getId()) {
            case R.id.tv_add_integration:
                integration = getAuctionIntegration();
                // Adds one step with no upper limit, so 110 becomes 120 with a step of 10.
                auctionIntegrationText.setText(String.valueOf(integration + welfareDeal.minAddIntegral));
                break;
            case R.id.tv_reduce_integration:
                integration = getAuctionIntegration();
                // At or below the minimum, only a toast is shown. Otherwise one step is taken and
                // clamped to the minimum: with a minimum of 110 and a step of 10, 130 becomes 120
                // and 115 becomes 110.
                if (integration <= minPrice) {
                    ToastUtil.showToastText(context, "当前价格为最低竞拍价");
                    return;
                }
                auctionIntegrationText.setText(String.valueOf(Math.max(integration - welfareDeal.minAddIntegral, minPrice)));
                break;
            case R.id.tv_auction_submit:
                integration = getAuctionIntegration();
                // The listener from setOnSubmitAuction receives the parsed bid, so it must be set
                // before the button is tapped.
                submitListener.onSubmit(integration);
                break;
            case R.id.rlayout_modify_address:
                // The address taps cast the context to AuctionActivity, so this view must be built
                // with that activity as its context; the list opens with request code 1 and the
                // editor with 0.
                SimpleAddressListActivity.startForResult((AuctionActivity) context, 1, receiveAddress);
                break;
            case R.id.tv_set_address:
                SimpleEditAddressActivity.launchNonAddressList((AuctionActivity) context, 0);
                break;
            case R.id.llayout_address_fail:
                SimpleAddressListActivity.startForResult((AuctionActivity) context, 1, receiveAddress);
                break;
        }
    }

    /**
     * Parses the bid field as an integer after trimming spaces; text that is not a whole number
     * makes Integer.valueOf throw NumberFormatException.
     */
    public int getAuctionIntegration() {
        return Integer.valueOf(auctionIntegrationText.getText().toString().trim());
    }

    /**
     * Updates the four countdown fields only when endTime is non-empty and valid and the formatted
     * remaining time splits on colons into exactly four parts, in day, hour, minute, second order.
     * Otherwise the previous values stay.
     */
    public void setLeftTime(String endTime) {
        if (!TextUtils.isEmpty(endTime) && TimeUtil.isValidTime(endTime)) {
            String leftTime = TimeUtil.formatLeftTime(context, TimeUtil.parseTime(endTime));
            String[] times = leftTime.split(":");
            if (times != null && times.length == 4) {
                lastDayText.setText(times[0]);
                lastHourText.setText(times[1]);
                lastMinuteText.setText(times[2]);
                lastSecondText.setText(times[3]);
            }
        }
    }
}
