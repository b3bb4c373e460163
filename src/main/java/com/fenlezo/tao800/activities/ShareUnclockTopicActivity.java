/*
 * Shows a grid of deals for a topic whose deals stay locked until the user shares one of them to
 * WeChat, with banners from a separate request above and below the grid. onCreate reads the intent
 * extras, builds the grid adapter, and sets its lock state from a preference keyed by the banner
 * id. It then starts the banner request and the deal list load. The deal list goes through the
 * base list activity, which calls back into handlerData or one of the load* error methods. The
 * public showShareDealLayer opens a share overlay for one deal, and its buttons open a
 * ShareDialog. When ShareResultReceiver reports success, shareSuccess unlocks the grid and stores
 * the unlock so later visits open unlocked.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.ShareUnlockDealAdapter;
import com.fenlezo.tao800.adapters.SourceType;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import unnamed.ShareDialog;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class ShareUnclockTopicActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, ShareResultReceiver.ShareResultListener {
    /**
     * Deal shown in the share overlay; stays null until showShareDealLayer runs, and shareLockDeal
     * does nothing while it is null.
     */
    private Deal mShareDeal;
    private RelativeLayout mShareDealImagerlayout;
    private ImageView mShareDealIv;
    private ImageView mShareDealStatusIv;
    private TextView mWeiXinShareTV;
    private TextView mWeiFriendsShareTV;
    private RelativeLayout mShareDeallayout;

    /**
     * Read from the "start_info_id" extra but not used elsewhere in this class.
     */
    private String mSourceTypeId;
    private ShareResultReceiver mShareResultReceiver;
    private Banner mBanner;
    private String mAnalytic;
    private String mBannerId;
    private String mDealIds;
    /**
     * Both flags only matter when a banner extra is present; in initView isFromPromotion is
     * checked before isSplash, so it wins when both are set.
     */
    private boolean isFromPromotion;
    private boolean isSplash;
    /**
     * Category id from the intent, defaulting to 0; it becomes the source type id for the
     * promotion and splash cases.
     */
    private int cid;
    /**
     * Banners from the unlock-topic request: index 0 becomes the list header and the rest go into
     * one footer; null while a request is pending.
     */
    private List<Banner> mBannerList;

    private ShareUnlockDealAdapter mGridViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the banner request so the footer is wanted by default; initBannerView clears
        // it only when banners actually arrive.
        isNeedWishFooter = true;
        setView(R.layout.layer_share_deal_activity, false);
        // Extras must be read first, because initView and initData both branch on mBanner,
        // mBannerId and mDealIds.
        initExtra();
        initView();
        initBannerData();
        initData(true, false);
        // Runs after initView, because it attaches listeners to views and to the receiver created
        // there.
        registerListener();
        setPageName("topic");
        if (mBanner != null)
            setPageId("slock_" + (!Tao800Util.isNull(mBanner.id) ? mBanner.id : ""));
        // A push id overrides the banner-based page id set just above.
        if (!Tao800Util.isNull(mPushId)) {
            setPageId("slock_" + mPushId);
        }
        initShareData(7);
        // Must follow setPageName/setPageId, since it reads both to build the exposure info.
        initExposeParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareResultReceiver != null)
            mShareResultReceiver.unRegisterShareResultReceiver(this);
    }

    private void initExtra() {
        Intent mIntent = getIntent();
        mSourceTypeId = mIntent.getStringExtra("start_info_id");
        mBanner = (Banner) mIntent.getSerializableExtra("banner");
        mAnalytic = mIntent.getStringExtra("analytic");
        mBannerId = mIntent.getStringExtra("banner_id");
        mDealIds = mIntent.getStringExtra("ids");
        isFromPromotion = mIntent.getBooleanExtra("isFromPromotion", false);
        isSplash = mIntent.getBooleanExtra("isSplash", false);
        cid = mIntent.getIntExtra("cid", 0);
    }

    private void initView() {
        // Zero means the screen size has not been read yet; the overlay and banner sizes below
        // derive from it.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }

        mShareResultReceiver = new ShareResultReceiver();
        // Registered here and unregistered in onDestroy; it delivers shareSuccess/shareFailed to
        // this activity.
        mShareResultReceiver.registerShareResultReceiver(this);
        isGridMode = true;
        mPullListView = (PullListView) findViewById(R.id.list_grid_model_boutique);
        mSwipeListView = mPullListView.getRefreshableView();
        ((SwipeListView)mSwipeListView).setRightViewWidth(0);

        mGridViewAdapter = new ShareUnlockDealAdapter(this);
        mSwipeListView.setAdapter(mGridViewAdapter);

        // The source type passed to the adapter depends on the launch path: promotion, then splash
        // (both keyed by cid), then the analytic string with the banner id. With no banner at all,
        // the push path is used, keyed by the push id.
        if (mBanner != null) {
            if (isFromPromotion)
                setSourceType(mGridViewAdapter, 25,
                        String.valueOf(cid));
            else if (isSplash) {
                setSourceType(mGridViewAdapter, 3,
                        String.valueOf(cid));
            } else {
                setSourceType(mGridViewAdapter, Tao800Util.getSourceFromAnalytic(mAnalytic), mBanner.id);
            }

            // An empty stored value means this banner was never unlocked; shareSuccess stores a
            // non-empty marker under the same key.
            if (StringUtil.isEmpty(PreferencesUtils.getString(mBanner.id))) {
                mGridViewAdapter.needLock(true);
            } else {
                mGridViewAdapter.needLock(false);
            }
        } else {
            setSourceType(mGridViewAdapter, 4, "" + mPushId);
            // Without a usable banner id there is no key to look up, so the grid always starts
            // locked and shareSuccess will not persist the unlock.
            if (StringUtil.isEmpty(mBannerId) || "0".equals(mBannerId)) {
                mGridViewAdapter.needLock(true);
            } else {
                if (StringUtil.isEmpty(PreferencesUtils.getString(mBannerId))) {
                    mGridViewAdapter.needLock(true);
                } else {
                    mGridViewAdapter.needLock(false);
                }
            }
        }

        mShareDealIv = (ImageView) findViewById(R.id.iv_share_deal);
        mShareDealStatusIv = (ImageView) findViewById(R.id.iv_share_deal_status);
        mWeiXinShareTV = (TextView) findViewById(R.id.tv_share_weixin);
        mWeiFriendsShareTV = (TextView) findViewById(R.id.tv_share_weixin_friends);

        mShareDeallayout = (RelativeLayout) findViewById(R.id.rlayout_lock_share);

        mShareDealImagerlayout = (RelativeLayout) findViewById(R.id.rlayout_share_deal_image);
        // Integer division runs before the multiply, so a 1080 px screen gives 1080/3*2 = 720, and
        // 1081 px also gives 720; the image area is square.
        mShareDealImagerlayout.getLayoutParams().width = ScreenUtil.WIDTH / 3 * 2;
        mShareDealImagerlayout.getLayoutParams().height = ScreenUtil.WIDTH / 3 * 2;
    }

    private void initExposeParam() {
        String posType = getPageName();
        // The refer is "push" for push launches; otherwise it comes from the application's stored
        // banner refer.
        String refer = Tao800Util.isNull(mPushId) ? Application.getInstance().getRefer("banner") : "push";
        String posValue = getPageId();
        String appRefer = isFromScheme ? Tao800Util.makeSchemeRefer(getScheme(), posType) : refer;
        // Push refer takes precedence over scheme refer, which takes precedence over the plain
        // refer.
        String tagRefer = !Tao800Util.isNull(mPushId) ? Tao800Util.makePushRefer(getPushId(), posType) : appRefer;
        mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, tagRefer, mPushId);
        mGridViewAdapter.setExposeParams(mExposePageInfo);
    }

    private void initBannerData() {
        new LowerAsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Cleared before the request so initBannerView never sees banners from an earlier
                // run.
                mBannerList = null;
            }

            @Override
            protected String doInBackground(Void... voids) {
                ParamBuilder pb = new ParamBuilder();
                pb.append("url_name", "banner-unlock-topic");
                pb.append("banner_types", "17,1,10,16,99");
                pb.append("platform", "android");
                pb.append("channelid", AppConfig.PARTNER_ID);
                pb.append("productkey", "tao800");
                pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
                pb.append("unlock", "1");
                pb.append("image_model", "webp");
                Tao800Util.addUserIdentityInfo(pb);
                String result = null;
                try {
                    // Any network exception is logged and leaves result null, which onPostExecute
                    // treats the same as an empty response.
                    result = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().BANNER_V2_URL));
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Empty or unparseable responses keep the default footer; only a non-empty list
                // builds banner views.
                if (TextUtils.isEmpty(result)) {
                    isNeedWishFooter = true;
                } else {
                    mBannerList = (List<Banner>) ModelParser.parseAsJSONArray(result, 108);
                    if (!Tao800Util.isEmpty(mBannerList)) {
                        initBannerView();
                    } else {
                        isNeedWishFooter = true;
                    }
                }
            }
        }.execute();
    }

    /**
     * The first banner goes in as the list header. Each further banner is preceded by a 15dp
     * spacer inside one vertical footer, so three banners produce one header and a footer of two
     * spacer/image pairs.
     */
    private void initBannerView() {
        if (Tao800Util.isEmpty(mBannerList)) {
            isNeedWishFooter = true;
        } else {
            isNeedWishFooter = false;
            // A null first entry only skips the header; footer banners from index 1 are still
            // built.
            if (mBannerList.get(0) != null) {
                initHeadBannerView();
            }
            if (mBannerList.size() > 1) {
                LinearLayout footBannerView = new LinearLayout(this);
                footBannerView.setOrientation(LinearLayout.VERTICAL);
                for (int i = 1; i < mBannerList.size(); i++) {
                    View paddingView = new View(this);
                    paddingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 15.0F)));
                    footBannerView.addView(paddingView);
                    ImageView imgView = initBannerImageView();
                    Image13lLoader.getInstance().loadImage(mBannerList.get(i).imgBigUrl, imgView);
                    // The index string is the banner's position, so footer analytics start at "1";
                    // the header banner is not tagged.
                    mBannerList.get(i).needAnalysis("" + i);
                    imgView.setOnClickListener(new BannerOnClickListener(this, mBannerList.get(i)));
                    footBannerView.addView(imgView);
                }
                mSwipeListView.addFooterView(footBannerView);
            }
        }
    }


    private ImageView initBannerImageView() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }
        int screenWidth = ScreenUtil.WIDTH;
        int bannerWidth = screenWidth;
        // Height keeps a 72:25 ratio with integer arithmetic, e.g. 1080 px wide gives 1080*25/72 =
        // 375 and 720 gives 250.
        int bannerHeight = Math.round(bannerWidth * 25 / 72);
        ImageView imageView = new ImageView(this);
        // AbsListView.LayoutParams because the view is added as a list header or a footer child.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(bannerWidth, bannerHeight);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.drawable.img_default_banner);
        return imageView;
    }

    private void initHeadBannerView() {
        ImageView imageHead = initBannerImageView();
        Image13lLoader.getInstance().loadImage(mBannerList.get(0).imgBigUrl, imageHead);
        imageHead.setOnClickListener(new BannerOnClickListener(this, mBannerList.get(0)));
        mSwipeListView.addHeaderView(imageHead);
    }

    /**
     * Writes the numeric source type as a string plus its id into the adapter, which uses them as
     * the origin of deal taps.
     */
    private void setSourceType(SourceType sourceType, int typeValue, String typeId) {
        sourceType.setSourceType(String.valueOf(typeValue));
        sourceType.setSourceTypeId(typeId);
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new BaseListActivity4.MyOnScrollListener());
        ((SwipeListView)mSwipeListView).setOnMoveTouchListener(new BaseListActivity4.OnSwipeMoveTouchListener());
        mShareResultReceiver.setOnShareResultListener(this);
        mShareDeallayout.setOnClickListener(this);
        mWeiXinShareTV.setOnClickListener(this);
        mWeiFriendsShareTV.setOnClickListener(this);
        mShareDealImagerlayout.setOnClickListener(this);
    }

    /**
     * Back first closes an open share overlay instead of leaving. A push launch opens the main
     * activity before finishing, so the user does not drop out of the app.
     */
    @Override
    public void finish() {
        if (mShareDeallayout.getVisibility() == View.VISIBLE) {
            mShareDeallayout.setVisibility(View.GONE);
        } else {
            if (!Tao800Util.isNull(mPushId))
                MainActivity.invoke(this);
            super.finish();
        }
    }

    /**
     * isRenew picks immediateLoadData over reLoadData. refresh skips the full-screen loading state
     * because the pull-to-refresh indicator is already showing.
     */
    private void initData(boolean isRenew, boolean refresh) {
        if (!refresh) {
            baseLayout.setLoadStats(1);
        }
        String url = Tao800API.getNetwork().SYNC_SELL_DEAL;
        ParamBuilder param = new ParamBuilder();
        setIdsParam(param);
        Tao800Util.addUserIdentityInfo(param);
        // Tells the base loader which query key carries the page size.
        setPageCountKey("per_page");
        param.append("image_model", "webp");
        param.append("image_type", Tao800Util.getRequestImageType());
        if (isRenew)
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url), Deal.class, "objects");
        else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), url), Deal.class, "objects");
        }

    }

    /**
     * With a banner, deal ids come from its value, along with the optional sold-out display flags.
     * Otherwise the raw "ids" extra is used. Missing ids send an empty string, not omit the key.
     */
    private void setIdsParam(ParamBuilder param) {
        param.append("image_model", "webp");
        if (mBanner == null) {
            param.append("ids", TextUtils.isEmpty(mDealIds) ? "" : mDealIds);
        } else {
            param.append("ids", TextUtils.isEmpty(mBanner.value) ? "" : mBanner.value);
            if (!Tao800Util.isNull(mBanner.bottom_saleout)) {
                param.append("bottom_saleout", mBanner.bottom_saleout);
            }
            if (!Tao800Util.isNull(mBanner.show_saleout)) {
                param.append("show_saleout", mBanner.show_saleout);
            }
        }
    }


    @Override
    public void handleTitleBarEvent(int id) {
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; only the overlay background and the two WeChat buttons are
        // handled here.
        super.onClick(view);
        // Tapping the overlay background just dismisses it.
        if (view == mShareDeallayout) {
            mShareDeallayout.setVisibility(View.GONE);
        } else if (view == mWeiXinShareTV) {
            mShareDeallayout.setVisibility(View.GONE);
            // The overlay is hidden before sharing, so a returning share result finds the grid
            // visible.
            shareLockDeal(1);
        } else if (view == mWeiFriendsShareTV) {
            mShareDeallayout.setVisibility(View.GONE);
            shareLockDeal(2);
        }

    }

    @Override
    public void handlerData(List all, List current, boolean isLastPage) {
        // Stops the pull indicator and clears the loading state before the new list is shown.
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mGridViewAdapter.setList(all);
        mGridViewAdapter.notifyDataSetChanged();
        // State 4 is applied after the adapter update only when the whole list is empty.
        if (Tao800Util.isEmpty(all)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    public void loadError(String msg, Throwable throwable, int i) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Each load* handler picks between two states depending on whether the adapter already has
        // items; this one uses 13 when empty and 14 otherwise.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Server errors use 9 when empty and 10 otherwise.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String msg, Throwable throwable) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Timeouts use 7 when empty and 8 otherwise.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // No network uses 2 when empty and 3 otherwise.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onAgainRefresh() {
        // Ignored while a load is running, so repeated taps on the error view start only one
        // request.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    /**
     * Returns the overlay image width scaled by 300/270, e.g. 1080 px gives 720*300/270 = 800.
     */
    private int mesureImage() {
        return ScreenUtil.WIDTH / 3 * 2 * 300 / 270;
    }

    /**
     * shareId 1 dispatches to channel 1; every other value goes to channel 2. The share type 7
     * matches the value passed to initShareData in onCreate.
     */
    public void shareLockDeal(int shareId) {
        if (mShareDeal != null) {
            ShareDealInfo info = new ShareDealInfo(mShareDeal.id, mShareDeal.title, mShareDeal.shortTitle, mShareDeal.price,
                    mShareDeal.list_price, mShareDeal.share_url, mShareDeal.image_url, mShareDeal.isBaoYou, mShareDeal.brand_product_type);
            if (shareId == 1) {
                new ShareDialog(this, info, mShareInfo, 7, new int[]{1}).setChannelAndDispatch(1);
            } else {
                new ShareDialog(this, info, mShareInfo, 7, new int[]{2}).setChannelAndDispatch(2);
            }

        }
    }

    /**
     * Stores the deal for shareLockDeal, animates the overlay in, and loads the deal's grid image.
     * The share info's WeChat setting shows only the first button for 1, only the second for 2,
     * and both otherwise or when there is no share info.
     */
    public void showShareDealLayer(Deal deal) {
        this.mShareDeal = deal;
        mShareDeallayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_dialog_show));
        mShareDeallayout.setVisibility(View.VISIBLE);
        Image13lLoader.getInstance().loadImage(mShareDeal.getGridImageUrl(), mShareDealIv);
        if (mShareInfo != null) {
            if (mShareInfo.getShareMethodJustWX() == 1) {
                mWeiXinShareTV.setVisibility(View.VISIBLE);
                mWeiFriendsShareTV.setVisibility(View.GONE);
            } else if (mShareInfo.getShareMethodJustWX() == 2) {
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
     * Reset to hidden first, so a status other than 1, 3 or 4 does not keep the badge from a
     * previous deal.
     */
    private void showShareDealStatus() {
        mShareDealStatusIv.setVisibility(View.GONE);
        if (Tao800Util.getDealStatus(mShareDeal) == 1) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_will_start);
        } else if (Tao800Util.getDealStatus(mShareDeal) == 3) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_sell_out);
        } else if (Tao800Util.getDealStatus(mShareDeal) == 4) {
            mShareDealStatusIv.setVisibility(View.VISIBLE);
            mShareDealStatusIv.setImageResource(R.drawable.ic_lock_finish);
        }
    }

    @Override
    public void shareSuccess() {
        // Unlocks the grid in memory immediately, whether or not the unlock can also be persisted
        // below.
        mGridViewAdapter.needLock(false);
        mGridViewAdapter.notifyDataSetChanged();
        if (mBanner != null) {
            // The key matches the one read in initView, so the next launch for the same banner
            // starts unlocked.
            PreferencesUtils.putString(mBanner.id, "unclock");
        } else if (!StringUtil.isEmpty(mBannerId) && !"0".equals(mBannerId)) {
            PreferencesUtils.putString(mBannerId, "unclock");
        }
    }

    @Override
    public void shareFailed() {

    }

    public static void invoke(Context context, Banner banner, String analytic) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        context.startActivity(intent);
    }

    public static void invoke(Context context, Banner banner, String analytic, boolean isSplash) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        intent.putExtra("isSplash", isSplash);
        context.startActivity(intent);
    }

    /**
     * Promotion launches pass an empty analytic and use cid as the source type id when
     * isFromPromotion is true.
     */
    public static void invoke(Context context, Banner banner, int cid, boolean isFromPromotion) {
        Intent intent = new Intent();
        intent.setClass(context, ShareUnclockTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", "");
        intent.putExtra("cid", cid);
        intent.putExtra("isFromPromotion", isFromPromotion);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull refresh is dropped while another load is running; otherwise it reloads from the
        // first page without the full-screen loading state.
        if (!isLoading()) {
            initData(true, true);
        }
    }
}
