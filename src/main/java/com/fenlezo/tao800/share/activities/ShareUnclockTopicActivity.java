/*
 * Shows a share-to-unlock topic page: a grid of deals loaded by id, with banner images above and
 * below it and a share overlay for one deal. On create, the code reads the launch extras, builds
 * the views, starts a banner request and a deal request, and then wires the listeners. The banner
 * request adds the first banner as the list header and the rest as a stacked footer. The deal list
 * arrives through handlerData or one of the load-failure callbacks, each of which picks a status
 * for baseLayout. A successful share hides prices in the grid and records the banner id in
 * preferences, and that stored value decides whether prices show on later visits.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.List;

import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.BannerClickListener;
import unnamed.BaseAsyncTask;
import unnamed.CategoryNavigator;
import unnamed.ChannelConfig;
import unnamed.CityHolder;
import unnamed.CommonUtils;
import unnamed.DealGridAdapter;
import unnamed.ImageLoader;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.ShareInfo;
import unnamed.SourceAdapter;
import unnamed.StringUtil;

/**
 * Activity for the share-to-unlock topic; the base list activity runs the deal request and calls
 * back into handlerData or the load-failure methods defined here.
 */
@NBSInstrumented
public class ShareUnclockTopicActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, ShareResultReceiver.ShareResultListener {

    /**
     * Banner passed in the launch intent; when it is null the page falls back to the push id,
     * mBannerId and mDealIds.
     */
    public Banner mBanner;
    public boolean isFromPromotion;
    public boolean isSplash;
    /**
     * Grid adapter holding the deals; its item count decides which failure status the load
     * callbacks show.
     */
    public DealGridAdapter mGridViewAdapter;

    public ImageView mShareDealIv;
    public ImageView mShareDealStatusIv;
    public RelativeLayout mShareDeallayout;
    public RelativeLayout mShareDealImagerlayout;
    /**
     * Deal currently shown in the share overlay, set by showShareDealLayer before its status badge
     * is drawn.
     */
    public Deal mShareDeal;
    public ShareResultReceiver mShareResultReceiver;
    public TextView mWeiXinShareTV, mWeiFriendsShareTV;
    /**
     * Banners from the banner request; null while a request is pending, then the first entry
     * becomes the header and the rest become the footer.
     */
    public List<Banner> mBannerList;

    /**
     * Read from the "start_info_id" extra; nothing shown here reads it afterwards.
     */
    public String mSourceTypeId;
    /**
     * Category id from the intent, 0 when absent; used as the source-type id for splash and
     * promotion launches.
     */
    public int cid;
    public String mAnalytic;
    public String mBannerId;
    /**
     * Comma-free or comma-joined deal ids from the "ids" extra, sent as the ids parameter only
     * when no banner was passed.
     */
    public String mDealIds;

    /**
     * Fetches the page's banners on a background task and, when the reply parses to a non-empty
     * list, adds them to the list view; otherwise it only sets isNeedWishFooter.
     */
    private void initBannerData() {
        BaseAsyncTask<Void, Void, String> bannerTask = new BaseAsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Clears the old list so that a stale result is never rebuilt while the new
                // request is pending.
                mBannerList = null;
            }

            @Override
            public String doInBackground(Void... params) {
                RequestParams2 requestParams2 = new RequestParams2();
                requestParams2.put("url_name", "banner-unlock-topic");
                requestParams2.put("banner_types", "17,1,10,16,99");
                requestParams2.put("platform", "android");
                requestParams2.put("channelid", ChannelConfig.channelId);
                requestParams2.put("productkey", "tao800");
                // Falls back to city "1" when no current city has been chosen.
                requestParams2.put("cityid", null != CityHolder.currentCity ? CityHolder.currentCity.id : "1");
                requestParams2.put("unlock", "1");
                requestParams2.put("image_model", "webp");
                CommonUtils.addCommonParams(requestParams2);

                String url = ApiUrls.buildUrl(requestParams2.getParams(), ApiUrls.getInstance().BANNER_V2_URL);

                String result = null;
                try {
                    // A failed request is only logged, so result stays null and onPostExecute
                    // treats it like an empty reply.
                    result = NetworkWorker.getInstance().getSync(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty(result)) {
                    // No reply, so no footer banners will be added and the inherited flag keeps
                    // its wish-footer behaviour.
                    isNeedWishFooter = true;
                    return;
                }
                mBannerList = JsonListParser.parseList(result, Banner.class);
                if (!ListUtils.isEmpty(mBannerList)) {
                    initBannerView();
                } else {
                    isNeedWishFooter = true;
                }
            }
        };
        bannerTask.execute();
    }

    /**
     * init single banner
     */
    private ImageView initBannerImageView() {
        // The screen width may not have been measured yet; setDisplay fills it in so the banner is
        // not sized to zero.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }

        int screenWidth = ScreenUtil.WIDTH;
        // Banner height is width times 25/72 in integer arithmetic; a 1080-pixel-wide screen gives
        // 1080*25 = 27000, 27000/72 = 375 pixels.
        int screenHeight = Math.round(screenWidth * 25 / 72);
        AbsListView.LayoutParams listViewParams = new AbsListView.LayoutParams(screenWidth, screenHeight);
        ImageView banneriv = ImageLoader.createImageView(this, listViewParams);
        banneriv.setScaleType(ImageView.ScaleType.FIT_XY);
        banneriv.setBackgroundResource(R.drawable.default_img_banner);
        return banneriv;
    }

    /**
     * Adds the first banner as the list header and any further banners as one vertical footer
     * group. This runs on the UI thread from onPostExecute, after initView has created
     * mSwipeListView.
     */
    private void initBannerView() {
        if (ListUtils.isEmpty(mBannerList)) {
            isNeedWishFooter = true;
            return;
        } else {
            // Banners exist, so the banner footer takes the place of the wish footer.
            isNeedWishFooter = false;
        }

        // init header
        Banner headerBanner = mBannerList.get(0);
        if (headerBanner != null) {
            initHeadBannerView();
        }

        // init footer
        if (mBannerList.size() > 1) {
            LinearLayout bannerItemGroup = new LinearLayout(this);
            bannerItemGroup.setOrientation(LinearLayout.VERTICAL);
            // Starts at index 1 because index 0 is already the header; each footer banner follows
            // a 15dp spacer, so three banners give two spacer and image pairs.
            for (int i = 1; i < mBannerList.size(); i++) {
                View space = new View(this);
                ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 15));
                space.setLayoutParams(spaceParams);
                bannerItemGroup.addView(space);

                // init single banner
                ImageView bannerImageView = initBannerImageView();
                ImageLoader.display(bannerImageView, mBannerList.get(i).imgBigUrl);
                Banner banner = mBannerList.get(i);
                // The analytics position is the banner's index as a string, so the first footer
                // banner reports "1".
                banner.needAnalysis(i + "");
                BannerClickListener clickListener = new BannerClickListener(this, banner);
                bannerImageView.setOnClickListener(clickListener);
                bannerItemGroup.addView(bannerImageView);
            }
            // Every footer banner goes into a single group, so only one footer view is added to
            // the list however many banners there are.
            mSwipeListView.addFooterView(bannerItemGroup);
        }
    }

    /**
     * Builds the deal-list URL and hands it to the base class. isLoadInitialData chooses
     * immediateLoadData over reLoadData; both shown callers pass true.
     */
    private void initData(boolean isLoadInitialData, boolean isRefreshOperate) {
        // Pull-to-refresh already shows its own indicator, so the full-page loading status is set
        // only for the first load.
        if (!isRefreshOperate) {
            baseLayout.setLoadStats(1);
        }
        String url = ApiUrls.getInstance().SYNC_SELL_DEAL;

        RequestParams2 requestParams = new RequestParams2();
        setIdsParam(requestParams);

        CommonUtils.addCommonParams(requestParams);

        // Tells the base class which query key carries the page size.
        setPageCountKey("per_page");
        requestParams.put("image_model", "webp");
        requestParams.put("image_type", CommonUtils.getImageType());

        if (isLoadInitialData) {
            immediateLoadData(ApiUrls.buildUrl(requestParams.getParams(), url), Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(requestParams.getParams(), url), Deal.class, "objects");
        }
    }

    /**
     * Builds the exposure-tracking info and gives it to the grid adapter. mGridViewAdapter must
     * already exist, so this runs after initView.
     */
    private void initExposeParam() {
        String pageName = getPageName();
        String sourceName = CommonUtils.isEmpty(mPushId) ? ActivityInitHelper.getSourceName("banner") : "push";
        String pageId = getPageId();

        String sourceId = sourceName;
        // A push id, checked next, takes priority over a scheme source, which in turn takes
        // priority over the default name; a page opened by scheme with a push id reports the push
        // source.
        if (isFromScheme) {
            sourceId = CommonUtils.getSchemeSourceId(getScheme(), pageName);
        }
        if (!CommonUtils.isEmpty(mPushId)) {
            sourceId = CommonUtils.getPushSourceId(getPushId(), pageName);
        }

        mExposePageInfo = new ExposePageInfo(true, false, pageName, pageId, sourceId, mPushId);
        mGridViewAdapter.setExposeParams(mExposePageInfo);
    }

    /**
     * Copies the launch extras into fields; initView and setIdsParam read them, so this must run
     * first in onCreate.
     */
    private void initExtra() {
        Intent intent = getIntent();
        mSourceTypeId = intent.getStringExtra("start_info_id");
        mBanner = (Banner) intent.getSerializableExtra("banner");
        mAnalytic = intent.getStringExtra("analytic");
        mBannerId = intent.getStringExtra("banner_id");
        mDealIds = intent.getStringExtra("ids");
        isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
        isSplash = intent.getBooleanExtra("isSplash", false);
        // cid defaults to 0 when the launcher did not supply it.
        cid = intent.getIntExtra("cid", 0);
    }

    /**
     * init head banner
     */
    private void initHeadBannerView() {
        // init header view
        ImageView bannerImageView = initBannerImageView();
        ImageLoader.display(bannerImageView, mBannerList.get(0).imgBigUrl);

        // init header event
        Banner headerBanner = mBannerList.get(0);
        BannerClickListener clickListener = new BannerClickListener(this, headerBanner);
        bannerImageView.setOnClickListener(clickListener);
        // A header added after setAdapter is still shown here, as the same list already had its
        // adapter set in initView.
        mSwipeListView.addHeaderView(bannerImageView);
    }

    /**
     * Finds and sizes the views and creates the share receiver and grid adapter. It also chooses
     * the adapter's source type and whether prices show, based on the launch extras.
     */
    private void initView() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }

        mShareResultReceiver = new ShareResultReceiver();
        mShareResultReceiver.setListener(this);

        isGridMode = true;
        mPullListView = (PullListView) findViewById(R.id.list_grid_model_boutique);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();

        ((SwipeListView) mSwipeListView).setRightViewWidth(0);

        mGridViewAdapter = new DealGridAdapter(this);
        mSwipeListView.setAdapter(mGridViewAdapter);
        if (mBanner != null) {
            // Source type choice: a promotion launch uses 25 with cid, a splash launch uses 3 with
            // cid, any other banner launch uses a type derived from the analytic string with the
            // banner id, and no banner uses 4 with the push id.
            if (!isFromPromotion) {
                if (isSplash) {
                    setSourceType(mGridViewAdapter, 3, String.valueOf(cid));
                } else {
                    setSourceType(mGridViewAdapter, CommonUtils.getSourceTypeByAnalytic(mAnalytic), mBanner.id);
                }
            } else {
                setSourceType(mGridViewAdapter, 25, String.valueOf(cid));
            }
            // Prices show only while no string is stored under the banner id; shareSuccess records
            // that id, which hides prices from then on.
            if (StringUtil.isEmpty(PrefUtil.getString(mBanner.id))) {
                mGridViewAdapter.setPriceVisible(true);
            } else {
                // 不显示价格
                mGridViewAdapter.setPriceVisible(false);
            }
        } else {
            setSourceType(mGridViewAdapter, 4, "" + mPushId);
            // from banner_push_unlock:mBannerId是否有效
            if (!StringUtil.isEmpty(mBannerId) && !"0".equals(mBannerId)) {
                if (StringUtil.isEmpty(PrefUtil.getString(mBannerId))) {
                    mGridViewAdapter.setPriceVisible(true);
                } else {
                    // 不显示价格
                    mGridViewAdapter.setPriceVisible(false);
                }
            } else {
                mGridViewAdapter.setPriceVisible(true);
            }
        }

        // 分享已锁定结单
        mShareDealIv = (ImageView) findViewById(R.id.iv_share_deal);
        mShareDealStatusIv = (ImageView) findViewById(R.id.iv_share_deal_status);
        mWeiXinShareTV = (TextView) findViewById(R.id.tv_share_weixin);
        mWeiFriendsShareTV = (TextView) findViewById(R.id.tv_share_weixin_friends);
        mShareDeallayout = (RelativeLayout) findViewById(R.id.rlayout_lock_share);

        mShareDealImagerlayout = (RelativeLayout) findViewById(R.id.rlayout_share_deal_image);
        // The share image panel is a square two thirds of the screen width; the division comes
        // first, so a width of 1080 gives 360*2 = 720.
        mShareDealImagerlayout.getLayoutParams().width = ScreenUtil.WIDTH / 3 * 2;
        mShareDealImagerlayout.getLayoutParams().height = ScreenUtil.WIDTH / 3 * 2;
    }

    /**
     * Opens the page for a banner; the activity receives no splash, promotion or cid extras, so
     * initExtra sets their defaults.
     */
    public static void invoke(Context context, Banner banner, String analytic) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        context.startActivity(intent);
    }

    private int mesureImage() {
        // Width two thirds of the screen scaled by 300/270; for 1080 this is 720*300/270 = 800.
        return ScreenUtil.WIDTH / 3 * 2 * 300 / 270;
    }

    /**
     * Connects the refresh, scroll, swipe, share-result and click listeners. The views come from
     * initView, so this must run after it.
     */
    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new MyOnScrollListener());
        ((SwipeListView) mSwipeListView).setOnMoveTouchListener(new OnSwipeMoveTouchListener());
        mShareResultReceiver.addListener(this);

        // The overlay background, both share buttons and the image panel all route to onClick.
        mShareDeallayout.setOnClickListener(this);
        mWeiXinShareTV.setOnClickListener(this);
        mWeiFriendsShareTV.setOnClickListener(this);
        mShareDealImagerlayout.setOnClickListener(this);
    }

    /**
     * 设置ids参数.
     *
     * @param requestParams
     */
    private void setIdsParam(RequestParams2 requestParams) {
        // Adds the deal ids, and when a banner is present its sale-out options, to the deal
        // request.
        requestParams.put("image_model", "webp");
        if (mBanner == null) {
            // A missing id source is sent as an empty ids value, not left out.
            requestParams.put("ids", !TextUtils.isEmpty(mDealIds) ? mDealIds : "");
        } else {
            requestParams.put("ids", !TextUtils.isEmpty(mBanner.value) ? mBanner.value : "");
            // Sale-out options are forwarded only when the banner carries them.
            if (!CommonUtils.isEmpty(mBanner.bottom_saleout)) {
                requestParams.put("bottom_saleout", mBanner.bottom_saleout);
            }
            if (!CommonUtils.isEmpty(mBanner.show_saleout)) {
                requestParams.put("show_saleout", mBanner.show_saleout);
            }
        }

    }

    /**
     * Stores the numeric source type as a string, together with its id, on the adapter.
     */
    private void setSourceType(SourceAdapter adapter, int sourceType, String id) {
        adapter.setSourceType(String.valueOf(sourceType));
        adapter.setSourceTypeId(id);
    }

    /**
     * Hides the status badge first, so a deal in any other status shows no badge even if the
     * previous deal had one.
     */
    private void showShareDealStatus() {
        mShareDealStatusIv.setVisibility(View.GONE);
        // Status 1, 3 and 4 select the will-start, sold-out and finished images respectively.
        if (CategoryNavigator.getDealStatus(mShareDeal) == 1) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_will_start);
        } else if (CategoryNavigator.getDealStatus(mShareDeal) == 3) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_sell_out);
        } else if (CategoryNavigator.getDealStatus(mShareDeal) == 4) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_finish);
        }
    }

    /**
     * Back and the title-bar back first close an open share overlay; only a second press leaves
     * the page.
     */
    @Override
    public void finish() {
        if (mShareDeallayout.getVisibility() == View.VISIBLE) {
            mShareDeallayout.setVisibility(View.GONE);
            return;
        }

        // A page opened from a push starts the main screen before closing, so closing it returns
        // to the main screen.
        if (!CommonUtils.isEmpty(mPushId)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void handleTitleBarEvent(int actionId) {
        // Only action 7 is handled, and it goes through the overlay-aware finish.
        switch (actionId) {
            case 7:
                finish();
                break;
        }
    }

    /**
     * Ends the pull indicator, clears the status, shows the new deals and switches to the empty
     * status when none came back.
     */
    @Override
    public void handlerData(List t, List mIntanceT, boolean isToatlCountMode) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mGridViewAdapter.setList(t);
        mGridViewAdapter.notifyDataSetChanged();

        if (ListUtils.isEmpty(t)) {
            baseLayout.setLoadStats(4);
        }
    }

    /**
     * Each failure callback ends the pull indicator and picks one status for an empty grid and
     * another when rows are already shown, so earlier results stay visible.
     */
    @Override
    public void loadError(String url, Throwable e, int errorType) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String url, Throwable e) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    /**
     * Retries from the error view unless a load is already running, which would otherwise start
     * duplicate requests.
     */
    @Override
    public void onAgainRefresh() {
        if (isLoading()) {
            return;
        }
        baseLayout.setLoadStats(1);
        againLoadData();
    }

    /**
     * Any tap on the overlay closes it; a share button also starts a share of type 1 or 2. A tap
     * on the image panel matches no branch and reaches only super.onClick.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v == mShareDeallayout) {
            mShareDeallayout.setVisibility(View.GONE);
        } else if (v == mWeiXinShareTV) {
            mShareDeallayout.setVisibility(View.GONE);
            shareLockDeal(1);
        } else if (v == mWeiFriendsShareTV) {
            mShareDeallayout.setVisibility(View.GONE);
            shareLockDeal(2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the layout and title, then runs setup in order: extras, views, banner request, first
     * deal load and listeners. After that it sets the page name and id, the share data and the
     * exposure info.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ShareUnclockTopicActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Set before any banner reply; onPostExecute or initBannerView clears or resets it later.
        isNeedWishFooter = true;
        setView(R.layout.layer_share_deal_activity);
        setTitleBar(R.drawable.titile_bar_back_icon, "分享解锁", -1);

        initExtra();
        initView();
        initBannerData();
        initData(true, false);
        registerListener();

        setPageName("topic");
        if (mBanner != null) {
            setPageId("slock_" + (!CommonUtils.isEmpty(mBanner.id) ? mBanner.id : ""));
        }
        // A push id overrides a banner-based page id, since it is set after it.
        if (!CommonUtils.isEmpty(mPushId)) {
            setPageId("slock_" + mPushId);
        }
        // "分享解锁" 类型是7
        initShareData(7);
        initExposeParam();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Detaches this activity from the share receiver that registerListener joined, so no result
     * arrives after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareResultReceiver != null)
            mShareResultReceiver.removeListener(this);
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.handlePullDown(this);
    }

    @Override
    public void onPullUp(float movedDistance) {
        PullRefreshHelper.handlePullUp(this, movedDistance);
    }

    @Override
    public void onPullUpRelease(float movedDistance) {
        PullRefreshHelper.handlePullUpRelease(this, movedDistance);
    }

    /**
     * Pull-to-refresh reloads the first page without the full-page loading status, and is skipped
     * while a load is running.
     */
    @Override
    public void onRefresh() {
        if (isLoading()) {
            return;
        }
        initData(true, true);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShareUnclockTopicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShareUnclockTopicActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShareUnclockTopicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ShareUnclockTopicActivity.class.getName());
        super.onStop();
    }

    @Override
    public void shareFailed() {
    }

    public void shareLockDeal(int shareType) {
    }

    /**
     * Opens the share overlay for a deal: stores it, animates the layer in, loads its grid image,
     * chooses the share buttons and draws its status badge.
     */
    public void showShareDealLayer(Deal item) {
        mShareDeal = item;
        mShareDeallayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_dialog_show));
        mShareDeallayout.setVisibility(View.VISIBLE);
        ImageLoader.display(mShareDealIv, mShareDeal.getGridImageUrl());

        // 设置分享目标微信
        ShareInfo shareInfo = mShareInfo;
        if (shareInfo != null) {
            // Share type 1 shows only the first button, type 2 only the second, and any other type
            // or no share info shows both.
            if (shareInfo.getType() == 1) {
                mWeiXinShareTV.setVisibility(View.VISIBLE);
                mWeiFriendsShareTV.setVisibility(View.GONE);
            } else if (mShareInfo.getType() == 2) {
                mWeiXinShareTV.setVisibility(View.GONE);
                mWeiFriendsShareTV.setVisibility(View.VISIBLE);
            } else {
                mWeiXinShareTV.setVisibility(View.VISIBLE);
                mWeiFriendsShareTV.setVisibility(View.VISIBLE);
            }
        } else {
            mWeiXinShareTV.setVisibility(View.VISIBLE);
            mWeiFriendsShareTV.setVisibility(View.VISIBLE);
        }
        showShareDealStatus();
    }

    /**
     * After a share succeeds, prices are hidden at once and the banner id is recorded, so initView
     * hides them again on later visits.
     */
    @Override
    public void shareSuccess() {
        mGridViewAdapter.setPriceVisible(false);
        mGridViewAdapter.notifyDataSetChanged();

        if (mBanner != null) {
            PrefUtil.markShown(mBanner.id, "unclock");
        } else if (!StringUtil.isEmpty(mBannerId) && !"0".equals(mBannerId)) {
            PrefUtil.markShown(mBannerId, "unclock");
        }
    }

    /**
     * Same as the two-argument launcher but also passes isSplash, which makes initView use source
     * type 3 with cid.
     */
    public static void invoke(Context context, Banner banner, String analytic, boolean isSplash) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        intent.putExtra("isSplash", isSplash);
        context.startActivity(intent);
    }

    /**
     * Launches with an empty analytic string plus cid and the promotion flag; isFromPromotion true
     * makes initView use source type 25 with cid.
     */
    public static void invoke(Context context, Banner lockBanner, int cid, boolean isFromPromotion) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", lockBanner);
        intent.putExtra("analytic", "");
        intent.putExtra("cid", cid);
        intent.putExtra("isFromPromotion", isFromPromotion);
        context.startActivity(intent);
    }

    /**
     * Trace unit field used by the instrumentation agent.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Records the key press with the instrumentation agent and then leaves the handling to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ShareUnclockTopicActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }


}
