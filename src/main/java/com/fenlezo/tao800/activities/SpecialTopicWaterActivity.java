/*
 * Shows a staggered grid of deals for a topic banner passed in the intent, with a header image,
 * pull-to-refresh, load-more and exposure tracking. onCreate reads the extras, builds the grid,
 * starts the first request and then sets the analytics and exposure parameters. Results come back
 * through handlerData or one of the load error callbacks, which set the baseLayout state according
 * to whether the adapter already holds items. Exposure ranges come from idle-scroll events and
 * firstExpose, and both go through computeRealItemPosition to turn grid positions into item
 * positions without the header and footer.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.SourceType;
import com.fenlezo.tao800.adapters.ZhiDealAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.SpecialTopicHeaderLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.share.components.PullStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class SpecialTopicWaterActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener , StaggeredGridView.OnExposeChangedListener {

    private SpecialTopicHeaderLayout mTopImageWaterFullHeader;
    private ZhiDealAdapter mGridViewAdapter;
    private String mImageUrl;
    private Banner mBanner;
    private String mSourceTypeId;
    private String mAnalytic;
	private String mRequestUrl;
    private PullStaggeredGridView mPullStaggerGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class's onCreate
        // runs.
        isNeedWishFooter = true;
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_zhideals);
        // Default title; initExtra replaces it with the intent or banner title when one is
        // present.
        setTitleBar(-1, "热门专题", -1);
        // initExtra must run first because initView, initData and setAnalysisParam all read
        // mBanner; setAnalysisParam runs after initData because it needs mRequestUrl, and
        // initExposeParam runs last because it needs the adapter and the page name and id.
        initExtra();
        initView();
        initData(true, false);
        registerListener();
        setAnalysisParam();
        initExposeParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty URL (a banner without imgLittleUrl, or no banner at all) hides the header image
        // instead of loading one.
        if (!TextUtils.isEmpty(mImageUrl)) {
            mTopImageWaterFullHeader.setTopicImage(mImageUrl);
        } else {
            mTopImageWaterFullHeader.hideImageView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored source id that initExposeParam reads, so the next topic page does not
        // inherit it.
        PreferencesUtils.putString("topic", null);// 销毁从来源具体的ID
    }


    /**
     * 初始化曝光
     */
    public void initExposeParam() {

        String posType = getPageName();

        // A non-empty push id makes the base refer "push"; otherwise it comes from the refer
        // stored under the "topic" preference.
        String baseRefer = (mPushId != null && mPushId.length() != 0)?"push":Application.getInstance().getRefer(PreferencesUtils.getString("topic"));

        String posValue = getPageId();
        String schemeRefer = isFromScheme ? Tao800Util.makeSchemeRefer(getScheme(),posType) : baseRefer;
        // Precedence is push, then scheme, then base: with a push id the push refer wins even when
        // the page was opened from a scheme.
        String refer = !Tao800Util.isNull(mPushId) ? Tao800Util.makePushRefer(getPushId(),posType):schemeRefer;
        mExposePageInfo = new ExposePageInfo(true,false,posType,posValue,refer,mPushId);
        mGridViewAdapter.setExposeParams(mExposePageInfo);

    }

    private void setAnalysisParam() {
        setPageName("topic");

        // The page id takes the banner id first and the push id second; with neither, no page id
        // is set here.
        if (mBanner != null) {
            setPageId("topic_" + mBanner.id);
        } else if (!Tao800Util.isNull(mPushId)){
            setPageId("topic_" + mPushId);
        }

        if (mGridViewAdapter != null) {
            // mRequestUrl holds the base URL picked in initData, without its query parameters.
            mGridViewAdapter.setModuleNameExtend(mRequestUrl);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("webview_title");
        mSourceTypeId = intent.getStringExtra("start_info_id");
        // A banner overrides the webview_title extra, and its missing image URL becomes "" so
        // onResume hides the header image.
        mBanner = (Banner) intent.getSerializableExtra("banner");
        mAnalytic = intent.getStringExtra("analytic");
        if (mBanner != null) {
            title = mBanner.title;
            mImageUrl = TextUtils.isEmpty(mBanner.imgLittleUrl) ? "" : mBanner.imgLittleUrl;
        }
        // Only a non-empty title replaces the default title.
        if(!TextUtils.isEmpty(title)){
        	setTitleBar(-1, title, -1);
        }
    }

    private void initView() {
        mTopImageWaterFullHeader = new SpecialTopicHeaderLayout(this);
        mTopImageWaterFullHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Set before the grid is wired up; it is an inherited flag that switches the base class to
        // grid mode.
        isGridMode = true;
        mPullStaggerGridView = (PullStaggeredGridView) baseLayout.findViewById(R.id.list_stag);
        mGridViewAdapter = new ZhiDealAdapter(this);
        mWaterGridView = (StaggeredGridView) mPullStaggerGridView.getRefreshableView();
        mWaterGridView.setOnExposeChanged(this);
        // Header and footer are each counted as one extra position by computeRealItemPosition.
        mWaterGridView.setHeaderView(mTopImageWaterFullHeader);
        // The footer is attached only when the base class has created one.
        if(mStaggerFootView!=null){
            mWaterGridView.setFooterView(mStaggerFootView);
        }
        mWaterGridView.setAdapter(mGridViewAdapter);

        // Without a banner the adapter keeps whatever source type it already had.
        if (mBanner != null) {
            setSourceType(mGridViewAdapter, Tao800Util.getSourceFromAnalytic(mAnalytic), mBanner.id);
        }
    }

    /**
     * The numeric source value is stored as a String.
     */
    private void setSourceType(SourceType sourceType, int typeValue, String typeId) {
        sourceType.setSourceType(String.valueOf(typeValue));
        sourceType.setSourceTypeId(typeId);
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullStaggerGridView.setOnRefreshListener(this);
        mWaterGridView.setOnLoadmoreListener(new BaseListActivity4.LoadMoreListener());
        mWaterGridView.setOnFlingListener(new BaseListActivity4.OnFlingListener());
        mWaterGridView.setOnScrollListener(new StaggeredGridView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(int scrollState, int firstVisibleItem, int lastVisibleItem) {
                switch (scrollState) {
                    // Only scroll state 0 triggers exposure, and only when exposure is enabled for
                    // this page.
                    case 0:
                        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                            // The visible count is inclusive: first 3 and last 7 give 7 - 3 + 1 =
                            // 5 positions.
                            computeRealItemPosition(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1);
                            // Exposes the inclusive range realFirstItem .. realFirstItem + count -
                            // 1, and skips the call when no real item is visible.
                            if (realVisibleCountItem > 0)
                                expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(int firstVisibleItem, int lastVisibleItem) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * enforce picks immediateLoadData over reLoadData; isRefresh skips loading state 1 so that a
     * pull refresh shows only its own indicator.
     */
    private void initData(boolean enforce, boolean isRefresh) {
        if (!isRefresh) {
            baseLayout.setLoadStats(1);
        }
        String url = Tao800API.getNetwork().ZHI_CPC_DEAL;

        // With a banner, source values 16 and 17 keep the default endpoint and any other value
        // switches to SYNC_SELL_DEAL_V2.
        if (mBanner != null) {
                    	int sourceType = Tao800Util.getSourceFromAnalytic(mAnalytic);
                        if (sourceType == 17 || sourceType == 16) {
                            url = Tao800API.getNetwork().ZHI_CPC_DEAL;
                        } else {
                            url = Tao800API.getNetwork().SYNC_SELL_DEAL_V2;
                        }
        }

        ParamBuilder pb = new ParamBuilder();
        setIdsParam(pb);
        Tao800Util.addUserIdentityInfo(pb);
        // The base class uses this as the query key for the page size.
        setPageCountKey("per_page");
        pb.append("image_model", "webp");
        if (enforce) {
            immediateLoadData(Tao800API.parseGetUrl(pb.getParamList(), url), com.fenlezo.tao800.models.Deal.class, "objects");
        } else {
            reLoadData(Tao800API.parseGetUrl(pb.getParamList(), url), com.fenlezo.tao800.models.Deal.class, "objects");
        }
		// Stored after the request is issued; setAnalysisParam reads it.
		mRequestUrl = url;
    }

    private void setIdsParam(ParamBuilder pb) {
        if (mBanner == null) {
            return;
        }
    	// An empty banner value still sends "ids" as an empty string.
    	pb.append("ids", TextUtils.isEmpty(mBanner.value)?"":mBanner.value);
        pb.append("image_model", "webp");
    	// The sale-out parameters are sent only when the banner provides them.
    	if(!Tao800Util.isNull(mBanner.bottom_saleout)){
    		pb.append("bottom_saleout", mBanner.bottom_saleout);
    	}
    	if(!Tao800Util.isNull(mBanner.show_saleout)){
    		pb.append("show_saleout", mBanner.show_saleout);
    	}
    }

    @Override
    public void handleTitleBarEvent(int position) {
        // Only title bar position 3 closes the page.
        if (position == 3) {
            finish();
        }
    }

    @Override
    public void handlerData(List allData, List currentData, boolean lastPage) {
        mPullStaggerGridView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // allData is the full accumulated list, so the adapter is replaced rather than appended
        // to.
        mGridViewAdapter.setList(allData);
        // On the first page the adapter is set again, which resets the grid after a refresh.
        if (getCurrentLoadingPage() == 1) {
            mWaterGridView.setAdapter(mGridViewAdapter);
        }
        mGridViewAdapter.notifyDataSetChanged();
        // An empty result overrides the state 0 set above with state 4.
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    public void loadError(String errorMsg, Throwable ajaxStatus, int statusCode) {
        mPullStaggerGridView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullStaggerGridView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String address, Throwable ajaxStatus) {
        mPullStaggerGridView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullStaggerGridView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onAgainRefresh() {
        // The isLoading guard stops a second request while one is still running.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            // A pull refresh reloads from scratch with the loading state suppressed.
            initData(true, true);
        }
    }

    /**
     * Passes only the banner and analytic extras, so webview_title and start_info_id stay null.
     */
    public static void invoke(Context context, Banner banner, String analytic) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialTopicWaterActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        context.startActivity(intent);
    }

    @Override
    public void exposeChanged(int lastFirstVisibleItem) {
    }

    /**
     * 计算展示的当前的位置
     * @param firstItem 开始位置
     * @param visibleItemCount 动态位置
     */
    public void computeRealItemPosition(int firstItem,int visibleItemCount){

        // 如果有头视图开始的位置应该index应该加上1，最后算显示个数的时候（如果有头的话），如果是最后一个，则减去头，如果不是最后一个，则加上头（应该在尾部下方一部分）
        int headerViewCount = (mWaterGridView.getHeaderView()== null) ? 0 : 1;
        // 如果有尾视图最后的位置index应该减去一个，最后算个数的时候（如果有尾的话），如果是中间，则减去尾，如果是最后一个，则加上尾（应该在头上一部分）
        int footerViewCount = (mWaterGridView.getFooterView() == null) ? 0 : 1;
        // With header and footer both present (h = 1, f = 1) and totalCount T = 20, each branch
        // below is traced in the comments that follow.
        int totalCount = mWaterGridView.getAdapter().getCount();

        //是否开始数量小于头部视图的数目(是则包括头部视图)
        boolean minus_header=(firstItem  < headerViewCount)?true : false;
        //是否结束数量大于总的数量减去尾部视图的数量（是则包括尾部视图）
        boolean plus_footer=(firstItem  +visibleItemCount > totalCount - footerViewCount)?true:false;

        // firstItem 3 gives realFirstItem 2; when the header itself is visible (firstItem 0) the
        // real first is 0.
        int countHeader=(!minus_header)?(firstItem - headerViewCount):0;
        realFirstItem =countHeader;

        //是否包含头部，并且不包含尾部则：visibleItemCount -headerViewCount +firstItem
        if(minus_header && !plus_footer){
            // Header visible, footer not: firstItem 0 with 5 visible gives 5 - 1 + 0 = 4.
            realVisibleCountItem =visibleItemCount -headerViewCount+firstItem;
        }else if(plus_footer && !minus_header){
            //是否包含尾部，并且不包含头部则：总个数-开始个数-尾部个数
            realVisibleCountItem=totalCount-realFirstItem-footerViewCount;
        }else if(plus_footer && minus_header){
            //既包含头部又包含尾部
            //countH 是从头部开始必-1
            int countH=(minus_header)?(headerViewCount+firstItem):(firstItem-headerViewCount);
            //countL 是到处尾部的长度
            int countL=(plus_footer)?(realFirstItem+footerViewCount):(totalCount-realFirstItem-footerViewCount);
            // Both visible: firstItem 0 with 25 visible gives countH 1 and countL 1, so 25 - 1 - 1
            // = 23.
            realVisibleCountItem=visibleItemCount-countH-countL;
        }else{
            // Neither visible: the count is used unchanged, and only the first position is shifted
            // by the header.
            realVisibleCountItem=visibleItemCount;
        }
    }

    @Override
    public void firstExpose() {
        if (mWaterGridView != null) {
            // Uses the grid's current first and last positions, so this covers items that are on
            // screen before any scroll happens.
            int firstPos = mWaterGridView.getFirstVisiblePosition();
            int lastPos  = mWaterGridView.getLastPosition() ;
            int visibleItemCount = lastPos- firstPos+ 1;
            computeRealItemPosition(firstPos,visibleItemCount);
            expose(realFirstItem, realFirstItem + realVisibleCountItem-1);

        }
    }
}
