/*
 * Shows a grid of promotion deals for one sale start time, with a countdown bar and a reminder
 * toggle above it. onAttach captures the host Activity, which the code casts to PromotionActivity;
 * onCreate reads the arguments set by newInstance and builds the exposure info; onCreateView
 * inflates the layout and wires the adapter and listeners; onActivityCreated sends the first
 * request. Results arrive in handlerData, which fills the adapter and starts the countdown, while
 * the load* callbacks hide the countdown and pick an error state. The CountDownTimer is cancelled
 * in onStop and onDestroy and started again from onResume.
 */
package com.fenlezo.tao800.share.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.PromotionActivity;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.PromotionTip;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.ActivityInitHelper;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.PromotionTipUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;

@NBSInstrumented
public class PromotionDealFragment extends BaseListFragment implements BaseLayout.OnLoadErrorListener{

    public NBSTraceUnit _nbs_trace;
    /**
     * Created once by showCountTime and reused afterwards; cancelled in onStop, in onDestroy and
     * when it finishes.
     */
    public CountDownTimer mTimer;
    /**
     * Sale start time string from the arguments; it drives the request's begin_time, the countdown
     * and the reminder.
     */
    public String mStartTime;
    public String mSourceFrom;
    public TextView mCountDownTv;
    public TextView mCountDownRemindTv;
    public DealSwipeListAdapter mAdapter;
    public Activity mActivity;
    public boolean isFromPromotion;
    public RelativeLayout mCountDownRlayout;
    /**
     * Built lazily in onResume from mStartTime and the host's tab time, then consulted by every
     * reminder action.
     */
    public PromotionTip mPromotionTip;

    public void getItemPosition() {
        LogUtil.d("------------starttime---------" + mStartTime);
    }

    private void initExtra() {
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance; a missing isFromPromotion key reads as false.
        mStartTime = getArguments().getString("deal_start_time");
        mSourceFrom = getArguments().getString("source_from");
        isFromPromotion = getArguments().getBoolean("isFromPromotion");
    }

    @Override
    public void onAgainRefresh() {
        // Skips the retry while a request is still running, so taps on the error view cannot stack
        // requests.
        if (!isLoading()) {
            mCountDownRlayout.setVisibility(View.GONE);
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void loadError(String message, Throwable e, int errorCode) {
        // Each failure handler hides the countdown, ends the pull-refresh animation and picks one
        // load state when the adapter is empty and another when items are already shown, here 13
        // versus 14.
        mCountDownRlayout.setVisibility(View.GONE);
        mPullListView.onRefreshComplete();
        if (mAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mCountDownRlayout.setVisibility(View.GONE);
        mPullListView.onRefreshComplete();
        if (mAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mCountDownRlayout.setVisibility(View.GONE);
        mPullListView.onRefreshComplete();
        if (mAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String message, Throwable subThrowable) {
        mCountDownRlayout.setVisibility(View.GONE);
        mPullListView.onRefreshComplete();
        // Timeouts follow the same split: 7 for an empty list and 8 otherwise.
        if (mAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    private void initView() {
        // isGridMode is set before the adapter is built, and mExposePageInfo and mSourceFrom must
        // already hold their values from onCreate.
        isGridMode = true;
        mCountDownRlayout = (RelativeLayout) baseLayout.findViewById(R.id.rlayer_count_down);
        mCountDownTv = (TextView) baseLayout.findViewById(R.id.tv_deal_promotion);
        mCountDownRemindTv = (TextView) baseLayout.findViewById(R.id.tv_promotion_remind);
        mPullListView = (PullListView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        ((SwipeListView)mSwipeListView).setRightViewWidth(0);
        mAdapter = new DealSwipeListAdapter(getActivity());
        // The source type is 25 when isFromPromotion is true and 8 otherwise; the newInstance
        // overload without that flag always yields 8.
        if (isFromPromotion){
            mAdapter.setSourceType(String.valueOf(25));
        }else{
            mAdapter.setSourceType(String.valueOf(8));
        }
        mAdapter.setSourceTypeId(mSourceFrom);
        mAdapter.setExposeParams(mExposePageInfo);
        mAdapter.setSwipeListView((SwipeListView) mSwipeListView,true);
        mAdapter.setFixedViewMode(true);
        mSwipeListView.setAdapter(mAdapter);
        mCountDownRemindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setPromotionRemind();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void setIdsParam(RequestParams2 params) {
        // The host is cast to PromotionActivity, so this only works inside one. The banner's
        // sold-out options are added only while that host is alive and has a banner; otherwise the
        // request goes out without them.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        Banner banner = ((PromotionActivity) mActivity).getBanner();
        if (banner == null) {
            return;
        }
        // Empty values are left out rather than sent as blank parameters.
        if (!CommonUtils.isEmpty(banner.bottom_saleout)) {
            params.put("bottom_saleout", banner.bottom_saleout);
        }
        if (!CommonUtils.isEmpty(banner.show_saleout)) {
            params.put("show_saleout", banner.show_saleout);
        }

    }


    private void initData(boolean loadMore) {
        LogUtil.d("--------------time------------- = " + mStartTime);
        // The loading state is shown only when nothing is listed yet, so a refresh or next page
        // keeps the current items visible.
        if (mAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        RequestParams2 requestParams = new RequestParams2();
        requestParams.put("image_type", "all");
        requestParams.put("image_model", "webp");
        requestParams.put("begin_time", mStartTime);
        requestParams.put("image_model", "webp");
        setPageCountKey("per_page");
        setIdsParam(requestParams);
        // Both branches use the same URL and parse the objects array into Deal items; loadMore
        // picks immediateLoadData, otherwise reLoadData is used.
        if (loadMore) {
            immediateLoadData(ApiUrls.buildUrl(requestParams.build(),
                    ApiUrls.getInstance().PROMOTION_SALE_DEAL_URL), Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(requestParams.build(),
                    ApiUrls.getInstance().PROMOTION_SALE_DEAL_URL), Deal.class, "objects");
        }
    }


    private void registerListener() {

        baseLayout.setOnLoadErrorListener(this);

        mPullListView.setOnScrollListener(new BaseListFragment.ScrollListener());

    }

    /*
     * 显示或隐藏倒计时
     */
    private void showCountTime() {
        // With no start time the bar stays hidden and no timer is made.
        if (StringUtil.isEmpty(mStartTime)) {
            mCountDownRlayout.setVisibility(View.GONE);
            return;
        }
        if (DateUtil.isValid(mStartTime)) {
            if (mTimer == null) {
                // The timer runs for the time left until the start. For example, a start 10
                // minutes away gives 600000 ms with a tick each second, and the reminder link
                // hides once under 5 minutes remain, about 300 ticks in.
                long endTime = DateUtil.getTimeMillis(mStartTime) - System.currentTimeMillis();
                mTimer = new CountDownTimer(endTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setCountDownTv();
                        long startTime = DateUtil.getTimeMillis(mStartTime);
                        long restTime = startTime - System.currentTimeMillis();
                        //300000毫秒=5分钟
                        if (restTime < 300000) {
                            mCountDownRemindTv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the start time is reached the bar disappears and the timer is
                        // cancelled.
                        mCountDownRlayout.setVisibility(View.GONE);
                        cancleTimer();
                    }
                }.start();
            } else {
                // Reuses the first timer after onStop cancelled it.
                mTimer.start();
            }
        } else {
            mCountDownRlayout.setVisibility(View.GONE);
        }

    }

    private void cancleTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    /*
     * 设置"距离开抢剩余时间xx天xx小时xx分" 数字加粗显示
     */
    private void setCountDownTv() {

        // The same check as showCountTime guards each tick before formatting.
        if (StringUtil.isEmpty(mStartTime) || !DateUtil.isValid(mStartTime)) {
            mCountDownRlayout.setVisibility(View.GONE);
        } else {
            String remainTimeStr = DateUtil.formatCountDown(mActivity,
                    DateUtil.parseTime(mStartTime));
            SpannableString sColorfulText = new SpannableString(remainTimeStr);
            // For each unit marker the two characters before it are bolded, so text holding "05天"
            // bolds "05". The day span is added only when its marker is present, while the minute,
            // second and hour spans are added unconditionally and expect their markers in the
            // string.
            if (remainTimeStr.contains("天")) {
                sColorfulText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        remainTimeStr.indexOf("天") - 2, remainTimeStr.indexOf("天"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sColorfulText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    remainTimeStr.indexOf("分") - 2, remainTimeStr.indexOf("分"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sColorfulText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    remainTimeStr.indexOf("秒") - 2, remainTimeStr.indexOf("秒"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sColorfulText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    remainTimeStr.indexOf("小") - 2, remainTimeStr.indexOf("小"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCountDownTv.setText(sColorfulText);
        }
    }

    /**
     * 返回PromotionDealFragment实例
     */
    public static PromotionDealFragment newInstance(String startTime, String sourceFrom,String posValue) {
        // Arguments go through a Bundle so they survive the fragment being recreated; this
        // overload leaves isFromPromotion unset, which initExtra reads as false.
        PromotionDealFragment promotionDealFrgment = new PromotionDealFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deal_start_time", startTime);
        bundle.putString("source_from", sourceFrom);
        bundle.putString("posValue",posValue);
        promotionDealFrgment.setArguments(bundle);
        return promotionDealFrgment;
    }

    public static PromotionDealFragment newInstance(String startTime, String sourceFrom,
                                                    boolean isFromPromotion,String posValue) {
        PromotionDealFragment promotionDealFrgment = new PromotionDealFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deal_start_time", startTime);
        bundle.putString("source_from", sourceFrom);
        bundle.putBoolean("isFromPromotion", isFromPromotion);
        bundle.putString("posValue",posValue);
        promotionDealFrgment.setArguments(bundle);
        return promotionDealFrgment;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the fragment is not visible; onResume calls showCountTime to start
        // them again.
        cancleTimer();
    }

    private void setPromotionRemind() {
        // Toggles the reminder: one that is already set is cancelled, otherwise one is set.
        if (PromotionTipUtil.isSet(mPromotionTip)) {
            cancleAction();
        } else {
            tipAction();
        }

    }

    /**
     * 放弃提醒
     */
    private void cancleAction() {
        if (PromotionTipUtil.cancelTip(mPromotionTip)) {
            CommonUtils.showToast(mActivity, "取消提醒");
        } else {
            CommonUtils.showToast(mActivity, "取消提醒失败");
        }
        // Either way the label is refreshed from PromotionTipUtil.isSet, so it shows the real
        // state even when cancelling fails.
        showPromotionTip();
    }


    /**
     * 设定提醒
     */
    private void tipAction() {
        // The analytics event is sent before the outcome is known, so it counts taps rather than
        // successful reminders.
        Analytics.onEvent(mActivity, "cuclock");
        if (PromotionTipUtil.setTip(mPromotionTip)) {
            CommonUtils.showToast(mActivity, "设置成功,开抢5分钟前提醒你哦～");
        } else {
            CommonUtils.showToast(mActivity, "设置提醒失败");
        }
        showPromotionTip();
    }

    private void showPromotionTip() {
        // Switches text, color and right-hand icon together between the set and unset looks.
        if (PromotionTipUtil.isSet(mPromotionTip)) {
            mCountDownRemindTv.setText("已设定");
            mCountDownRemindTv.setTextColor(getResources().getColor(R.color.v_title_bg));
            mCountDownRemindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_promotion_notify_sel, 0);
        } else {
            mCountDownRemindTv.setText("提醒我");
            mCountDownRemindTv.setTextColor(getResources().getColor(R.color.v_text_color_84));
            mCountDownRemindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_promotion_notify_nor, 0);
        }
    }

    @Override
    public void handlerData(List objects, List values, boolean loadMore) {
        // An empty result shows state 4, ends the refresh and hides the countdown, leaving the
        // adapter's old list untouched.
        if (ListUtils.isEmpty(objects)) {
            baseLayout.setLoadStats(4);
            mPullListView.onRefreshComplete();
            mCountDownRlayout.setVisibility(View.GONE);
            return;
        }
        // The countdown starts before the list is replaced; the bar itself is shown only when the
        // start time is present and valid.
        showCountTime();
        baseLayout.setLoadStats(0);
        mPullListView.onRefreshComplete();
        mAdapter.setList(objects);
        mAdapter.notifyDataSetChanged();
        if (!StringUtil.isEmpty(mStartTime) && DateUtil.isValid(mStartTime)) {
            mCountDownRlayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the Activity is created, after onCreateView has built the
        // adapter that initData reads.
        initData(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, analytics and the PromotionActivity casts; it is set before onCreate
        // and onCreateView use it.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PromotionDealFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Arguments are read before initExposeParam and before onCreateView, which both depend on
        // them.
        initExtra();
        initExposeParam();
        NBSFragmentSession.fragmentOnCreateEnd(PromotionDealFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment", view);
        // setView must run before initView, which finds its views in baseLayout.
        setView(mActivity, R.layout.layer_promotin_fragment);

        initView();

        registerListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment");
        return baseLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PromotionDealFragment.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment");
        super.onResume();

        // Built on the first resume, when mStartTime and the host's tab time are both available;
        // later resumes reuse it.
        if (mPromotionTip == null) {
            mPromotionTip = new PromotionTip(
                    mStartTime,
                    ((PromotionActivity) mActivity).getTabTime());
        }

        // Refreshes the reminder label and restarts the countdown that onStop cancelled.
        showPromotionTip();
        showCountTime();

        NBSFragmentSession.fragmentSessionResumeEnd(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PromotionDealFragment.class.getName(),"com.fenlezo.tao800.share.fragments.PromotionDealFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,PromotionDealFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initExposeParam() {
        String sourceType = "dacu";
        String topic = ActivityInitHelper.getTopic(PrefUtil.getString("topic"));
        // A null posValue becomes empty; any other value is prefixed, so "3" becomes "dacu_3".
        String posValue = getArguments().getString("posValue");
        if (posValue == null) {
            posValue = "";
        } else {
            posValue = "dacu" + "_" + posValue;
        }
        // The stored topic is replaced by a scheme-based value when the host was opened from a
        // scheme, and then by a push-based value when a push id is present, so the push value wins
        // when both apply.
        if (getActivity() != null && (getActivity() instanceof PromotionActivity)) {
            if (((PromotionActivity) getActivity()).getIsFromScheme()) {
                topic = CommonUtils.addSchemeParam(((PromotionActivity) getActivity()).getScheme(), sourceType);
            }
            if (!CommonUtils.isEmpty(((PromotionActivity) getActivity()).getPushId())) {
                topic = CommonUtils.addPushParam(((PromotionActivity) getActivity()).getPushId(), sourceType);
            }
        }
        mExposePageInfo = new ExposePageInfo(true, false, sourceType, posValue, topic, null);
    }

}
