/*
 * Shows a banner's deals grouped under topic headings and loads them twenty ids at a time as the
 * user scrolls. onCreate reads the banner from the intent, joins every topic's comma-separated id
 * list into arrAllIds, and requests the first page. Each later page is requested from the
 * scroll-to-bottom listener after mPageNum is incremented. Responses are parsed into deals, merged
 * into mTopicList by topic, and handed to TopicItemAdapter. A separate expose listener turns
 * visible list positions into adapter positions and reports newly visible deals to ExposeManger,
 * using sameIDCon to skip deals still on screen from the previous report.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.dataLoadView.DataRequest;
import com.fenlezo.framework.dataLoadView.IConsumer;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.TopicItemAdapter;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.CityHeaderListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeItem;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeManger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicListActivityPaging extends BaseContainerActivity3 implements
        BaseLayout.LoadErrorListener {
    private Banner mBanner;
    private boolean isFromPromotion;
    /**
     * Only used as the adapter's source type id when isFromPromotion is set.
     */
    private int cid;
    private String mAnalsKey;
    /**
     * Grouped rows built up across pages by getTopicList and never cleared. Element 0 of each row
     * is a title string and the rest are that topic's deals. The optional banner row instead holds
     * an empty string and the image URL.
     */
    private List<List<Object>> mTopicList;
    private TopicItemAdapter mAdapter;
    private CityHeaderListView mListView;
    private View mFooterView;
    private LinearLayout mProTipLayer;
    private LinearLayout mNoDataLayer;
    private List<Banner.TopicItem> mItemList;
    /**
     * One-based page number; page n covers arrAllIds indices (n-1)*20 up to but not including
     * n*20.
     */
    private int mPageNum = 1;
    /**
     * Set by getPageIds once the requested page reaches the end of arrAllIds, which stops further
     * paging.
     */
    private boolean mLoadOver = false;
    /**
     * Set when the scroll listener starts a page request and cleared in onDataResponse, so a
     * bottom hit cannot start a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Every topic's deal ids in topic order, filled by getIds; an id listed under two topics
     * appears twice.
     */
    private String[] arrAllIds;
    private final int PAGE_DEAL_NUM = 20;
    /**
     * Endpoint chosen by the most recent getUrl call.
     */
    private String mRequestUrl;
    protected ExposePageInfo mExposePageInfo;
    private List allData = null;
    /**
     * Deals reported by the previous expose call; nowList is the scratch set for the current call.
     */
    Set<Deal> sameIDCon = new HashSet<Deal>();
    Set<Deal> nowList = new HashSet<Deal>();

    /**
     * Builds the same intent as invoke(Context, Banner, String) but leaves starting it to the
     * caller.
     */
    public static Intent invokeIntent(Context context, Banner banner,
                                      String analsKey) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analsKey", analsKey);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_topic_list);
        // initExtra must run before initView, which reads mBanner.id for the adapter. getIds must
        // run before initData, because getPageIds slices arrAllIds.
        initExtra();
        if (mBanner != null && !TextUtils.isEmpty(mBanner.title)) {
            setTitleBar(-1, mBanner.title, -1);
        } else {
            // Falls back to a fixed title string when the banner is missing or untitled.
            setTitleBar(-1, "\u70ed\u95e8\u4e13\u9898", -1);
        }
        initView();
        registerListener();
        mPageNum = 1;
        getIds();
        initData(true, true);

        // setAnalysisParam sets the page name and id that initExposeParam reads through
        // getPageName and getPageId, so it must come first.
        setAnalysisParam();
        initExposeParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored topic value that initExposeParam passes to getRefer.
        PreferencesUtils.putString("topic", null);
    }

    protected void initExposeParam() {
        // 构造页面信息
        String posType = getPageName();
        // A non-empty push id makes the refer "push"; otherwise the refer is looked up from the
        // stored topic value.
        String refer = (mPushId != null && mPushId.length() != 0) ? "push"
                : Application.getInstance().getRefer(
                        PreferencesUtils
                                .getString("topic"));
        String posValue = getPageId();
        String schemeRefer = isFromScheme ? Tao800Util.makeSchemeRefer(
                getScheme(), posType) : refer;

        // Precedence for the final refer: push refer first, then the scheme refer when opened from
        // a scheme, then the refer above.
        String finalRefer = !Tao800Util.isNull(mPushId) ? Tao800Util
                .makePushRefer(getPushId(), posType) : schemeRefer;
        mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, finalRefer, mPushId);

    }

    private void setAnalysisParam() {
        setPageName("topic");
        if (mBanner != null) {
            // The page id prefers the banner id, then the push id, then the bare page name.
            setPageId("topic_" + mBanner.id);
        } else if (! Tao800Util.isNull(mPushId)) {
            setPageId("topic_" + mPushId);
        } else {
            setPageId("topic");
        }
    }

    public void firstExpose() {
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
            // Scrolls by one pixel when exposure is on, so the list's scroll handling runs once
            // for the rows already on screen.
            mListView.smoothScrollBy(1, 1);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mBanner = (Banner) intent.getSerializableExtra("banner");
            mAnalsKey = intent.getStringExtra("analsKey");
            // Of the factory methods here, only invoke(Context, Banner, int, boolean) sets these;
            // the other two leave the defaults false and 0.
            isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
            cid = intent.getIntExtra("cid", 0);
        }
    }

    private void initView() {
        mListView = (CityHeaderListView) findViewById(R.id.v_topic_list);

        mFooterView = View.inflate(this, R.layout.include_stag_list_footer,
                null);
        mProTipLayer = (LinearLayout) mFooterView
                .findViewById(R.id.layer_pro_tip);
        mNoDataLayer = (LinearLayout) mFooterView
                .findViewById(R.id.layer_no_data);

        mAdapter = new TopicItemAdapter(this);
        // Promotion launches use the fixed source type "25" with cid as the id. Other launches
        // derive the source type from the analytics key and use the banner id.
        if (isFromPromotion) {
            mAdapter.setSourceType("25");
            mAdapter.setSourceTypeId(cid + "");
        } else {
            mAdapter.setSourceType(Tao800Util.getSourceFromAnalytic(mAnalsKey)
                    + "");
            mAdapter.setSourceTypeId(mBanner.id);
        }
        // Adding the footer before setAdapter makes ListView wrap the adapter with footer support,
        // so the footer can be added again while paging. It is then removed until a page load
        // needs it.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mFooterView);
        mTopicList = new ArrayList<List<Object>>();
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);

        mListView
                .setOnExposeListener(new CityHeaderListView.ExposeListener() {

                    @Override
                    public void onExpose(int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                        if (mExposePageInfo != null
                                && mExposePageInfo.isNeedExpose) {

                            // isShowHead is true while any header row is visible, and isShowFooter
                            // is true while the visible range reaches into the footer rows.
                            boolean isShowHead = firstVisibleItem < mListView
                                    .getHeaderViewsCount() ? true : false;
                            boolean isShowFooter = (firstVisibleItem + visibleItemCount) > (totalItemCount - mListView
                                    .getFooterViewsCount()) ? true : false;

                            int realFirstItem;
                            int realVisibleCountItem;

                            realFirstItem = 0;
                            if (!isShowHead) {
                                realFirstItem = firstVisibleItem
                                        - mListView.getHeaderViewsCount();
                            }

                            // The branches convert list positions to adapter positions. With one
                            // header, one footer and 21 list rows: first 0 with 5 visible gives
                            // count 5-1+0=4 and exposes 0..3. First 10 with 5 visible exposes
                            // 9..13. First 16 with 5 visible reaches the footer, giving realFirst
                            // 15 and count 21-15-1=5, so it exposes 15..19.
                            if (isShowHead && !isShowFooter) {
                                realVisibleCountItem = visibleItemCount
                                        - mListView.getHeaderViewsCount()
                                        + firstVisibleItem;
                            } else if (isShowFooter && !isShowHead) {
                                realVisibleCountItem = totalItemCount
                                        - realFirstItem
                                        - mListView.getFooterViewsCount();
                            } else if (isShowFooter && isShowHead) {
                                realVisibleCountItem = visibleItemCount
                                        - (mListView.getHeaderViewsCount() - firstVisibleItem)
                                        - (mListView.getFooterViewsCount() + realFirstItem);
                            } else {
                                realVisibleCountItem = visibleItemCount;
                            }
                              Su.logPush("mFirstItem" + firstVisibleItem
                                      + " mVisibleItemCount" + visibleItemCount);
                            // A count of zero or less means only header or footer rows are in
                            // view, so nothing is reported.
                            if (realVisibleCountItem > 0) {
                                expose(realFirstItem, realFirstItem
                                        + realVisibleCountItem - 1);
                            }
                        }
                    }
                });

        // No-op; the header scroll position is not used on this screen.
        mListView
                .setOnScrollHeaderBar(new CityHeaderListView.ScrollHeaderListener() {
                    @Override
                    public void onScrollHeader(int firstVisibleItemIndex) {
                    }
                });

        mListView.setOnScrollToBottom(new CityHeaderListView.ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The footer is removed first if present, so re-adding never leaves two copies.
                // mPageNum is incremented before initData so that getPageIds slices the next page.
                if (!mLoadOver && !isLoading) {
                    isLoading = true;
                    if (mListView != null && mFooterView != null) {
                        if (mListView.getFooterViewsCount() >= 1) {
                            mListView.removeFooterView(mFooterView);
                        }
                        mListView.addFooterView(mFooterView);
                    }
                    mPageNum++;
                    initData(true, false);
                }

                // After the last page, a bottom hit shows the footer's no-data layer instead of
                // the loading tip.
                if (mLoadOver && mListView.getFooterViewsCount() < 1) {
                    if (mListView != null && mFooterView != null) {
                        mListView.addFooterView(mFooterView);
                    }
                    mProTipLayer.setVisibility(View.GONE);
                    mNoDataLayer.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Merges one page of deals into mTopicList and returns it, unchanged when the banner has no
     * topics. Example: topics A "1,2" and B "3" with deals 1, 3, 2 give rows [A,1,2] and [B,3].
     * When imgLittleUrl is set, a banner row comes before them.
     */
    private List<List<Object>> getTopicList(List<Deal> dealList) {
        if (!Tao800Util.isEmpty(mItemList)) {
            // The banner image row is added only while no group exists yet, so it stays at row 0.
            if (mTopicList.isEmpty()
                    && !TextUtils.isEmpty(mBanner.imgLittleUrl)) {
                List<Object> mList = new ArrayList<Object>();
                mList.add("");
                mList.add(mBanner.imgLittleUrl);
                mTopicList.add(mList);
            }

            for (Deal deal : dealList) {
                String title = getHasThisDealTopicName(deal.id);
                int topicIndex = getThisTopicIndex(title);
                // A deal with no matching topic gets a null title, which getThisTopicIndex never
                // matches. Each such deal therefore opens its own row titled with an empty string.
                if (topicIndex == -1) { // 表示没有这个话题，需要添加进去
                    List<Object> itemList = new ArrayList<Object>();
                    itemList.add(deal);
                    if (itemList.size() > 0) {
                        if (TextUtils.isEmpty(title)) {
                            title = "";
                        }
                        itemList.add(0, title);
                        mTopicList.add(itemList);
                    }
                } else {
                    // Deals already in the row are skipped, so reloading a page does not duplicate
                    // them within a topic.
                    if (!isHasThisDeal(topicIndex, deal.id)) {
                        mTopicList.get(topicIndex).add(deal);
                    }
                }
            }
        }
        return mTopicList;
    }

    /**
     * Compares against element 0 of every row, and the last matching row wins. Returns -1 for a
     * null title or an empty list.
     */
    private int getThisTopicIndex(String topicName) {
        int index = -1;
        if (mTopicList != null && mTopicList.size() > 0
                && !Tao800Util.isNull(topicName)) {
            for (int i = 0; i < mTopicList.size(); i++) {
                if (topicName.equals(mTopicList.get(i).get(0).toString())) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Scans from index 1 because element 0 is the title; every later element is cast to Deal.
     */
    private boolean isHasThisDeal(int topicIndex, String dealID) {
        boolean has = false;
        if (!Tao800Util.isNull(dealID) && mTopicList.size() >= topicIndex + 1
                && mTopicList.get(topicIndex) != null) {
            List<Object> listGroup = mTopicList.get(topicIndex);
            for (int i = 1, length = listGroup.size(); i < length; i++) {
                Deal deal = (Deal) listGroup.get(i);

                if (dealID.equals(deal.id)) {
                    has = true;
                }
            }
        }
        return has;
    }

    /**
     * Returns the title of the first topic whose comma-separated value lists the id exactly, or
     * null when none does.
     */
    private String getHasThisDealTopicName(String dealId) {
        String name = null;
        int size = mItemList.size();
        for (int topicIndex = 0; topicIndex < size; topicIndex++) {
            if (Arrays.asList(mItemList.get(topicIndex).value.split(",")).contains(dealId)) {
                name = mItemList.get(topicIndex).title;
                break;
            }
        }
        return name;
    }

    /**
     * Example: topic values "1,2" and "3" join to "1,2,3" and split into three ids.
     */
    private void getIds() {
        String allIds = "";
        mItemList = mBanner.mItemList;
        for (int i = 0, length = mItemList.size(); i < length; i++) {
            if (i == length - 1) {
                allIds += mItemList.get(i).value;
            } else {
                allIds += mItemList.get(i).value + ",";
            }
        }
        arrAllIds = allIds.split(",");
    }

    /**
     * Returns page mPageNum's ids as a comma-separated string and sets mLoadOver when the page
     * reaches the end. With 45 ids, page 3 gives min 40 and max capped from 60 to 45, sends ids
     * 40..44, and sets mLoadOver. With exactly 40 ids, page 2 already sets it.
     */
    private String getPageIds() {
        String pageIds = "";
        if (!Tao800Util.isEmpty(arrAllIds)) {
            int minItem = (mPageNum - 1) * PAGE_DEAL_NUM;
            int maxItem = mPageNum * PAGE_DEAL_NUM;
            if (mPageNum * PAGE_DEAL_NUM >= arrAllIds.length) {
                maxItem = arrAllIds.length;
                mLoadOver = true;
            }
            for (int i = minItem; i < maxItem; i++) {
                if (i == maxItem - 1) {
                    pageIds += arrAllIds[i];
                } else {
                    pageIds += arrAllIds[i] + ",";
                }
            }
        }
        return pageIds;
    }

    /**
     * The request is built by getUrl at call time, so it uses the current mPageNum. isReNew
     * chooses renew over submit, and every caller here passes true.
     */
    private void initData(final boolean isReNew, final boolean isShowProgress) {
        // 显示首次载入进度条
        if (isShowProgress) {
            baseLayout.setLoadStats(1);
        }

        // A missing banner or empty topic list shows load state 4 without any request, the same
        // state shown when a response leaves no groups.
        if (mBanner == null || Tao800Util.isEmpty(mBanner.mItemList)) {
            baseLayout.setLoadStats(4);
            return;
        }

        DataRequest dataRequest = DataRequest.create().setParams(getUrl())
                .setConsumer(new IConsumer() {
                    @Override
                    public void onDataResponse(String data) {
                        // Cleared first so the next bottom hit can request the following page.
                        isLoading = false;

                        // 隐藏首次载入进度条
                        if (isShowProgress) {
                            baseLayout.setLoadStats(0);
                        }

                        if (mListView.getVisibility() == View.INVISIBLE) {
                            mListView.setVisibility(View.VISIBLE);
                        }

                        try {
                            if (mListView != null && mFooterView != null
                                    && mListView.getFooterViewsCount() >= 1) {
                                mListView.removeFooterView(mFooterView);
                            }
                        } catch (Exception e) {
                            LogUtil.w(e);
                        }

                        List<Deal> dealList = (List<Deal>) ModelParser
                                .parseAsJSONObject(data, 106, "objects");
                        // Holds only the latest page; expose reads the grouped rows from the adapter.
                        allData = dealList;
                        // An empty page leaves the adapter untouched; only non-empty pages are
                        // merged and redrawn.
                        if (dealList.size() > 0) {
                            mAdapter.setList(getTopicList(dealList));
                            mAdapter.notifyDataSetChanged();
                        }
                        // Posted so firstExpose runs after this callback returns rather than in
                        // the middle of it.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                firstExpose();
                            }
                        });

                        // State 4 is shown when still no groups exist after this response.
                        if (Tao800Util.isEmpty(mTopicList)) {
                            baseLayout.setLoadStats(4);
                        }
                    }

                    @Override
                    public void onDataError(String message, Throwable throwable) {
                        if (!SuNetEvn.getInstance().isHasNet()) {
                            baseLayout.setLoadStats(2);
                        } else {
                            baseLayout.setLoadStats(9);
                        }
                    }

                });
        if (isReNew) {
            dataRequest.renew();
        } else {
            dataRequest.submit();
        }

    }

    /**
     * Paging is done by slicing the id list, so page stays 1 and per_page 200 covers a 20-id
     * slice. When getPageIds yields nothing, the banner's own value is sent as the ids.
     */
    private String getUrl() {
        ParamBuilder param = new ParamBuilder();
        String allIds = getPageIds();
        if (TextUtils.isEmpty(allIds)) {
            allIds = mBanner.value;
        }
        param.append("ids", allIds);
        param.append("image_type", Tao800Util.getRequestImageType());
        param.append("image_model", "webp");
        param.append("per_page", 200);
        Tao800Util.addUserIdentityInfo(param);
        param.append("page", 1);
        if (!Tao800Util.isNull(mBanner.bottom_saleout)) {
            param.append("bottom_saleout", mBanner.bottom_saleout);
        }
        if (!Tao800Util.isNull(mBanner.show_saleout)) {
            param.append("show_saleout", mBanner.show_saleout);
        }

        String url;
        int sourceFrom = Tao800Util.getSourceFromAnalytic(mAnalsKey);
        // Source 16 or 17 from the analytics key selects the ZHI_CPC_DEAL endpoint; every other
        // source uses SYNC_SELL_DEAL_V2.
        if (sourceFrom == 17 || sourceFrom == 16) {
            mRequestUrl = Tao800API.getNetwork().ZHI_CPC_DEAL;
            url = Tao800API.parseGetUrl(param.getParamList(),
                    Tao800API.getNetwork().ZHI_CPC_DEAL);
        } else {
            mRequestUrl = Tao800API.getNetwork().SYNC_SELL_DEAL_V2;
            url = Tao800API.parseGetUrl(param.getParamList(),
                    Tao800API.getNetwork().SYNC_SELL_DEAL_V2);
        }
        return url;
    }

    @Override
    protected void handleTitleBarEvent(int event) {
        // Only event 3 is handled, by closing the screen; other title bar events are ignored.
        switch (event) {
            case 3:
                finish();
                break;
        }
    }

    public static void invoke(Context context, Banner banner, String analsKey) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analsKey", analsKey);
        context.startActivity(intent);
    }

    /**
     * Launches in promotion mode: cid becomes the adapter's source type id and the analytics key
     * is empty.
     */
    public static void invoke(Context context, Banner banner, int cid, boolean isFromPromotion) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("cid", cid);
        intent.putExtra("analsKey", "");
        intent.putExtra("isFromPromotion", isFromPromotion);
        context.startActivity(intent);
    }

    @Override
    public void onAgainRefresh() {
        // Reloads the current mPageNum with the progress view; groups already built stay in
        // mTopicList.
        initData(true, true);
    }

    /**
     * Reports each deal in list rows from..to. It skips positions past the adapter's rows, header
     * and banner rows, and deals that were already on screen in the previous call. Afterwards
     * sameIDCon is replaced with this call's visible set.
     */
    private void expose(int from, int to) {
        String listVersion;
        // Returns until at least one page has been parsed.
        if (allData == null || from < 0) {
            return;
        }
        if (mExposePageInfo.isNeedListVersion) {
            listVersion = mExposePageInfo.exposeVersion;
        } else {
            listVersion = null;
        }
           Su.logPullView("expose" + from + " " + to + " ");
        nowList.clear();
        for (int i = from; i <= to; i++) {

            if (mAdapter.getCount() <= i) {
                continue;
            }

            Object row = mAdapter.getItem(i);
            Deal deal = row instanceof Deal ? (Deal) row : null;
            if (deal == null) {
                continue;
            }
            nowList.add(deal);
            // Membership uses Deal's equals and hashCode. Example: if the previous call covered
            // rows 0..3 and this one covers 2..5, deals in rows 2 and 3 are skipped and those in
            // rows 4 and 5 are reported.
            if (sameIDCon != null && sameIDCon.contains(deal)) {// 判断是否在上一屏出现同一个deal
                continue;
            } else {
                  Su.logPullView("打点" + i);
                // The adapter position i, not the deal's place within its topic, is sent as the
                // item position.
                ExposeItem mExposeItem = new ExposeItem(listVersion,
                        mExposePageInfo.posType, mExposePageInfo.posValue,
                        mExposePageInfo.refer, deal.id, i, deal.deal_type);
                ExposeManger.getInstance().addExposeItem(mExposeItem);
            }
        }

        // Replaced rather than merged, so a deal that scrolls away and comes back is reported
        // again.
        sameIDCon.clear();
        sameIDCon.addAll(nowList);

    }
}
