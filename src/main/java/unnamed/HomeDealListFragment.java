package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.RedPacket.AwardData2;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeHeaderDealBrandSelector;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.Banner;
import com.fenlezo.zhe800.tmail.model.Operate;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.view.TMailHeadView;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh listener: onRefresh reloads the first page of the default tab, and
 * onRefreshRedPacket starts the login check for the red-packet pull.
 */
public class HomeDealListFragment extends BaseFragment2 implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.RedPacketRefreshListener {
    public TaoPullRefreshRecyclerView pullRefreshView;
    public DealAdapterApi normalAdapter;
    public TaoFloatBackTop floatBackTop;
    public Activity activity;
    public View rootView;

    public GridLayoutManager gridLayoutManager;
    public GridSpaceDecoration itemDecoration;
    public TaoCategory.Category category;
    /**
     * Written on the background parse thread from meta.count and read by the back-to-top control
     * on the main thread, hence volatile.
     */
    public volatile int totalCount;

    public View loadParentView;
    public View loadingLayout;
    public View transparentLoadingLayout;
    public LoadingView loadingView;
    public View noDataLayout;
    public ImageView noDataImage;
    public TextView failureTitle;
    public TextView failureMessage;
    public View partFailureView;
    /**
     * Raw body of the latest successful response. loadDealsInBackground re-parses this string, and
     * an empty value there produces message what 1.
     */
    public String cachedResponse;
    public int tabPosition;
    /**
     * JSON of the last banner/operate payload that had content. A new payload equal to it after
     * trimming only sets empty state 1 and is not parsed again.
     */
    public String lastOperateJson = "";
    /**
     * Page number for the next request. It starts at 1 and is incremented on each successful
     * response, so a value of 2 means the first page has just arrived.
     */
    public volatile int pageNo = 1;
    /**
     * For state-0 responses, the first one only sets this flag and parses nothing. showLoading
     * passes the flag to refreshDeals as "a cached response is available".
     */
    public boolean firstLoadDone = false;
    /**
     * Copied from meta.has_next of the last parse. While false, scrolling only shows the end
     * footer and never requests another page.
     */
    public volatile boolean hasNextPage = true;
    public List<TMailDeal> tmailDeals = new LinkedList();
    public List<SimpleDeal> simpleDeals = new LinkedList();
    /**
     * False from the start of a request until the handler runs or the request fails. loadDeals
     * returns at once while it is false, so at most one request is in flight.
     */
    public volatile boolean loadIdle = true;
    /**
     * Offset passed to every footer update; onRefresh resets it to 0.
     */
    public int footerOffset = 0;
    /**
     * Set by appendLoadedDeals. onLoadMore clears it before requesting, so each append allows at
     * most one more-load from that callback.
     */
    public volatile boolean pendingLoadMore = false;
    /**
     * A parsed page waiting to be shown. The background thread replaces the reference and
     * appendLoadedDeals drains it; the same applies to simpleCache for the simple feed.
     */
    public volatile List<TMailDeal> tmailCache = new LinkedList();
    public volatile List<SimpleDeal> simpleCache = new LinkedList();
    /**
     * isEmpty() holds the state set in applyBannerOperate: 0 when parsing found no banners or
     * operates, 1 when the payload equals lastOperateJson, 2 when it has content. handleEmptyList
     * and showLoadingFooter branch on this value.
     */
    public TaoBannerOperate bannerOperate = new TaoBannerOperate();
    public SwipeRecyclerView recyclerView;
    public TMailAdapter ttjAdapter;
    public TMailHeadView headView;
    public Fragment homeTabFragment;
    /**
     * Tab value sent as "tab" by getListRequestUrl. applyPromotionSetting sets defaultTab from the
     * first tab item, and onRefresh and applyPromotionSetting switch back to it.
     */
    public String currentTab = "2";
    public String defaultTab = "2";
    /**
     * isTtj selects the feed and adapter in use. lastTtj is the feed of the most recent loadDeals
     * call, which the handler compares against to catch a switch made during a load.
     */
    public boolean isTtj = true;
    public boolean lastTtj = true;
    public boolean defaultTtj = true;
    /**
     * ttjChanged marks a feed switch. loadDeals copies it into lastTtjChanged when a request
     * starts, so that request's first page decides whether the adapter is rebuilt.
     */
    public boolean ttjChanged = false;
    public boolean lastTtjChanged = false;
    /**
     * The "static_key" object of the last parsed response, pushed to StatisticContext again
     * whenever the fragment becomes visible.
     */
    public JsonObjectWrapper staticKeyJson;
    public DealTracker dealTracker = new DealTracker();
    /**
     * Set when applyPromotionSetting starts a load and cleared by the handler or a failed
     * response. Together with the currentTab check, it keeps a repeated setting from starting a
     * second load.
     */
    public boolean handlingMessage = false;
    // what: 0 and 2 append the parsed deals, 1 means nothing could be shown
    public Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Reset before the activity check, so a later loadDeals is not blocked even when this
            // message is dropped.
            loadIdle = true;
            handlingMessage = false;
            LogUtil.d("listcrash", " handleMessage");
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // arg1 is 1 for messages from the ttj parse and 0 for the simple parse, so the
                    // page is appended to the list of the feed that produced it.
                    appendLoadedDeals(msg.arg1 == 1);
                    scrollToSelector();
                    break;
                case 1:
                    handleEmptyList();
                    break;
                case 2:
                    appendLoadedDeals(msg.arg1 == 1);
                    scrollToSelector();
                    break;
            }
            // A tab switch made while a load ran changed isTtj, but its loadDeals call returned
            // because loadIdle was false. For example, if a ttj load is running and the user picks
            // a simple tab, isTtj is false and lastTtj is true, so page 1 of the simple feed is
            // loaded here.
            if (isTtj != lastTtj) {
                LogUtil.d("listcrash", " is reeeeeeeeeeeeeeeeeeeeeeeeeload");
                lastTtj = isTtj;
                needScrollToSelector = true;
                pageNo = 1;
                loadDeals(1, isTtj);
            }
            // Hides the overlay that loadDeals shows at the start of every request.
            transparentLoadingLayout.setVisibility(View.GONE);
            LogUtil.d("listcrash", " isFinishLoad");
        }
    };
    public DealListParser2 dataCache;
    public DealListParser listCache;
    public HomeHeaderDealBrandSelector brandSelector;
    public CompositeDisposable disposables;
    public ExposePageInfo exposeInfo = new ExposePageInfo(true, false, "chome", "chome", "", "", "");
    public RedPacketConfigData redPacketConfig;
    public AwardData2 awardData;
    public String prizeErrorMessage = "";
    public long redPacketStart = -1;
    public long redPacketEnd = -1;
    public long nowSeconds;
    public TopViewVisibility topViewHelper;

    public HomeDealListFragment() {
        new Handler();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (HomeDealListFragment.this) {
                    updateRedPacketState();
                }
            }
        };
        // Holds the prize-request subscriptions; onDestroy clears them.
        this.disposables = new CompositeDisposable();
    }

    public HomeDealListFragment(int position, TaoCategory.Category tag) {
        new Handler();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (HomeDealListFragment.this) {
                    updateRedPacketState();
                }
            }
        };
        this.disposables = new CompositeDisposable();
        this.tabPosition = position;
        // readArguments later overwrites both values when the fragment has arguments.
        this.category = tag;
    }

    /**
     * Rechecks the red-packet window against the current time in seconds. With no packets left, or
     * with the time at or past redPacketEnd, it hides the guide and turns the pull feature off.
     * Otherwise, once redPacketStart is reached, it turns the feature on and applies the labels
     * from documentItem. For example, with leftCount 3, start 100 and end 200, the feature is on
     * at 150 and off at 250. After onRefresh sets end to -1, any time disables it.
     */
    public final void updateRedPacketState() {
        nowSeconds = System.currentTimeMillis() / 1000;
        if (redPacketConfig != null) {
            if (!(redPacketConfig.leftCount > 0 && nowSeconds < redPacketEnd)) {
                if (headView != null) {
                    headView.hideTopGuide();
                }
                disableRedPacketRefresh();
                return;
            }
            if (nowSeconds >= redPacketStart) {
                pullRefreshView.setIsSupportedRedPacket(true);
                if (pullRefreshView != null && redPacketConfig.documentItem != null) {
                    pullRefreshView.setPullLabel(redPacketConfig.documentItem.pullStr);
                    pullRefreshView.setRefreshingLabel(redPacketConfig.documentItem.refreshingLabel);
                    pullRefreshView.setReleaseLabel(redPacketConfig.documentItem.releaseLabel);
                    pullRefreshView.setPullRefreshRedPacket(redPacketConfig.documentItem.refreshRedPacket);
                    // Kept as the fallback text for fetchRedPacketPrize when the server sends no
                    // message or no body.
                    prizeErrorMessage = redPacketConfig.documentItem.couponExeceptionStr;
                }
            }
        }
    }

    /**
     * Drives paging from scroll events. It requests new pages, shows already parsed pages and
     * reports the scroll state to the parent tab fragment.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener(20) {
        @Override
        public void onLoadMore() {
            // When offline, the footer offers click-to-load and the partial-failure banner appears
            // instead of a request.
            if (!NetworkMonitor.isConnectedCached()) {
                ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.ClickLoadMore);
                setPartFailureVisible(true);
                return;
            }
            setPartFailureVisible(false);
            // A page is requested only when the server reported more pages, no load is running,
            // the last append has finished and no parsed page is waiting. The flag is cleared
            // first, so repeated calls issue one request. State 2 leads to message what 0.
            if (hasNextPage && loadIdle && pendingLoadMore && (isTtj ? tmailCache.isEmpty() : simpleCache.isEmpty())) {
                pendingLoadMore = false;
                loadDeals(2, isTtj);
            }
        }

        @Override
        public void onStateChanged(RecyclerView view, int state, int dx, int dy, int lastPosition, int itemCount) {
            super.onStateChanged(view, state, dx, dy, lastPosition, itemCount);
            try {
                floatBackTop.onListScrollStateChanged(view, state, dy, totalCount);
                // A parsed page is shown once the last fully visible position is within one of the
                // list size. For example, with 20 deals and last visible position 19, the
                // difference is 1 and the cache is appended instead of loading.
                if ((isTtj ? !tmailCache.isEmpty() : !simpleCache.isEmpty()) && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - (isTtj ? tmailDeals.size() : simpleDeals.size())) <= 1) {
                    appendLoadedDeals(isTtj);
                    return;
                }
                // When the server reported no further pages, the footer shows the end state and
                // nothing is requested.
                if (!hasNextPage) {
                    ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.TheEnd);
                    return;
                }
                // A new page is requested only when connected, state equals 1, nothing is cached
                // and the list end is within one position; the footer then shows Loading.
                boolean flag = NetworkMonitor.isConnectedCached() && state == 1;
                if (flag && (isTtj ? tmailCache.isEmpty() : simpleCache.isEmpty()) && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - (isTtj ? tmailDeals.size() : simpleDeals.size())) <= 1) {
                    ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.Loading);
                    loadDeals(2, isTtj);
                }
                // True when state is 0. It is passed to the parent tab fragment's setClicked.
                final boolean b = state == 0;
                // the parent tab fragment lives in another module, so it is reached by reflection
                try {
                    // Each lookup or invoke failure is printed and ignored. The outer catch
                    // discards any other exception, so a failure anywhere ends this callback after
                    // the steps that already ran.
                    final Class<?> clazz = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
                    final Method declaredMethod = clazz.getMethod("setClicked", Boolean.TYPE);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(homeTabFragment, b);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodException e3) {
                    e3.printStackTrace();
                } catch (ClassNotFoundException e4) {
                    e4.printStackTrace();
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onScrollChanged(RecyclerView view, int scrollX, int scrollY, int dx, int dy, int oldX, int oldY) {
            super.onScrollChanged(view, scrollX, scrollY, dx, dy, oldX, oldY);

            // Runs on every scroll. Movements smaller than touchSlop stop here, and the top view
            // toggles only after a swipe was seen since the last loadDeals. A positive scrollY
            // hides it.
            floatBackTop.onListScrolled(view, dy, totalCount);
            updateSelectorVisibility();
            if (Math.abs(scrollY) < touchSlop) {
                return;
            }
            if (swipeMoving && topViewHelper != null) {
                topViewHelper.hidde(scrollY > 0);
            }
        }

        @Override
        public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // Passes first visible item, visible count and total count, in that order, to the
            // parent's hideFloatViewAtScroll.
            hideFloatViewAtScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * Parses cachedResponse on a background thread and reports to messageHandler. A non-empty page
     * with loadType 2 sends what 2, loadType 0 sends what 0, and an empty response or list sends
     * what 1. arg1 records the feed: 1 for ttj, 0 for simple.
     */
    public void loadDealsInBackground(int loadType, boolean isTtj) {
        if (isTtj) {
            Application.getInstance();
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    Message message = messageHandler.obtainMessage();
                    message.arg1 = 1;
                    if (StringUtil.isEmptyString(cachedResponse)) {
                        message.what = 1;
                        message.sendToTarget();
                        return;
                    }
                    // Fills dataCache.deals and dataCache.meta. applyStaticKeyJson parses the same
                    // string again, only for its "static_key" object.
                    dataCache.parseResponse(cachedResponse);
                    applyStaticKeyJson(cachedResponse);
                    if (dataCache.deals == null) {
                        message.what = 1;
                        message.sendToTarget();
                        return;
                    }
                    if (dataCache.meta != null) {
                        totalCount = dataCache.meta.count;
                        hasNextPage = dataCache.meta.has_next;
                    }
                    // The cache now refers to the parser's own list. appendLoadedDeals copies it
                    // into tmailDeals and then clears it.
                    tmailCache = dataCache.deals;
                    if (tmailCache != null && !tmailCache.isEmpty()) {
                        if (loadType == 2) {
                            message.what = 2;
                            message.sendToTarget();
                        }
                        if (loadType == 0) {
                            message.what = 0;
                            message.sendToTarget();
                        }
                        return;
                    }
                    message.what = 1;
                    message.sendToTarget();
                }
            });
        } else {
            Application.getInstance();
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    Message message = messageHandler.obtainMessage();
                    message.arg1 = 0;
                    if (StringUtil.isEmptyString(cachedResponse)) {
                        message.what = 1;
                        message.sendToTarget();
                        return;
                    }
                    listCache.parse(cachedResponse);
                    // Parsed simple deals are handed to dealTracker before the null check.
                    dealTracker.addDeals(listCache.deals);
                    applyStaticKeyJson(cachedResponse);
                    if (listCache.deals == null) {
                        message.what = 1;
                        message.sendToTarget();
                        return;
                    }
                    if (listCache.meta != null) {
                        totalCount = listCache.meta.count;
                        hasNextPage = listCache.meta.has_next;
                    }
                    simpleCache = listCache.deals;
                    if (simpleCache != null && !simpleCache.isEmpty()) {
                        if (loadType == 2) {
                            message.what = 2;
                            message.sendToTarget();
                        }
                        if (loadType == 0) {
                            message.what = 0;
                            message.sendToTarget();
                        }
                        return;
                    }
                    message.what = 1;
                    message.sendToTarget();
                }
            });
        }
    }

    /**
     * Stores "static_key" whenever present, but pushes it to StatisticContext only while visible
     * to the user. setUserVisibleHint pushes the stored value later.
     */
    public final void applyStaticKeyJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(json);
            if (jsonWrapper.has("static_key")) {
                JsonObjectWrapper staticKey = jsonWrapper.optJSONObject("static_key");
                staticKeyJson = staticKey;
                if (staticKey != null && mIsVisibleToUser) {
                    StatisticContext.updateStaticKey(true, staticKey);
                }
            }
        }
    }

    public void stopRefreshing() {
        if (pullRefreshView != null) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Sets the banner state. Empty or unparsable input clears it. Input equal to lastOperateJson
     * gives 1. A parse with at least one banner or operate gives 2, and that payload is cached to
     * disk and remembered. For example, a payload A with one banner gives 2 and is cached, and A
     * again gives 1. A parse with neither gives 0 and is not cached.
     */
    public void applyBannerOperate(String json) {
        if (StringUtil.isEmptyString(json)) {
            bannerOperate.clear();
        } else if (json.trim().equals(lastOperateJson.trim())) {
            bannerOperate.setEmpty(1);
        } else {
            TaoBannerOperate operate = TaoJsonParser.parseBannerOperate(json);
            if (operate == null) {
                bannerOperate.clear();
            } else {
                bannerOperate = operate;
                operate.setEmpty(0);
                List<Banner> banners = operate.getBanner();
                if (banners != null && !banners.isEmpty()) {
                    bannerOperate.setEmpty(2);
                }
                List<Operate> currentBanners = operate.getOperate();
                if (currentBanners != null && !currentBanners.isEmpty()) {
                    bannerOperate.setEmpty(2);
                }
                if (bannerOperate.isEmpty() == 2) {
                    // Keyed by the category's url name; initData reads the same key at startup.
                    String cacheKey = "cache_tao_operate_" + category.getUrl_name();
                    cacheJson(cacheKey, json);
                    lastOperateJson = json;
                }
            }
        }
    }

    /**
     * Runs only once the category, the ttj adapter and the activity exist. Tab 0 reports "chome";
     * any other tab reports type "cjutag" and value "cjutag_" plus the url name, for example
     * "cjutag_x" for url name "x". The same info goes to the adapter and to the scroll listener.
     */
    public void reportExposure() {
        if (category != null && ttjAdapter != null && activity != null) {
            scrollListener.setRecyclerView(recyclerView);
            String posValue = "chome";
            String posType = "chome";

            if (tabPosition != 0) {
                posType = "cjutag";
                posValue = "cjutag" + "_" + category.getUrl_name();
            }
            exposeInfo.posType = (posType);
            exposeInfo.posValue = (posValue);
            exposeInfo.modelIndex = "1";
            ttjAdapter.setExposePageInfo(exposeInfo);
            ttjAdapter.checkSource("deallist");
            scrollListener.setExposePageInfo(exposeInfo);
        }
    }

    /**
     * The full-screen server error appears only when the active list is empty, the banner state is
     * 0, the header shows no banner and its template header has no data. Otherwise an empty list
     * only gets the end footer.
     */
    public void handleEmptyList() {
        if ((isTtj ? tmailDeals.isEmpty() : simpleDeals.isEmpty()) && bannerOperate.isEmpty() == 0 && !headView.isBannerShowing()) {
            NativeTemplateHeader templateHeader = headView.templateHeader;

            if (templateHeader == null || !templateHeader.hasData()) {
                showServerError();
                return;
            }
        }
        if (isTtj ? tmailDeals.isEmpty() : simpleDeals.isEmpty()) {
            ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.TheEnd);
        }
    }

    public void setTopViewHelper(TopViewVisibility topViewHelper) {
        this.topViewHelper = topViewHelper;
    }

    /**
     * Window y of the header's own selector, or -1 when the header has none.
     */
    public int getHeaderTop() {
        if (headView.brandSelector == null) {
            return -1;
        }
        int[] location = new int[2];
        headView.brandSelector.getLocationInWindow(location);
        return location[1];
    }

    /**
     * With nothing cached it only sets pendingLoadMore. At pageNo 2, the first page has just
     * landed, so the visible list is emptied and replaced. For example, after a refresh 40 shown
     * deals become the 20 new ones; the next page, at pageNo 3, brings the list to 40 again. The
     * cache is then drained into the list and the adapter is rebound.
     */
    public void appendLoadedDeals(boolean isTtj) {
        if (isTtj) {
            if (tmailCache == null || tmailCache.isEmpty()) {
                pendingLoadMore = true;
                return;
            }
        } else if (simpleCache == null || simpleCache.isEmpty()) {
            pendingLoadMore = true;
            return;
        }
        if (pageNo == 2) {
            if (isTtj) {
                tmailDeals.clear();
            } else {
                simpleDeals.clear();
            }
        }
        headView.onDestroy();
        ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.Normal);
        if (isTtj) {
            tmailDeals.addAll(tmailCache);
            tmailCache.clear();
            scrollListener.setDataList(tmailDeals);
            ttjAdapter.setItems(tmailDeals);
            ttjAdapter.notifyDataSetChanged();
        } else {
            simpleDeals.addAll(simpleCache);
            simpleCache.clear();
            scrollListener.setDataList(simpleDeals);
            normalAdapter.setDeals(simpleDeals);
            normalAdapter.notifyDataSetChanged();
        }
        hideAllStates();
        // hideAllStates just hid the load parent; tab 0 shows it again when its first page lands.
        if (tabPosition == 0 && pageNo == 2) {
            loadParentView.setVisibility(View.VISIBLE);
        }
        pendingLoadMore = true;
    }

    /**
     * Opens login only when a config with a background item and packets left exists.
     */
    public final void loginForRedPacket() {
        LogUtil.d("RedPacketView-2", "showLoginIn");
        if (redPacketConfig == null || redPacketConfig.backgoundItem == null || redPacketConfig.leftCount <= 0) {
            return;
        }
        SchemeHelper.login(activity, 209);
    }

    public final void setPartFailureVisible(boolean visible) {
        if (partFailureView != null) {
            partFailureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the state views, scrolls by one pixel and notifies the adapter of the active feed.
     */
    public void refreshList() {
        hideAllStates();
        recyclerView.smoothScrollBy(0, -1);
        if (isTtj) {
            ttjAdapter.notifyDataSetChanged();
        } else {
            normalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always updates the footer, and re-parses cachedResponse as a loadType 0 page only when a
     * cached response is available.
     */
    public void refreshDeals(boolean cacheAvailable, boolean isTtj) {
        showLoadingFooter(isTtj);
        if (cacheAvailable) {
            loadDealsInBackground(0, isTtj);
        }
    }

    /**
     * Bundle values "tao_position" and "tao_tag" override the constructor arguments. Without a
     * category, the first entry of the disk-cached category list under "cache_tao_tag" is used.
     */
    public void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.tabPosition = bundle.getInt("tao_position");
            category = (TaoCategory.Category) bundle.getSerializable("tao_tag");
        }
        if (category == null) {
            String json = DiskCache.getDefault(activity).readString("cache_tao_tag");
            TaoCategory categoryList = TaoJsonParser.parseCategory(json);
            if (categoryList != null) {
                List<TaoCategory.Category> categories = categoryList.getCategorys();
                if (categories != null && !categories.isEmpty()) {
                    category = categories.get(0);
                }
            }
        }
    }

    /**
     * Stops the pull spinner and hides the load parent, the loading view and the no-data view.
     */
    public void hideAllStates() {
        stopRefreshing();
        loadParentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the load parent with the spinning loading view and hides the no-data view.
     */
    public void showLoadingState() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadingView.setLoading(true);
    }

    /**
     * The first call passes false, so only the footer updates, and later calls also re-parse
     * cachedResponse. onRefresh clears firstLoadDone beforehand, so a refresh again starts with
     * the footer-only path.
     */
    public void showLoading() {
        stopRefreshing();
        refreshDeals(firstLoadDone, isTtj);
        firstLoadDone = true;
    }

    /**
     * The footer changes only when the banner state is not 0: Loading when connected,
     * ClickLoadMore when offline.
     */
    public final void showLoadingFooter(boolean isTtj) {
        refreshList();
        if (NetworkMonitor.isConnectedCached()) {
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.Loading);
            }
        } else if (bannerOperate.isEmpty() != 0) {
            ListLayoutUtil.updateFooter(activity, recyclerView, footerOffset, isTtj ? tmailDeals.size() : simpleDeals.size(), LoadingFooter.State.ClickLoadMore);
        }
    }

    /**
     * Empty JSON is not written, so an earlier cached value under the same key is kept.
     */
    public void cacheJson(String key, String json) {
        if (StringUtil.isEmptyString(json)) {
            return;
        }
        DiskCache.getDefault(activity).putString(key, json);
    }

    /**
     * Class name, "_" and the category url name; with no category it ends in "_".
     */
    @Override
    public String getObjectName() {
        String name = "";
        if (category != null) {
            name = category.getUrl_name();
        }
        return HomeDealListFragment.class.getName() + "_" + name;
    }

    /**
     * Marks that a swipe happened, which lets onScrollChanged toggle the top view. A downward move
     * shows it and an upward move hides it.
     */
    public class SwipeMoveListener implements SwipeRecyclerView.OnSwipeListener {
        @Override
        public void onMoveDown() {
            swipeMoving = true;
            if (topViewHelper != null) {
                topViewHelper.hidde(false);
            }
        }

        @Override
        public void onMoveUp() {
            swipeMoving = true;
            if (topViewHelper != null) {
                topViewHelper.hidde(true);
            }
        }
    }

    /**
     * The floating selector becomes visible once the header's own selector is above its top minus
     * one pixel, and is hidden when the header has no selector or is lower. For example, a header
     * selector at y 120 and a floating top at 200 give 120 < 199, so the floating selector is
     * shown. Visibility is set only when it differs.
     */
    public final void updateSelectorVisibility() {
        if (getHeaderTop() == -1) {
            if (brandSelector.getVisibility() == View.VISIBLE) {
                brandSelector.setVisibility(View.GONE);
            }
        } else if (getHeaderTop() < getBrandSelectorTop() - 1) {
            if (brandSelector.getVisibility() != View.VISIBLE) {
                brandSelector.setVisibility(View.VISIBLE);
            }
        } else if (brandSelector.getVisibility() == View.VISIBLE) {
            brandSelector.setVisibility(View.GONE);
        }
    }

    public int getBrandSelectorTop() {
        if (brandSelector == null) {
            return 0;
        }
        int[] location = new int[2];
        brandSelector.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Forwards to the parent tab fragment by class name. The four listed exceptions are printed
     * and otherwise ignored.
     */
    public final void hideFloatViewAtScroll(int scrollX, int scrollY, int dx) {
        try {
            final Class<?> clazz = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
            final Method declaredMethod = clazz.getMethod("hideFloatViewAtScroll", Integer.TYPE, Integer.TYPE, Integer.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(homeTabFragment, scrollX, scrollY, dx);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        }
    }

    public final void loadHomeFloatData() {
        try {
            final Class<?> clazz = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
            final Method declaredMethod = clazz.getMethod("loadHomeFloatData");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(homeTabFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Both bounds are inclusive and in epoch seconds. For example, with start 100 and end 200, a
     * time of exactly 200 still counts.
     */
    public final boolean isInActivityPeriod(long start, long end) {
        long now = System.currentTimeMillis() / 1000;
        return now >= start && now <= end;
    }

    /**
     * Turns the red-packet pull off and resets its state; with no pull view it does nothing.
     */
    public final void disableRedPacketRefresh() {
        if (pullRefreshView != null) {
            pullRefreshView.setIsSupportedRedPacket(false);
            pullRefreshView.resetRedPacketState();
        }
    }

    /**
     * A logged-in user goes straight to the countdown; anyone else is sent to login first.
     */
    public final void checkRedPacketLogin() {
        if (Tao800Application.isUserLoggedIn()) {
            startRedPacketCountdown();
        } else {
            loginForRedPacket();
        }
    }

    /**
     * Inside the activity window with packets left, it posts BooleanHolder(true) and then
     * BooleanHolder(false) 4000 ms later.
     */
    public final void startRedPacketCountdown() {
        if (redPacketConfig == null || redPacketConfig.leftCount <= 0) {
            return;
        }
        if (isInActivityPeriod(redPacketConfig.activityBeginTimeL, redPacketConfig.activityEndTimeL)) {
            EventBus.getDefault().post(new BooleanHolder(true));
            Application.postDelayed(new Runnable() {

                @Override
                public void run() {
                    EventBus.getDefault().post(new BooleanHolder(false));
                }
            }, 4000);
        }
    }

    /**
     * Shows the given message, or a fixed default text when it is empty, and then posts
     * BooleanHolder(false).
     */
    public final void showRedPacketFailure(String failureMessage) {
        if (activity == null) {
            return;
        }
        if (!StringUtil.isEmptyString(failureMessage)) {
            CommonUtils2.showToast(activity, failureMessage);
        } else {
            CommonUtils2.showToast(activity, "哎呦，红包飞走了~");
        }
        EventBus.getDefault().post(new BooleanHolder(false));
        LogUtil.d("RedPacketView-2", "onRedPacketFailed post false");
    }

    /**
     * The request runs on the io scheduler and is observed on the main thread. Code 0 shows the
     * award dialog; any other code, or an empty body, posts FinishViewEvent, turns the pull off
     * and shows a failure toast. A stream error shows the default toast.
     */
    public final void fetchRedPacketPrize(final int lotteryId) {
        CompositeDisposable composite = disposables;
        Observable<JsonObject> work = ApiClient.getInstance().fetchLotteryHomepage(lotteryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<JsonObject> observer = new DisposableObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject jsonBean) {
                JsonObjectWrapper jsonWrapper;
                int resultCode;
                String message;
                LogUtil.d("prize", "get prize result");
                if (!StringUtil.isEmptyObject(jsonBean)) {
                    jsonWrapper = new JsonObjectWrapper(jsonBean.toString());
                    resultCode = jsonWrapper.optInt("code");
                    message = jsonWrapper.optString("message");
                    // An empty server message falls back to the configured error text saved by
                    // updateRedPacketState.
                    if (TextUtils.isEmpty(message)) {
                        message = prizeErrorMessage;
                    }
                    awardData = new AwardData2(jsonWrapper.optJSONObject("data"));
                    // When no packets are left, the pull feature is turned off and the guide
                    // hidden, even when this draw succeeded.
                    if (awardData != null && awardData.leftCount <= 0) {
                        disableRedPacketRefresh();
                        if (headView != null) {
                            headView.hideTopGuide();
                        }
                    }
                    if (resultCode == 0) {
                        LogUtil.d("RedPacketView-2", "loadRedPacketDynamic post true");
                        final String failureMessage = message;
                        // Posted with zero delay, so the dialog opens on a later turn of the main
                        // loop, after this callback returns.
                        Application.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil.d("prize", "AwardDialog start");
                                new RedPacketAwardDialog(activity).showAward(awardData, redPacketConfig, failureMessage);
                                LogUtil.d("RedPacketView-2", "loadRedPacketDynamic post false");
                            }
                        }, 0);
                        return;
                    }
                    EventBus.getDefault().post(new FinishViewEvent());
                    disableRedPacketRefresh();
                    showRedPacketFailure(message);
                    return;
                }
                EventBus.getDefault().post(new FinishViewEvent());
                disableRedPacketRefresh();
                showRedPacketFailure(prizeErrorMessage);
            }

            @Override
            public void onError(Throwable e) {
                showRedPacketFailure("");
                EventBus.getDefault().post(new FinishViewEvent());
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        work.subscribeWith(observer);
        // Added to the composite so that onDestroy's clear disposes an unfinished request.
        composite.add((Disposable) observer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views from onCreateView and the activity from onCreate, and
        // bindListeners uses the adapters and scroll listener that initData set up.
        initData();
        bindListeners();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCategoryUpdate(Category event) {
        // Any Category event triggers a full refresh.
        onRefresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateListWidth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.homeTabFragment = getParentFragment();
        // Both parsers are created once and reused for every page; their results are replaced on
        // each parse.
        this.dataCache = new DealListParser2();
        this.listCache = new DealListParser();
        setEnablePvOnResumeOnce(true);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.initView();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventBusNetChange(BoolBox event) {
        // The partial-failure banner shows when the event carries false. A reload happens only
        // while pageNo is 1, that is, before any response has succeeded since the last reset.
        setPartFailureVisible(!event.getValue());
        if (pullRefreshView != null && pageNo == 1) {
            showLoading();
            loadDeals(1, isTtj);
            if (headView != null) {
                headView.refreshBanner();
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onGetRedPacketPrize(IntBox2 idEvent) {
        LogUtil.d("prize", "get prize start");
        fetchRedPacketPrize(idEvent.value);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onHomeSettingLoaded(HomePromotionSetting setting) {
        // Only settings for "cpsHome" are applied. The refresh image and text colour are also
        // saved to preferences.
        if (!"cpsHome".equals(setting.urlName)) {
            return;
        }
        if (setting.top != null) {
            LogUtil.d("dev-test refreshTextColror:" + setting.top.refresh_text_color);
            pullRefreshView.setImgAndLoadingColor(setting.top.refresh_pic_android, true, setting.top.refresh_text_color);
            PreferenceUtil.putString("pull_image_home", setting.top.refresh_pic_android);
            PreferenceUtil.putInt("pull_loading_color", setting.top.refresh_text_color);
        }
        applyPromotionSetting(setting);
    }

    /** The home list loads more by scrolling; pulling at its ends only refreshes (onRefresh). */
    @Override
    public void onPullDown() {
    }

    @Override
    public void onPullUp(float distance) {
    }

    @Override
    public void onPullUpRelease(float distance) {
    }

    /**
     * When connected, it resets paging, caches and the pull state, returns to the default tab and
     * feed, and reloads page 1, along with the banner and the parent's float data. The red-packet
     * window is reset to -1 and the pull turned off. For example, on the simple feed with a ttj
     * default, ttjChanged becomes true and the first page rebuilds the ttj adapter. Offline, only
     * the spinner stops.
     */
    @Override
    public void onRefresh() {
        if (topViewHelper != null) {
            topViewHelper.hidde(false);
        }
        if (NetworkMonitor.isConnectedCached()) {
            firstLoadDone = false;
            pageNo = 1;
            footerOffset = 0;
            tmailCache.clear();
            simpleCache.clear();
            showLoading();
            currentTab = defaultTab;
            ttjChanged = isTtj != defaultTtj;
            // isTtj is assigned the default before being passed, so the request and the field
            // agree.
            loadDeals(1, isTtj = defaultTtj);
            if (headView != null) {
                headView.refreshBanner();
            }
            loadHomeFloatData();
            redPacketStart = -1;
            redPacketEnd = -1;
            if (headView != null) {
                headView.hideTopGuide();
            }
            disableRedPacketRefresh();
        } else {
            stopRefreshing();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onRefreshHomeRedPacket(IdentityChangeEvent event) {
        onRefresh();
    }

    /**
     * swipeMoving is set by SwipeMoveListener and cleared by loadDeals. touchSlop is read in
     * bindListeners.
     */
    public boolean swipeMoving = false;
    public int touchSlop;


    /**
     * needScrollToSelector is set by switchTtj and by the handler's reload. scrollToTop chooses
     * how scrollToSelector aligns the list.
     */
    public boolean needScrollToSelector = false;
    public boolean scrollToTop = false;

    /**
     * Runs only right after a first page that followed a tab switch. The parent's tab indicator
     * height is read by reflection and stays 0 on failure. In the else branch, a header selector
     * top of 500 and a tab height of 120 scroll the list by 380 pixels. The top view is hidden and
     * the flag cleared.
     */
    public final void scrollToSelector() {
        if (pageNo != 2 || recyclerView == null || !needScrollToSelector) {
            return;
        }
        int tabH = 0;
        try {
            final Class<?> clazz = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
            final Method declaredMethod = clazz.getMethod("getTabIndicatorHeight");
            declaredMethod.setAccessible(true);
            tabH = (Integer) declaredMethod.invoke(homeTabFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        }
        if (this.scrollToTop) {
            recyclerView.scrollToPosition(0);
            // Jumps to the top, then scrolls by the header height minus the floating selector
            // height, so the list starts just under the selector.
            recyclerView.scrollBy(0, headView.getMeasuredHeight() - brandSelector.getHeight());
            if (!topViewHelper.isTopViewHide()) {
                topViewHelper.hidde(true);
            }
        } else {
            recyclerView.scrollBy(0, headView.getSelectorTop() - tabH);
            if (!topViewHelper.isTopViewHide()) {
                topViewHelper.hidde(true);
            }
        }
        clearNeedScroll();
    }

    public final void clearNeedScroll() {
        if (needScrollToSelector) {
            needScrollToSelector = false;
        }
    }

    /**
     * Inflates without a parent and looks up every view that the later state methods use. The
     * cancel icon hides the partial-failure banner.
     */
    public final void initView() {
        this.rootView = View.inflate(this.activity, LayoutIds.tao_tag_fragment_layout, (ViewGroup) null);
        this.pullRefreshView = (TaoPullRefreshRecyclerView) ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_tag_fragment_pullrefreshrecyclerview);
        this.recyclerView = (SwipeRecyclerView) this.pullRefreshView.getRefreshableView();
        this.floatBackTop = (TaoFloatBackTop) ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_tag_fragment_float_controller);
        this.loadParentView = ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_tag_fragment_load_parent);
        this.loadingLayout = ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_loading_layout);
        this.loadingView = (LoadingView) ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_loading_view);
        this.transparentLoadingLayout = ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_loading_layout_transparent);
        this.noDataLayout = ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_no_layout);
        this.noDataImage = (ImageView) ListLayoutUtil.findView(this.rootView, ResourceIds2.tao_no_data_net);
        this.failureTitle = (TextView) ListLayoutUtil.findView(this.rootView, ResourceIds2.load_failure_txt_1);
        this.failureMessage = (TextView) ListLayoutUtil.findView(this.rootView, ResourceIds2.load_failure_txt_2);
        this.partFailureView = ListLayoutUtil.findView(this.rootView, ResourceIds2.load_part_failure);
        View imageStatsCancel = ListLayoutUtil.findView(this.rootView, ResourceIds2.img_stats_cancel);
        imageStatsCancel.setOnClickListener(view -> partFailureView.setVisibility(View.GONE));
        brandSelector = (HomeHeaderDealBrandSelector) ListLayoutUtil.findView(this.rootView, ResourceIds2.deal_brand_selector);
    }

    /**
     * Resizes the list to the screen width after a configuration change, when the pull view
     * exists.
     */
    public final void updateListWidth() {
        ScreenUtil.setContextDisplay(activity);
        if (this.pullRefreshView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.pullRefreshView.getLayoutParams();
            params.width = ScreenUtil.getWidth();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Puts the setting's tabs into both the floating and the header selector; one tab or none
     * hides the tag background. A click on either selector is ignored while a load runs. Otherwise
     * it mirrors the selection into the other selector, and only the floating selector asks for a
     * scroll to the top.
     */
    public final void applyPromotionSetting(HomePromotionSetting setting) {
        brandSelector.setList(setting.listTabItems);
        brandSelector.setTagBg(false);
        if (setting.listTabItems == null || setting.listTabItems.size() <= 1) {
            brandSelector.hideTagBackground();
        }
        headView.setSelectorList(setting.listTabItems);

        brandSelector.setOnItemClick(new HomeHeaderDealBrandSelector.OnItemClickListener() {
            @Override
            public void onItemClick(HomePromotionSetting.TabItem item, int position) {
                if (loadIdle) {
                    headView.selectBrand(position);
                    switchTtj(item.value, item.isTtj, true);
                }
            }
        });
        headView.setSelectorOnItemClick(new HomeHeaderDealBrandSelector.OnItemClickListener() {
            @Override
            public void onItemClick(HomePromotionSetting.TabItem item, int position) {
                if (loadIdle) {
                    brandSelector.selectTab(position);
                    switchTtj(item.value, item.isTtj, false);
                }
            }
        });

        if (setting.listTabItems != null && setting.listTabItems.size() > 0) {
            // The first tab becomes the default. A type other than "ttj" selects the simple feed
            // and marks a switch, so its first page rebuilds the adapter.
            defaultTab = setting.listTabItems.get(0).value;
            defaultTtj = setting.listTabItems.get(0).isTtj;
            if ("ttj".equals(setting.listTabItems.get(0).type)) {
                isTtj = true;
            } else {
                isTtj = false;
                ttjChanged = true;
            }
        }
        // The first setting always loads. A repeated setting with the same default tab loads again
        // only when no load is being handled.
        if (!handlingMessage || !currentTab.equals(defaultTab)) {
            handlingMessage = true;
            currentTab = defaultTab;
            pageNo = 1;
            loadDeals(1, isTtj);
        }
    }

    /**
     * Records whether the feed differs from the current one, then loads page 1 of the chosen tab.
     * If a load is running, the handler performs this reload once it finishes.
     */
    public final void switchTtj(String tab, boolean ttj, boolean scrollToTop) {
        if (isTtj == ttj) {
            ttjChanged = false;
        } else {
            ttjChanged = true;
        }
        currentTab = tab;
        isTtj = ttj;
        needScrollToSelector = true;
        this.scrollToTop = scrollToTop;
        pageNo = 1;
        LogUtil.d("listcrash", "isTtj " + isTtj + "   is_ttj_changed " + ttjChanged);
        loadDeals(1, isTtj);
    }

    public void bindListeners() {
        if (pullRefreshView != null) {
            // Registers for both the red-packet pull and the ordinary refresh.
            pullRefreshView.setRedPacketRefreshListener(this);
            pullRefreshView.setMode(1);
            pullRefreshView.setOnRefreshListener(this);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnMoveTouchListener(new SwipeMoveListener());
        scrollListener.setActivity(activity);
        floatBackTop.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
            @Override
            public void onBackTop() {
                recyclerView.scrollToPosition(0);
                if (topViewHelper != null) {
                    topViewHelper.hidde(false);
                }
            }
        });
        // Tapping the error image reloads page 1 when connected. showLoading sets firstLoadDone
        // first, so the state-0 response is parsed and shown.
        noDataImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!NetworkMonitor.isConnectedCached()) {
                    loadNoNet();
                    return;
                }
                showLoadingState();
                pageNo = 1;
                showLoading();
                loadDeals(0, isTtj);
            }
        });

        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

    }

    public void initData() {
        readArguments();
        dealTracker.init();

        if (this.itemDecoration == null) {
            // The decoration is added once here; loadDeals replaces it when the feed switches.
            itemDecoration = new GridSpaceDecoration(ScreenUtil.dip2px(activity, 13f), ScreenUtil.dip2px(activity, 9.5f), ScreenUtil.dip2px(activity, 10f), 1, 0, true);
            this.recyclerView.addItemDecoration(itemDecoration);
        }
        gridLayoutManager = new GridLayoutManager(activity, 2);
        // The span lookup receives the recycler view and the grid's span count.
        gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup2(recyclerView, gridLayoutManager.getSpanCount()));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        ttjAdapter = new TMailAdapter(activity);
        ttjAdapter.setEmptyVisible(false);
        ttjAdapter.setDividerEnabled(false);

        // The ttj adapter is attached first, and this one is ready for a switch to the simple
        // feed.
        normalAdapter = new DealAdapterApi(activity);

        recyclerView.setAdapter(ttjAdapter);
        ttjAdapter.notifyDataSetChanged();
        headView = new TMailHeadView(activity);
        this.recyclerView.addHeaderView(headView);
        floatBackTop.setListView(recyclerView);
        floatBackTop.setAdapter(ttjAdapter);
        floatBackTop.restoreSavedMode();
        floatBackTop.updateModeState(true, true);
        floatBackTop.setSwitchImage();
        normalAdapter.setItemListener(new AdapterEventListener() {

            @Override
            public void onEvent() {
            }
        });
        normalAdapter.setFooterVisible(false);
        normalAdapter.setHeaderVisible(false);
        // The deal's index is taken before removal, so the tracker gets its former position.
        normalAdapter.setOnDealDeleteListener(deal -> {
            int deleteIndex = simpleDeals.indexOf(deal);
            dealTracker.onDealDeleted(deal, deleteIndex);
            simpleDeals.remove(deal);
            normalAdapter.notifyDataSetChanged();
        });

        reportExposure();
        // Banner JSON is read from the per-category key written by applyBannerOperate.
        String operatedData = DiskCache.getDefault(activity).readString("cache_tao_operate_" + category.getUrl_name());
        // When online, no request starts here; the first page comes from applyPromotionSetting or
        // another loadDeals call. When offline, the no-network screen appears only when neither
        // cached banners nor a cached response exist.
        if (NetworkMonitor.isConnectedCached()) {
            showLoadingState();
            applyBannerOperate(operatedData);
            showLoading();
        } else if (StringUtil.isNullString(operatedData) && StringUtil.isNullString(cachedResponse)) {
            loadNoNet();
        } else {
            applyBannerOperate(operatedData);
            refreshDeals(StringUtil.isNullString(cachedResponse) ? false : true, isTtj);
            setPartFailureVisible(true);
        }
    }

    /**
     * Shows the no-data layout with the no-network image and texts.
     */
    public void loadNoNet() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(ResourceIds.app_net_no);
        failureTitle.setText("呀～卖碟");
        failureMessage.setText("没有网络的日子是多么的痛苦");
    }

    /**
     * Same layout as loadNoNet, with the server-error image and texts.
     */
    public void showServerError() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(ResourceIds.app_server_error);
        failureTitle.setText("您所关注的商品正在准备中");
        failureMessage.setText("先逛逛其他的吧!");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible refreshes only the adapter of the active feed and reports exposure
        // again, then re-pushes the stored static key.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (isTtj) {
            if (isVisibleToUser && ttjAdapter != null) {
                ttjAdapter.notifyDataSetChanged();
                reportExposure();
            }
        } else {
            if (isVisibleToUser && normalAdapter != null) {
                normalAdapter.notifyDataSetChanged();
                reportExposure();
            }
        }
        if (isVisibleToUser && staticKeyJson != null) {
            StatisticContext.updateStaticKey(true, staticKeyJson);
        }
    }

    @Override
    public void onRefreshRedPacket() {
        // A red-packet pull release first checks login.
        checkRedPacketLogin();
    }

    /**
     * Starts one request, or returns while one is running. state 0 parses only when firstLoadDone
     * is already set, otherwise it just sets the flag. state 1 parses as loadType 2, and state 2
     * parses as loadType 0; both messages append the page. A failed response keeps pageNo
     * unchanged, so a retry asks for the same page.
     */
    public void loadDeals(int state, boolean isTtj) {
        if (!loadIdle) {
            return;
        }
        transparentLoadingLayout.setVisibility(View.VISIBLE);
        // Snapshots the feed and the switch flag, so the handler and this request's first page use
        // the values from the start of the request.
        lastTtj = isTtj;
        lastTtjChanged = ttjChanged;
        Log.d("listcrash", "loadDealDatas isTtj " + isTtj);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.stopScroll();
            }
        });
        // A new swipe is required before scrolling toggles the top view again.
        swipeMoving = false;
        loadIdle = false;
        final HttpRequester requester = new HttpRequester();
        Log.d("listcrash", "loadDealDatas request isTtj " + isTtj);
        if (isTtj) {
            RequestParams4 params = new RequestParams4();
            // ttj requests send pno, a page size of 20, the category url name when present, and
            // fixed position values.
            params.putInt("pno", pageNo);
            params.putString("size", "20");
            if (category != null && !StringUtil.isNullString(category.getUrl_name())) {
                params.putString("url_name", category.getUrl_name());
            }
            params.putString("pos_type", "chome");
            params.putString("value", "home");

            String requestUrl = NetworkUtils.appendQueryParams(params.build(), "http://m.api.deals.example/rnwbuy_api/app/home/home_deals");
            NetworkWorker.getInstance().get(requestUrl, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int resultCode, String data) {
                    Log.d("listcrash", "loadDealDatas ttj ");

                    stopRefreshing();
                    // firstPage is taken before the increment below. pageNo advances on every
                    // successful response, so it reads 2 once the first page has
                    // arrived. appendLoadedDeals and scrollToSelector test pageNo == 2 to mean
                    // "the first page just landed".
                    boolean firstPage = pageNo == 1;
                    if (resultCode != 200 || StringUtil.isEmptyString(data)) {
                        loadIdle = true;
                        handlingMessage = false;
                        transparentLoadingLayout.setVisibility(View.GONE);
                        handleEmptyList();
                        return;
                    }
                    // The counter advances before any branching. A first page also replaces the
                    // disk cache and empties both lists and caches, so pages from the other feed
                    // never mix with it.
                    pageNo++;
                    cachedResponse = data;
                    if (firstPage) {
                        cacheJson("cache_tao_deals", data);
                        tmailDeals.clear();
                        simpleDeals.clear();
                        tmailCache.clear();
                        simpleCache.clear();
                    }
                    // The first page after a feed switch rebuilds the ttj adapter, re-adds the
                    // header and replaces the first item decoration with the 13, 9.5 and 10 dp
                    // spacing.
                    if (pageNo == 2 && lastTtjChanged) {
                        recyclerView.computeVerticalScrollOffset();
                        recyclerView.removeHeaderViews();
                        ttjAdapter = new TMailAdapter(activity);
                        ttjAdapter.setEmptyVisible(false);
                        ttjAdapter.setDividerEnabled(false);
                        recyclerView.setAdapter(ttjAdapter);
                        ttjAdapter.notifyDataSetChanged();
                        recyclerView.addHeaderView(headView);
                        floatBackTop.setAdapter(ttjAdapter);
                        floatBackTop.updateModeState(true, true);
                        if (recyclerView.getItemDecorationCount() >= 1) {
                            recyclerView.removeItemDecorationAt(0);
                        }
                        itemDecoration = new GridSpaceDecoration(ScreenUtil.dip2px(activity, 13f), ScreenUtil.dip2px(activity, 9.5f), ScreenUtil.dip2px(activity, 10f), 1, 0, true);
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                    switch (state) {
                        case 0:
                            if (firstLoadDone) {
                                loadDealsInBackground(0, true);
                            } else {
                                firstLoadDone = true;
                            }
                            break;
                        case 1:
                            loadDealsInBackground(2, true);
                            break;
                        case 2:
                            loadDealsInBackground(0, true);
                            break;
                    }
                }
            }, new Object[]{requester});
        } else {
            NetworkWorker.getInstance().get(getListRequestUrl(), new NetworkWorker.ICallback() {


                @Override
                public void onResponse(int resultCode, String data) {
                    LogUtil.d("listcrash", "loadDealDatas other ");
                    stopRefreshing();
                    boolean firstPage = pageNo == 1;
                    if (resultCode != 200 || StringUtil.isEmptyString(data)) {
                        loadIdle = true;
                        handlingMessage = false;
                        transparentLoadingLayout.setVisibility(View.GONE);
                        handleEmptyList();
                        return;
                    }
                    pageNo++;
                    cachedResponse = data;
                    if (firstPage) {
                        tmailDeals.clear();
                        simpleDeals.clear();
                        tmailCache.clear();
                        simpleCache.clear();
                        // The simple feed's first page is cached under its own key, separate from
                        // the ttj feed's key.
                        cacheJson("cache_tao_frist_deals", data);
                    }
                    // The switch to the simple feed rebuilds its adapter with the same delete
                    // handling as initData and uses a decoration with zero spacing.
                    if (pageNo == 2 && lastTtjChanged) {
                        recyclerView.removeHeaderViews();
                        normalAdapter = new DealAdapterApi(activity);

                        recyclerView.setAdapter(normalAdapter);
                        normalAdapter.notifyDataSetChanged();
                        recyclerView.addHeaderView(headView);
                        floatBackTop.setAdapter(normalAdapter);
                        floatBackTop.updateModeState(false, true);
                        floatBackTop.restoreSavedMode();
                        normalAdapter.setItemListener(new AdapterEventListener() {

                            @Override
                            public void onEvent() {
                            }
                        });
                        normalAdapter.setFooterVisible(false);
                        normalAdapter.setHeaderVisible(false);
                        normalAdapter.setOnDealDeleteListener(deal -> {
                            int deleteIndex = simpleDeals.indexOf(deal);
                            dealTracker.onDealDeleted(deal, deleteIndex);
                            simpleDeals.remove(deal);
                            normalAdapter.notifyDataSetChanged();
                        });
                        if (recyclerView.getItemDecorationCount() >= 1) {
                            recyclerView.removeItemDecorationAt(0);
                        }
                        itemDecoration = new GridSpaceDecoration(0, 0, 0, 1, 0, true);
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                    switch (state) {
                        case 0:
                            if (firstLoadDone) {
                                loadDealsInBackground(0, false);
                            } else {
                                firstLoadDone = true;
                            }
                            break;
                        case 1:
                            loadDealsInBackground(2, false);
                            break;
                        case 2:
                            loadDealsInBackground(0, false);
                            break;
                    }
                }
            }, new Object[]{requester});
        }
    }

    /**
     * Built when the request starts, from currentTab and pageNo at that moment; after the first
     * page, for example, it asks for page 2 with 20 items per page. Tracking parameters are added
     * by CommonUtils2.
     */
    public String getListRequestUrl() {
        RequestParams4 params = new RequestParams4();
        params.putString("image_type", CommonUtils2.getConstantTag());
        params.putString("tab", currentTab);
        params.putString("url_name", "cpsHome");
        params.putString("pos_type", PosTypeUtil.getPosType());
        params.putInt("page", pageNo);
        params.putString("per_page", "20");
        CommonUtils2.applyTrackingParams(params);
        return NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().GET_SIMPLE_DEALS_V2);
    }

}
