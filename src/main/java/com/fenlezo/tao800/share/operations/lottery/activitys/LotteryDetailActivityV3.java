/*
 * Shows one lottery entry's detail and result: it reads the lottery id and an origin flag from the
 * launching Intent, finds the views, fetches the detail JSON for that id, and on success builds a
 * LotteryModel and fills the screen from it. bindData switches on the model's run_status: waiting
 * for the draw, not won (possibly with a luck prize), or won (split by whether the prize has
 * shipped). The helper bind methods read the shared lotteryModel field and must only run after a
 * successful response has set it. Clicks on the detail icon, the all-codes row, and the coupon
 * link open further screens; a login detour returns through onActivityResult.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.LinearListView;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.JsonResponse;
import unnamed.LotteryUsersAdapter;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.ApiUrls;

/**
 * Tracing hooks wrap the lifecycle and input callbacks below; they pass the class name and add no
 * screen behavior.
 */
@NBSInstrumented
public class LotteryDetailActivityV3 extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    /**
     * Read from the "lottery_id" extra; it forms the end of the request URL and is passed on to
     * the sharing and codes screens.
     */
    public String lotteryId;
    public ImageView thumbnailView;
    public TextView titleText;
    public TextView curPriceText;
    public TextView originalPriceText;
    public TextView participateText;
    public LinearLayout participateSuccessLayout;
    public LinearLayout winningSuccessLayout;
    public RelativeLayout winningFailLayout;

    public RelativeLayout introduceLayout;
    public TextView introduce21Text;
    public TextView introduce22Text;
    public TextView introduce2Text;
    public TextView introduce1Text;
    public TextView introduce3Text;
    public TextView introduce33Text;
    public TextView lotteryTimeText;

    public RelativeLayout logisticsLayout;
    public TextView deliveryCompanyText;
    public TextView deliveryIdText;
    public TextView introduceLowerLine;

    public RelativeLayout listLayout;
    public LinearListView lotteryUsersListView;
    public LotteryUsersAdapter usersAdapter;
    /**
     * Backing list shared with the users adapter; bindUserList clears and refills it in place
     * rather than replacing it.
     */
    public ArrayList<LotteryModel.LotteryUsers> lotteryUsers = new ArrayList<>();

    public TextView lotteryCodeNum;
    public TextView lotteryOverRate;
    public RelativeLayout allCodeLayout;
    public TextView introduceBottomLine;
    public TextView checkCalculationText;

    public TextView winningFirstLineText;
    public TextView winningSecondLineText;
    public LinearLayout winningThirdLayout;
    public TextView winningThirdLeftText;
    public TextView winningThirdMidText;
    public TextView luckPrizeDetailText;
    public TextView notWinnerTopText;
    public TextView notWinnerBottomText;

    public ImageView viewDetailButton;

    public RelativeLayout contentLayout;
    /**
     * Guards initData against overlapping requests; it is set before the request and cleared first
     * thing in the callback, whatever the outcome, so a retry is possible after a failure.
     */
    public boolean loading;
    public Context activityContext;

    /**
     * Parallel to notWinnerBottomTexts: the same index picks a top and bottom line, so both arrays
     * must keep the same length, which the 8.0 in bindRandomNotice assumes.
     */
    public String[] notWinnerTopTexts = {"啊哦,没有中奖哦~", "偷偷告诉你", "偷偷告诉你", "做人嘛,最重要的就是开心", "妈妈说多试几次就能中奖了~",
            "抱歉您没有中奖!", "很遗憾,没中奖。", "又没中奖!我想静静..."};
    /**
     * An empty entry makes bindRandomNotice hide the bottom text view instead of showing a blank
     * line.
     */
    public String[] notWinnerBottomTexts = {"欢迎下次再来!", "每天签到更容易中奖哦~", "按时吃早饭更容易中奖哦!", "要不亲下次再来试试?", "",
            "下次可以换个姿势试试哦~", "要不,吃包辣条冷静冷静?", "别问我静静是谁!"};

    //是否来自抽奖结果
    public boolean fromLotteryResult;
    /**
     * Null until the first successful response; the bind helpers dereference it without checking,
     * so only bindData or code after it may call them.
     */
    public LotteryModel lotteryModel;

    /**
     * Use this to open the screen; the two extra keys must match the ones initExtra reads back.
     */
    public static void invoke(Activity ctx, String lotteryId, boolean fromLotteryResult) {
        Intent intent = new Intent(ctx, LotteryDetailActivityV3.class);
        intent.putExtra("lottery_id", lotteryId);
        intent.putExtra("from_lottery_result", fromLotteryResult);
        ctx.startActivity(intent);
    }

    /**
     * The order matters: initExtra must set lotteryId before initData, and findViews must assign
     * every view before registerListeners and before the request callback binds data.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        NBSTraceEngine.startTracing(LotteryDetailActivityV3.class.getName());
        super.onCreate(paramBundle);
        activityContext = this;
        setView(R.layout.lottery_detail_v3, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "抽奖结果", -1);
        initExtra();
        findViews();
        registerListeners();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * When opened from a lottery result, back opens the main screen at index 0 instead of calling
     * super, so this method does not pop the screen itself.
     */
    @Override
    public void onBackPressed() {
        if (fromLotteryResult) {
            MainActivity.invoke(this, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A missing "from_lottery_result" extra defaults to false, which gives normal back behavior.
     */
    public final void initExtra() {
        Intent intent = getIntent();
        lotteryId = intent.getStringExtra("lottery_id");
        fromLotteryResult = intent.getBooleanExtra("from_lottery_result", false);
    }

    /**
     * An empty id shows the same load state that bindData uses for a missing model or unknown
     * status, and no request is made.
     */
    public final void initData() {
        if (CommonUtils.isEmpty(lotteryId)) {
            baseLayout.setLoadStats(9);
            return;
        }
        if (loading) return;
        loading = true;
        // The content layout stays invisible from findViews until a response succeeds, so only the
        // loading state shows meanwhile.
        baseLayout.setLoadStats(1);
        RequestParams params = new RequestParams();
        HttpRequester httpRequester = new HttpRequester();
        // The URL is the detail endpoint with the id appended, then passed through appendParams
        // with the empty RequestParams map.
        NetworkWorker.getInstance().get(ApiUrls.appendParams(params.getParams(), ApiUrls.getUrls().GET_MY_LOTTERY_DETAIL_V3 + lotteryId), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + " result = " + result);
                loading = false;
                // A non-200 status or an empty body both end in load state 13. Any exception while
                // parsing or binding also ends there, through the catch.
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        baseLayout.setLoadStats(0);
                        contentLayout.setVisibility(View.VISIBLE);
                        lotteryModel = new LotteryModel(new JsonResponse(result));
                        bindData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseLayout.setLoadStats(13);
                    }
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, httpRequester);
    }

    /**
     * Fields are reset or overwritten on each call, so a refresh rebinds cleanly. The introduce3
     * lines are hidden and the step label is reset to "2." first, so only the won-but-not-shipped
     * branch shows them with "3.".
     */
    public final void bindData() {
        if (lotteryModel == null) {
            baseLayout.setLoadStats(9);
            return;
        }
        titleText.setText(lotteryModel.title);
        ImageLoader.loadImage(thumbnailView, lotteryModel.thumbnail);
        participateText.setText(lotteryModel.draw_num + "人参与");
        // Only the currency sign, span 0 to 1, is shrunk to 12dp. For example, a formatted price
        // of "9.90" gives "￥9.90", with the digits at the view's own size.
        SpannableString curPriceSpan = new SpannableString("￥" + CommonUtils.formatPrice(lotteryModel.price));
        curPriceSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        curPriceText.setText(curPriceSpan);
        CommonUtils.addStrikeThrough(originalPriceText);
        originalPriceText.setText("￥" + CommonUtils.formatPrice(lotteryModel.list_price));
        lotteryTimeText.setText(DateUtil.formatTime(lotteryModel.prize_time));

        introduce33Text.setVisibility(View.GONE);
        introduce3Text.setVisibility(View.GONE);
        introduce22Text.setText("2.");
        //幸运奖信息
        if (lotteryModel.luckPrice != null) {
            luckPrizeDetailText.setVisibility(View.VISIBLE);
            luckPrizeDetailText.setText("幸运奖：" + lotteryModel.luckPrice.prize_name + "，数量" + lotteryModel.luckPrice.count + "件");
        } else {
            luckPrizeDetailText.setVisibility(View.GONE);
        }

        //待开奖
        if (lotteryModel.run_status == -1) {//等待抽奖ui
            participateSuccessLayout.setVisibility(View.VISIBLE);
            introduceLayout.setVisibility(View.VISIBLE);
            introduceBottomLine.setVisibility(View.VISIBLE);
            introduce21Text.setVisibility(View.VISIBLE);
            introduce1Text.setVisibility(View.GONE);
            introduce2Text.setVisibility(View.GONE);
            introduce21Text.setText("开奖后，工作人员会在3个工作日内联系中奖用户");

            introduce22Text.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            introduceLowerLine.setVisibility(View.GONE);
            lotteryCodeNum.setText(lotteryModel.lotteryUsersInfo.lottery_count + "");
            lotteryOverRate.setText(lotteryModel.lotteryUsersInfo.over_rate + "%");
        } else if (lotteryModel.run_status == 0) {//没有中奖
            if (lotteryModel.luckPrice != null && lotteryModel.lotteryUsersInfo.luck_prize_status == 1) {
                winningSuccessLayout.setVisibility(View.VISIBLE);
                bindWinningHeader();
            } else {
                winningFailLayout.setVisibility(View.VISIBLE);
                bindRandomNotice();
            }

            updateHasShowIcon();
            bindUserList();

            bindRunLogicUrl();
            // intro replaces the first intro line only when present; otherwise the text from the
            // layout stays.
            if (!StringUtil.isEmpty(lotteryModel.intro)) {
                introduce1Text.setText(lotteryModel.intro);
            }

            introduceLayout.setVisibility(View.GONE);
            introduceBottomLine.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            introduceLowerLine.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else if (lotteryModel.run_status == 1) {//中奖用户
            winningSuccessLayout.setVisibility(View.VISIBLE);
            bindWinningHeader();
            updateHasShowIcon();
            bindUserList();
            bindRunLogicUrl();
            if (!StringUtil.isEmpty(lotteryModel.intro)) {
                introduce1Text.setText(lotteryModel.intro);
            }
            if (lotteryModel.order_status == 1) {//中奖用户物流信息显示
                introduceLayout.setVisibility(View.VISIBLE);

                introduce22Text.setVisibility(View.GONE);
                introduce21Text.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                logisticsLayout.setVisibility(View.VISIBLE);
                introduceLowerLine.setVisibility(View.VISIBLE);
                deliveryCompanyText.setText("物流公司：" + lotteryModel.express);
                deliveryIdText.setText("运单编号：" + lotteryModel.delivery_id);
            } else {
                introduceLayout.setVisibility(View.VISIBLE);
                introduce21Text.setVisibility(View.VISIBLE);
                introduce22Text.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                logisticsLayout.setVisibility(View.GONE);
                introduceLowerLine.setVisibility(View.GONE);

                introduce22Text.setText("3.");
                introduce33Text.setVisibility(View.VISIBLE);
                introduce3Text.setVisibility(View.VISIBLE);
            }
        } else {
            baseLayout.setLoadStats(9);
        }
    }

    /**
     * With an empty or null run_logic_url the link is hidden, so no click handler can open an
     * empty page.
     */
    public final void bindRunLogicUrl() {
        if (TextUtils.isEmpty(lotteryModel.run_logic_url)) {
            checkCalculationText.setVisibility(View.GONE);
        } else {
            checkCalculationText.setVisibility(View.VISIBLE);
            checkCalculationText.setOnClickListener(v -> DealCommonWebViewActivity6_w3.invoke(LotteryDetailActivityV3.this, lotteryModel.run_logic_url));
        }
    }

    /**
     * Math.random() is in [0, 1), so index is 0 to 7 and never reaches 8. For example, 0.6 gives
     * 4.8, which truncates to 4; entry 4 has an empty bottom text, so only the top line shows.
     */
    public final void bindRandomNotice() {
        int index = (int) (Math.random() * 8.0);
        String topText = notWinnerTopTexts[index];
        String bottomText = notWinnerBottomTexts[index];
        if (CommonUtils.isEmpty(bottomText)) {
            notWinnerTopText.setText(topText);
            notWinnerBottomText.setVisibility(View.GONE);
        } else {
            notWinnerTopText.setText(topText);
            notWinnerBottomText.setText(bottomText);
            notWinnerBottomText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateHasShowIcon() {
        if (lotteryModel.has_show) {
            viewDetailButton.setVisibility(View.VISIBLE);
        } else {
            viewDetailButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the not-won branch only when the luck prize condition already holds, so the
     * inner check there always passes. For run_status 1 it picks the double-win text with the
     * coupon link, or hides the third line when no luck prize was won.
     */
    public final void bindWinningHeader() {
        if (lotteryModel.run_status == 1) {//中大奖
            if (lotteryModel.luckPrice != null && lotteryModel.lotteryUsersInfo.luck_prize_status == 1) {//双奖都中
                winningFirstLineText.setText("恭喜您获得大奖：" + lotteryModel.lottery_name);
                //绑定领取优惠券
                bindCouponsButton();
            } else {//中大奖，没中幸运奖
                winningFirstLineText.setText("恭喜您获得大奖：" + lotteryModel.lottery_name);
                winningThirdLayout.setVisibility(View.GONE);
            }
        } else {//只中幸运奖
            if (lotteryModel.luckPrice != null && lotteryModel.lotteryUsersInfo.luck_prize_status == 1) {
                winningFirstLineText.setText("恭喜您获得幸运奖：" + lotteryModel.luckPrice.prize_name);
                winningSecondLineText.setVisibility(View.GONE);
                winningThirdLeftText.setText("可以去");
                //绑定领取优惠券
                bindCouponsButton();
            }
        }
    }

    /**
     * Logged-in users go straight to the coupons page with "&p_refer=user" appended. Others are
     * sent to login with request code 100, and onActivityResult finishes the trip.
     */
    public final void bindCouponsButton() {
        winningThirdMidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (Tao800Application.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(LotteryDetailActivityV3.this, CommonUtils.appendCommonParams(CommonUtils.getConfigUrl("my_coupons")) + "&p_refer=user", "from_user_center");
                } else {
                    SchemeHelper.login(LotteryDetailActivityV3.this, 100);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null list leaves the previous rows untouched. Otherwise a new adapter is built over the
     * shared list and replaces the one set in findViews.
     */
    public final void bindUserList() {
        if (lotteryModel.lottery_users_list != null) {
            lotteryUsers.clear();
            lotteryUsers.addAll(lotteryModel.lottery_users_list);
            usersAdapter = new LotteryUsersAdapter(this, lotteryUsers);
            lotteryUsersListView.setMyAdapter(usersAdapter);
            usersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * It also registers this activity for load-error retries and creates the first, empty users
     * adapter, so the list view has an adapter before any data arrives.
     */
    public final void findViews() {
        baseLayout.setOnLoadErrorListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.lottery_detail_content);
        contentLayout.setVisibility(View.INVISIBLE);
        thumbnailView = (ImageView) findViewById(R.id.image);
        titleText = (TextView) findViewById(R.id.tv_title);
        curPriceText = (TextView) findViewById(R.id.tv_curprice);
        originalPriceText = (TextView) findViewById(R.id.tv_detail_original_price);
        participateText = (TextView) findViewById(R.id.tv_participate);
        participateSuccessLayout = (LinearLayout) findViewById(R.id.participate_success_ll);
        TextView participateCodeText = (TextView) findViewById(R.id.tv_lottery_code_participate);
        LinearLayout shareParticipateLayout = (LinearLayout) findViewById(R.id.share_ll_participate);
        Button shareParticipateButton = (Button) findViewById(R.id.share_btn_participate);
        TextView shareParticipateText = (TextView) findViewById(R.id.share_hint_tv);

        winningSuccessLayout = (LinearLayout) findViewById(R.id.winning_success_ll);
        winningFailLayout = (RelativeLayout) findViewById(R.id.winning_fail_ll);
        TextView winningFailCodeText = (TextView) findViewById(R.id.tv_lottery_code_fail);

        introduceLayout = (RelativeLayout) findViewById(R.id.introduce_rl);
        introduce21Text = (TextView) findViewById(R.id.lotteryintroduce_2_1);
        introduce22Text = (TextView) findViewById(R.id.lotteryintroduce_2_2);
        introduce2Text = (TextView) findViewById(R.id.lotteryintroduce_2);
        introduce1Text = (TextView) findViewById(R.id.lotteryintroduce_1);
        introduce3Text = (TextView) findViewById(R.id.lotteryintroduce_3);
        introduce33Text = (TextView) findViewById(R.id.lotteryintroduce_3_3);

        lotteryTimeText = (TextView) findViewById(R.id.lottey_time);

        logisticsLayout = (RelativeLayout) findViewById(R.id.wuliu_rl);
        deliveryCompanyText = (TextView) findViewById(R.id.delivery_company);
        deliveryIdText = (TextView) findViewById(R.id.delivery_id);
        introduceLowerLine = (TextView) findViewById(R.id.lottery_introduce_rl_bottom_line);

        listLayout = (RelativeLayout) findViewById(R.id.linearLayout_listview);
        lotteryUsersListView = (LinearListView) findViewById(R.id.myLinearListView);
        viewDetailButton = (ImageView) findViewById(R.id.viewdetail_button);
        usersAdapter = new LotteryUsersAdapter(this, lotteryUsers);
        lotteryUsersListView.setMyAdapter(usersAdapter);


        lotteryCodeNum = (TextView) findViewById(R.id.lottery_code_num);
        lotteryOverRate = (TextView) findViewById(R.id.lottery_over_rate);
        allCodeLayout = (RelativeLayout) findViewById(R.id.lottery_all_code_rl);
        notWinnerTopText = (TextView) findViewById(R.id.tv_not_winner_notice_top);
        notWinnerBottomText = (TextView) findViewById(R.id.tv_not_winner_notice_bottom);
        introduceBottomLine = (TextView) findViewById(R.id.introduce_rl_bottom_line);
        checkCalculationText = (TextView) findViewById(R.id.tv_check_calculation_page);

        winningFirstLineText = (TextView) findViewById(R.id.winning_success_first_line_tv);
        winningSecondLineText = (TextView) findViewById(R.id.winning_success_second_line_tv);
        winningThirdLayout = (LinearLayout) findViewById(R.id.winning_success_third_line_layout);
        winningThirdLeftText = (TextView) findViewById(R.id.winning_success_third_line_left);
        winningThirdMidText = (TextView) findViewById(R.id.winning_success_third_line_mid);
        TextView winningThirdRightText = (TextView) findViewById(R.id.winning_success_third_line_right);
        luckPrizeDetailText = (TextView) findViewById(R.id.luck_prize_detail_tv);
    }

    /**
     * This activity is the click listener for both views, and onClick routes by view id.
     */
    public final void registerListeners() {
        viewDetailButton.setOnClickListener(this);
        allCodeLayout.setOnClickListener(this);
    }

    /**
     * Event 7 finishes directly, so it skips the main-screen redirect that onBackPressed does for
     * fromLotteryResult; other events are ignored.
     */
    @Override
    public void handleTitleBarEvent(int paramInt) {
        switch (paramInt) {
            case 7:
                finish();
                return;
        }
    }

    /**
     * Retry from the load-error view re-runs the request; the loading flag prevents a duplicate
     * call while one is still in flight.
     */
    @Override
    public void onAgainRefresh() {
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started by bindCouponsButton (code 100) reaches here. This path
        // opens the coupons URL without the p_refer suffix and with an empty extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {//登录
            DealCommonWebViewActivity6_w3.invoke(
                    LotteryDetailActivityV3.this,
                    CommonUtils.appendCommonParams(CommonUtils.getConfigUrl("my_coupons")),
                    "");
        }
    }

    /**
     * Ids other than the two registered views fall through to the superclass handler.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.viewdetail_button:
                // activityContext is this activity, set in onCreate, so the cast holds.
                UserLotterySharingActivity.invoke((Activity) activityContext, lotteryId);
                break;
            case R.id.lottery_all_code_rl:
                UserLotteryCodesActivity.invoke(this, lotteryId);
                break;
            default:
                super.onClick(v);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3");
        super.onStop();
    }
}
