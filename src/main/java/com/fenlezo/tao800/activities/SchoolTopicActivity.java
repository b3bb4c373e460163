/*
 * Campus-topic deal list: on creation it loads deals from the school deal endpoint into a swipe
 * list that has a banner header, and it tracks where the visit came from for exposure statistics.
 * The steps in onCreate depend on their order: the views must exist before the adapter is wired,
 * page name and id must be set before the exposure parameters are built, and the adapter must
 * exist before either of those two steps. Load results come back through handlerData or one of the
 * error callbacks. Each of these ends the pull-refresh and sets a load status that depends on
 * whether any deals are already shown. A pull-refresh re-enters the same loading path.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseDealListActivity;
import com.fenlezo.tao800.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BannerViewForM4;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class SchoolTopicActivity extends BaseDealListActivity implements BaseLayout.OnLoadErrorListener,
        PullToRefreshBase.OnRefreshListener {
    private BannerViewForM4 mHeadView;

    /**
     * Needs an Activity so the new screen starts in the caller's task without extra intent flags.
     */
    public static void invoke(Activity context) {
        Intent intent = new Intent(context, SchoolTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleTitleBarEvent(final int buttonId) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_school_topic, false);
        Intent intent = getIntent();
        // The scheme is parsed first, so isFromScheme and the scheme are already known when the
        // exposure parameters are built later.
        initScheme(intent);
        initView();
        initDealAdapter();
        initData(true, false);
        registerListeners();
        setAnalysisParam();
        initExposeParam();
        initMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is created in onCreate, but this guard keeps onResume safe if that has not
        // happened.
        if (mHeadView != null) {
            mHeadView.startCircleView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored "schol" value that initExposeParam reads to work out the referrer.
        PreferencesUtils.putString("schol", null);
    }

    protected void initExposeParam() {
        String posType = getPageName();
        String posValue = getPageId();
        String refer;
        // Referrer precedence: a non-empty push id yields "push". If the screen came from a
        // scheme, the scheme referrer overrides that. A non-null push id then overrides everything
        // with a push referrer. For example, a scheme launch with no push id ends with the scheme
        // referrer.
        if (null != mPushId && mPushId.length() != 0) {
            refer = "push";
        } else {
            refer = Application.getInstance().getRefer(PreferencesUtils.getString("schol"));
        }
        String schemeRefer = isFromScheme ? Tao800Util.makeSchemeRefer(getScheme(), getPageName())
                : refer;
        String pushRefer = Tao800Util.isNull(mPushId) ? schemeRefer
                : Tao800Util.makePushRefer(getPushId(), getPageName());
        mExposePageInfo = new ExposePageInfo(true, true, posType, posValue, pushRefer, mPushId);
        // Requires initDealAdapter to have run, otherwise mDealSwipeListAdapter is null here.
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
    }

    private void setAnalysisParam() {

        setPageName("schol");
        setPageId("schol");
        if (mDealSwipeListAdapter != null) {
            // The null check matters because this runs after the adapter is created only when
            // onCreate's order is kept.
            mDealSwipeListAdapter.setModuleNameExtend(Tao800API.getNetwork().SCHOOL_DEAL_URL);
        }
    }

    //处理scheme跳转
    private void initScheme(final Intent intent) {
        if (null != intent) {
            Uri uri = intent.getData();
            // Only URIs with this campus prefix, after trimming, mark the entry as a scheme visit
            // and are handed to schemeAnalysis. Any other URI is ignored.
            if (null != uri && uri.toString().trim().startsWith("zhe800://m.zhe800.com/deal/campus")) {
                PreferencesUtils.putString("topic", "scheme");
                schemeAnalysis(uri);

            }
        }
    }

    private void initView() {
        mPullSwipeListView = (PullSwipeListView) findViewById(R.id.list_swip_model_boutique);
        mSwipeListView = mPullSwipeListView.getRefreshableView();
        mSwitchModelIv = (ImageView) findViewById(R.id.iv_switch_model);
        mSwitchModelBackToTopIv = (ImageView) findViewById(R.id.iv_indemnify);
        // The source value 19 passed to the banner matches the source type set on the deal
        // adapter.
        mHeadView = new BannerViewForM4(this, "taocampus", "cb", 19);
    }

    private void initDealAdapter() {
        mDealSwipeListAdapter = new DealSwipeListAdapter(this);
        mDealSwipeListAdapter.setSourceType(String.valueOf(19));
        mDealSwipeListAdapter.setSourceTypeId("0");
        mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        mSwipeListView.addHeaderView(mHeadView);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
    }

    private void registerListeners() {
        this.mSwitchModelIv.setOnClickListener(this);
        this.mSwitchModelBackToTopIv.setOnClickListener(this);
        this.baseLayout.setOnLoadErrorListener(this);
        mPullSwipeListView.setOnRefreshListener(this);
        final BaseListActivity4.MyOnScrollListener myOnScrollListener = new BaseListActivity4.MyOnScrollListener();
        // The shared scroll listener is wrapped so that every scroll also updates the visibility
        // of the back-to-top button.
        this.mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                myOnScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {
                myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
                controllSwipeBackTopVisible(firstVisibleItem, visibleItemCount);
            }
        });
        final BaseListActivity4.OnSwipeMoveTouchListener onSwipeMoveTouchListener = new BaseListActivity4.OnSwipeMoveTouchListener();
        ((SwipeListView) mSwipeListView).setOnMoveTouchListener(onSwipeMoveTouchListener);
    }

    private void initData(final boolean isRenew, final boolean isPullRefresh) {
        // The full loading state appears only on a non-pull load, and then only when the list is
        // empty or grid mode is on. During a pull-refresh, the pull indicator is the only
        // feedback.
        if (!isPullRefresh) {
            if (mDealSwipeListAdapter.getCount() == 0) {
                baseLayout.setLoadStats(1);
            } else {
                //gridview mode show loading
                if (isGridMode) {
                    baseLayout.setLoadStats(1);
                }
            }
        }
        ParamBuilder pb = new ParamBuilder();
        pb.append("image_type", Tao800Util.getRequestImageType());
        pb.append("image_model", "webp");
        // Sets the key name under which the page size is sent with each request.
        this.setPageCountKey("per_page");
        // isRenew selects immediateLoadData. Otherwise reLoadData is used with the same URL, type
        // and "objects" key.
        if (isRenew) {
            immediateLoadData(
                    Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SCHOOL_DEAL_URL),
                    106, "objects");
        } else {
            reLoadData(
                    Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SCHOOL_DEAL_URL),
                    106, "objects");
        }
    }

    @Override
    protected void handlerData(final List allData, final List currentData, final boolean isLastPage) {
        // The success path resets the status to 0, then switches to 4 when the merged data is
        // empty.
        mPullSwipeListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mDealSwipeListAdapter.setList(allData);
        mDealSwipeListAdapter.notifyDataSetChanged();
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        }
        setSwitchImage();
        //每次都请求会重复
        if (getCurrentLoadingPage() == 1 && !Tao800Util.isEmpty(allData)) {
            loadBannerData();
        }
    }

    private void loadBannerData() {
        mHeadView.loadData();
    }

    @Override
    protected void loadError(final String msg, final Throwable e, final int loadType) {
        mPullSwipeListView.onRefreshComplete();
        setSwitchImage();
        // Each error callback uses two codes: the first applies when no deals are shown, the
        // second when earlier results stay visible.
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    protected void loadServerError() {
        mPullSwipeListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void loadTimeOut(final String exception, final Throwable e) {
        mPullSwipeListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void loadNoNet() {
        mPullSwipeListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v == mSwitchModelIv) {
            // Switching is ignored while an animation is running or when there is nothing to show.
            // The current mode is read from the stored "mode_status" value.
            if (isRotatIng || mDealSwipeListAdapter.getCount() == 0) {
                return;
            }
            switchListMode(PreferencesUtils.getInteger("mode_status") != 0);
            setSwitchImage();
        } else if (v == mSwitchModelBackToTopIv) {
            backToTop();
        }
    }

    @Override
    public void onAgainRefresh() {
        // The isLoading guard stops a retry or pull-refresh from starting a second request while
        // one is in flight.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            initData(true, true);
        }
    }

    /**
     * 从scheme进入时回退到首页
     */
    @Override
    public void finish() {
        if (isFromScheme) {
            MainActivity.invoke(this);
        }
        super.finish();
    }
}
