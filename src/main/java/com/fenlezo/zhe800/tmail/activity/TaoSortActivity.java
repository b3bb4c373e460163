/*
 * Shows a two-column grid of deals for the tag named in the launching URI, fetched page by page
 * from a remote endpoint, with pull-to-refresh, load-more and retry. onCreate binds the views,
 * reads the intent and wires the listeners, then requests the first page. Every load goes through
 * fetchDeals, whose callback passes the body to handleDealsResponse. That method replaces or
 * extends the shared deals list, then shows the list, an error view or the end footer. The page
 * counter, the loading flag and hasNext are shared by all load paths, while scrolling slides the
 * title bar away and back under titleStatus, and a connectivity receiver toggles an offline
 * banner.
 */
package com.fenlezo.zhe800.tmail.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.TaoDeal;
import com.fenlezo.zhe800.tmail.receiver.TaoConnectionChangeReceiver;
import com.fenlezo.zhe800.tmail.view.TaoCheckContainer;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoHeadTitleView;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.util.LinkedList;
import java.util.List;

import unnamed.DealListAdapter;
import unnamed.EndlessScrollListener;
import unnamed.LayoutIds;
import unnamed.ListLayoutUtil;
import unnamed.LoadingDialog4;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PullRefreshCallbacks;
import unnamed.PosTypeUtil;
import unnamed.RequestParams4;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;
import unnamed.TaoJsonParser;
import unnamed.DensityUtil2;
import unnamed.PageCallbacks;
import unnamed.CommonUtils2;

/**
 * Acts as its own refresh listener, connectivity listener and page-callback target, so those
 * components call back into this instance.
 */
public class TaoSortActivity extends Activity implements PullToRefreshBase.OnRefreshListener, TaoConnectionChangeReceiver.ConnectionChangeListener, PageCallbacks {
    public View contentView;
    public TaoCheckContainer checkContainer;
    public LoadingDialog4 loadingDialog;
    public GridLayoutManager layoutManager;
    public View contentLayout;
    public TaoFloatBackTop floatBackTop;
    public SwipeRecyclerView recyclerView;
    public TaoPullRefreshRecyclerView pullRefreshView;
    public TaoHeadTitleView titleView;
    public View noLayout;
    public ImageView noDataNetImage;
    public DealListAdapter adapter;
    public View connectStatusView;
    public ImageView cancelImage;
    /**
     * 1-based page index sent as the page query parameter.
     */
    public int page = 1;
    public String tagUrl = "";
    public String version = "";
    public String order = "";
    /**
     * -1 means no shop filter: fetchDeals then leaves shop_type out of the query.
     */
    public int shopType = -1;
    public String tagName = "";
    /**
     * Despite the name, this is true while no request is in flight: fetchDeals proceeds only when
     * it is true, clears it before sending, and the response callback sets it back. It is
     * volatile, so the callback's write is visible to whichever thread next calls fetchDeals.
     */
    public volatile boolean loading = true;
    /**
     * Copied from the response meta; once false, load-more only shows the end footer instead of
     * fetching.
     */
    public boolean hasNext = true;
    /**
     * Total count from the response meta, handed to the back-to-top control on every scroll event.
     */
    public int totalCount;
    /**
     * Accumulated deals shown by the adapter; cleared only when a non-append response brings
     * items, so a failed reload keeps the old list.
     */
    public List<Deal> deals = new LinkedList();
    /**
     * Starts OPEN; while an animation runs it is SCROLLING, which makes animateTitleBar ignore new
     * requests until that animation ends.
     */
    public TitleStatus titleStatus = TitleStatus.OPEN;
    public TaoConnectionChangeReceiver connectionReceiver;
    public ExposePageInfo exposeInfo = new ExposePageInfo(true, false, "chome", "", "", "", "");
    public int touchSlop;
    /**
     * The 20 passed here matches the per_page value that fetchDeals sends.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener(20) {
        @Override
        public void onLoadMore() {
            // With more pages, show the loading footer and fetch in mode 2, which appends;
            // otherwise mark the list end.
            if (TaoSortActivity.this.hasNext) {
                ListLayoutUtil.updateFooter(TaoSortActivity.this, TaoSortActivity.this.recyclerView, 0, TaoSortActivity.this.deals.size(), LoadingFooter.State.Loading);
                TaoSortActivity.this.fetchDeals(2);
                return;
            }
            ListLayoutUtil.updateFooter(TaoSortActivity.this, TaoSortActivity.this.recyclerView, 0, TaoSortActivity.this.deals.size(), LoadingFooter.State.TheEnd);
        }

        @Override
        public void onScrollStateUpdate(RecyclerView recyclerView, int i, int i2, int i3, int i4, int i5) {
            super.onScrollStateUpdate(recyclerView, i, i2, i3, i4, i5);
            // Errors from the back-to-top control are caught so they do not propagate out of the
            // scroll callback.
            try {
                TaoSortActivity.this.floatBackTop.onListScrollStateChanged(recyclerView, i, i3, TaoSortActivity.this.totalCount);
            } catch (Exception unused) {
            }
        }

        @Override
        public void onScrollUpdate(RecyclerView recyclerView, int i, int i2, int i3, int i4, int i5, int i6) {
            super.onScrollUpdate(recyclerView, i, i2, i3, i4, i5, i6);
            try {
                TaoSortActivity.this.floatBackTop.onListScrolled(recyclerView, i4, TaoSortActivity.this.totalCount);
                // Moves smaller than the touch slop are ignored so small jitters do not toggle the
                // title; otherwise a positive i2 hides it and any other value shows it. Example:
                // with a slop of 24 px, i2 = 10 does nothing and i2 = 30 hides the title.
                if (Math.abs(i2) < TaoSortActivity.this.touchSlop) {
                    return;
                }
                TaoSortActivity.this.animateTitleBar(i2 > 0);
            } catch (Exception unused) {
            }
        }
    };

    public enum TitleStatus {
        OPEN,
        SCROLLING,
        CLOSE
    }

    /**
     * Keeps the receiver in a field so onDestroy can unregister the same instance.
     */
    public final void registerConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        TaoConnectionChangeReceiver taoConnectionChangeReceiver = new TaoConnectionChangeReceiver();
        this.connectionReceiver = taoConnectionChangeReceiver;
        registerReceiver(taoConnectionChangeReceiver, intentFilter);
        this.connectionReceiver.setListener(this);
    }

    /**
     * Full reload from page 1 behind the loading dialog; when offline it only ends the refresh
     * spinner and keeps the current list.
     */
    public void reloadData() {
        if (!NetworkMonitor.isConnectedCached()) {
            this.pullRefreshView.onRefreshComplete();
            return;
        }
        this.page = 1;
        this.loadingDialog.show();
        fetchDeals(1);
    }

    public void trackTagExpose() {
        if (StringUtil.isEmptyString(this.tagUrl)) {
            return;
        }
        // The same expose info object is shared by the adapter and the scroll listener, with a
        // position value built from the tag; for example, a tag_url of shoes gives
        // cjutag2nd_shoes.
        this.scrollListener.setRecyclerView(this.recyclerView);
        this.exposeInfo.posType = "cjutag";
        this.exposeInfo.posValue = "cjutag2nd_" + this.tagUrl;
        this.exposeInfo.modelIndex = "1";
        this.adapter.setExposePageInfo(this.exposeInfo);
        this.adapter.setModelName("deallist");
        this.scrollListener.setExposePageInfo(this.exposeInfo);
        setPageName("cjutag");
        setPageId("cjutag2nd_" + this.tagUrl);
        onTagExposed("deallist");
    }

    public void setOrder(String str) {
        this.order = str;
    }

    public void setShopType(int i) {
        this.shopType = i;
    }

    /**
     * The null check covers launches where initIntentAndListeners returned before registering,
     * since unregistering a receiver that was never registered throws.
     */
    public final void unregisterConnectionReceiver() {
        TaoConnectionChangeReceiver taoConnectionChangeReceiver = this.connectionReceiver;
        if (taoConnectionChangeReceiver != null) {
            unregisterReceiver(taoConnectionChangeReceiver);
        }
    }

    @Override
    public void onConnectionChanged(Context context, Intent intent) {
        // Indexes 0 and 1 are the ConnectivityManager mobile and Wi-Fi types; the banner shows
        // only when neither is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
        NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(1);
        // Either network type may be absent on the device
        if ((networkInfo == null || !networkInfo.isConnected()) && (networkInfo2 == null || !networkInfo2.isConnected())) {
            View view = this.connectStatusView;
            // The banner lives in a ViewStub and is inflated on the first offline event, and later
            // events just make it visible again; if the stub is not found, the event is dropped.
            if (view == null) {
                ViewStub viewStub = (ViewStub) this.contentView.findViewById(ResourceIds2.tao_sort_connect_status);
                if (viewStub == null) {
                    return;
                }
                this.connectStatusView = viewStub.inflate();
                this.cancelImage = (ImageView) this.connectStatusView.findViewById(ResourceIds2.tao_img_stats_cancel);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // The close listener is set again on every offline event; it only hides the banner,
            // and the next offline event shows it again.
            this.cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    TaoSortActivity.this.connectStatusView.setVisibility(View.GONE);
                }
            });
            return;
        }
        // Back online: hide the banner if it was ever inflated.
        View view2 = this.connectStatusView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: bindViews creates the views that initIntentAndListeners wires up, and
        // loadFirstPage needs the adapter created there.
        super.onCreate(bundle);
        PosTypeUtil.register(this);
        bindViews();
        initIntentAndListeners();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterConnectionReceiver();
        PosTypeUtil.unregister(this);
    }

    @Override
    public void onRefresh() {
        // Offline, this just closes the spinner; online, it restarts from page 1 in mode 1, which
        // replaces the list, and brings the title bar back.
        if (!NetworkMonitor.isConnectedCached()) {
            this.pullRefreshView.onRefreshComplete();
        } else {
            this.page = 1;
            animateTitleBar(false);
            fetchDeals(1);
        }
    }

    public final void initIntentAndListeners() {
        Intent intent = getIntent();
        // Without an intent or URI, the method stops here, so no receiver, adapter or listeners
        // are set up and loadFirstPage returns without fetching.
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // Tag values are read only from a URI with this prefix; for any other URI, tagUrl and
        // tagName keep their default values.
        if (data.toString().startsWith("shopapp://m.shop.example/mid/cpc/tag_list")) {
            this.tagUrl = data.getQueryParameter("tag_url");
            this.tagName = data.getQueryParameter("tag_name");
            this.checkContainer.setPos_value("cjutag2nd_" + this.tagUrl);
        }
        registerConnectionReceiver();
        this.titleView.setContentText(StringUtil.isEmptyString(this.tagName).booleanValue() ? "" : this.tagName);
        this.titleView.setSplitVisibility(0);
        this.titleView.setBackVisibility(0);
        this.titleView.setOnTitleBtnClick(new TaoHeadTitleView.TitleBtnListener() {
            @Override
            public void onTitleClick() {
                TaoSortActivity.this.finish();
            }
        });
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.scrollListener.setActivity(this);
        this.scrollListener.setExposeOnScroll(false);
        // Overscroll handling is left to the pull-to-refresh
        // container.
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Two columns per row.
        this.layoutManager = new GridLayoutManager(this, 2);
        this.layoutManager.setSpanSizeLookup(new OverridableSpanSizeLookup(this.recyclerView, this.layoutManager.getSpanCount()));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new DealListAdapter(this);
        this.adapter.setShowHeader(false);
        this.adapter.setShowBanner(false);
        this.recyclerView.setAdapter(this.adapter);
        this.pullRefreshView.setMode(1);
        this.pullRefreshView.setOnRefreshListener(this);
        trackTagExpose();
        this.floatBackTop.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
            @Override
            public void onBackTop() {
                TaoSortActivity.this.recyclerView.scrollToPosition(0);
                TaoSortActivity.this.animateTitleBar(false);
            }
        });
        // Tapping the error image retries from page 1 in mode 0, which replaces the list; it does
        // nothing while offline.
        this.noDataNetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkMonitor.isConnectedCached()) {
                    return;
                }
                TaoSortActivity.this.loadingDialog.show();
                TaoSortActivity.this.page = 1;
                TaoSortActivity.this.fetchDeals(0);
            }
        });
        // Threshold read by the scroll listener before it moves the title bar.
        this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    public final void loadFirstPage() {
        // The version name is sent with every request, so it is read before the first fetch.
        this.version = Application.getInstance().getVersionName();
        // No adapter means initIntentAndListeners returned early, so nothing is fetched.
        if (this.adapter == null) {
            return;
        }
        this.loadingDialog.show();
        fetchDeals(0);
    }

    /**
     * Gate for every fetch: offline with an empty list shows the network-error view, while offline
     * with items returns false and leaves the list as it is.
     */
    public final boolean canLoadDeals() {
        if (NetworkMonitor.isConnectedCached()) {
            return true;
        }
        if (this.deals.isEmpty()) {
            showError(0);
        }
        return false;
    }

    /**
     * Slides the title bar up by 50 dp to hide it, or back down to show it, over 300 ms, moving
     * the content layout in step so it fills the freed space. Calls that do not match the current
     * state, or that arrive while SCROLLING, do nothing.
     */
    public final void animateTitleBar(boolean hide) {
        if (hide && this.titleStatus == TitleStatus.OPEN) {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
            final int startHeight = layoutParams.height;
            final int titleHeight = DensityUtil2.dp2px(this, 50.0f);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.titleView, "translationY", 0.0f, -titleHeight);
            ofFloat.setDuration(300L);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Example: with a 150 px title and a content height of 1000 px, a frame at -75
                    // gives topMargin -75 and height 1075; the last frame gives -150 and 1150.
                    int floatValue = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    layoutParams.topMargin = floatValue;
                    layoutParams.height = startHeight - floatValue;
                    TaoSortActivity.this.contentLayout.setLayoutParams(layoutParams);
                    TaoSortActivity.this.titleStatus = TitleStatus.SCROLLING;
                    // The final animated value equals the end value of -titleHeight exactly, so CLOSE is
                    // only set on the last frame.
                    if (-floatValue == titleHeight) {
                        TaoSortActivity.this.titleStatus = TitleStatus.CLOSE;
                    }
                }
            });
            ofFloat.start();
        } else if (!hide && this.titleStatus == TitleStatus.CLOSE) {
            final LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
            // startHeight is the height left by the hide animation, for example 1150; the height
            // starts at 1150 - 150 - (-150) = 1150 and ends at 1000 when the value reaches 0.
            final int startHeight = layoutParams2.height;
            final int titleHeight = DensityUtil2.dp2px(this, 50.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.titleView, "translationY", -titleHeight, 0.0f);
            ofFloat2.setDuration(300L);
            ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int floatValue = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    layoutParams2.height = startHeight - titleHeight - floatValue;
                    layoutParams2.topMargin = floatValue;
                    TaoSortActivity.this.contentLayout.setLayoutParams(layoutParams2);
                    TaoSortActivity.this.titleStatus = TitleStatus.SCROLLING;
                    if (floatValue == 0) {
                        TaoSortActivity.this.titleStatus = TitleStatus.OPEN;
                    }
                }
            });
            ofFloat2.start();
        }
    }

    public final void bindViews() {
        // All later view lookups go through this inflated root, including the ViewStub used for
        // the offline banner.
        this.contentView = View.inflate(this, LayoutIds.activity_tao_sort, null);
        setContentView(this.contentView);
        // The dialog cannot be dismissed by touching outside it; showDeals or showError closes it.
        this.loadingDialog = new LoadingDialog4(this);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.titleView = (TaoHeadTitleView) ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_sort_activty_title);
        this.contentLayout = ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_sort_activty_content);
        this.pullRefreshView = (TaoPullRefreshRecyclerView) ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_sort_activty_pullrefreshrecyclerview);
        // The grid is the scrollable child of the pull-to-refresh container, not a separate view
        // in the layout.
        this.recyclerView = (SwipeRecyclerView) this.pullRefreshView.getRefreshableView();
        this.floatBackTop = (TaoFloatBackTop) ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_sort_activty_float_controller);
        this.checkContainer = (TaoCheckContainer) ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_sort_activty_check_container);
        this.noLayout = ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_no_layout);
        this.noDataNetImage = (ImageView) ListLayoutUtil.findView(this.contentView, ResourceIds2.tao_no_data_net);
    }

    /**
     * Mode i is 0 for the first load or a retry, 1 for pull-to-refresh and 2 for load-more; it is
     * only carried through to handleDealsResponse. A call made while a request is in flight, or
     * when canLoadDeals fails, is dropped.
     */
    public final void fetchDeals(final int i) {
        if (!this.loading || !canLoadDeals()) {
            return;
        }
        this.loading = false;
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 requestParams4 = new RequestParams4();
        requestParams4.putInt("page", this.page);
        requestParams4.putInt("per_page", 20);
        requestParams4.putString("url_name", this.tagUrl);
        requestParams4.putString("version", this.version);
        requestParams4.putString("order", this.order);
        int i2 = this.shopType;
        if (i2 != -1) {
            requestParams4.putInt("shop_type", i2);
        }
        CommonUtils2.addCommonParams(requestParams4);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(requestParams4.toQueryString(), "http://api.shop.example/shop_n_api/wl/taobaojingxuan/sub_deals"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int i3, String str) {
                // Reset first, so a failed or empty response still lets the next fetch run.
                TaoSortActivity.this.loading = true;
                // The page number advances after a 200 response with a body, so the next
                // mode 2 request asks for the following page. Every reload path sets page back to
                // 1 before fetching.
                if (i3 == 200 && !StringUtil.isEmptyString(str)) {
                    TaoSortActivity.this.page++;
                    TaoSortActivity.this.handleDealsResponse(i, str);
                    return;
                }
                // On a non-200 status or an empty body, page stays the same, so a later load-more
                // asks for it again.
                TaoSortActivity.this.showLoadEndOrError();
            }
        }, new Object[]{httpRequester});
    }

    /**
     * An i of 0 selects the no-network image and any other value the server-error image; the
     * refresh spinner and the dialog are closed either way.
     */
    public final void showError(int i) {
        this.noLayout.setVisibility(View.VISIBLE);
        this.pullRefreshView.onRefreshComplete();
        if (i == 0) {
            this.noDataNetImage.setImageResource(ResourceIds.app_net_no);
        } else {
            this.noDataNetImage.setImageResource(ResourceIds.app_server_error);
        }
        this.loadingDialog.dismiss();
    }

    /**
     * Success path: hides the error view and resets the footer to its normal state.
     */
    public final void showDeals() {
        this.noLayout.setVisibility(View.GONE);
        this.loadingDialog.dismiss();
        this.pullRefreshView.onRefreshComplete();
        ListLayoutUtil.updateFooter(this, this.recyclerView, 0, this.deals.size(), LoadingFooter.State.Normal);
    }

    @Override
    public void onPullDown() {
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float f) {
        PullRefreshCallbacks.onPullUp(this, f);
    }

    @Override
    public void onPullUpRelease(float f) {
        PullRefreshCallbacks.onPullUpRelease(this, f);
    }

    public void onTagExposed(String str) {
    }

    @Override
    public void setPageId(String str) {
    }

    @Override
    public void setPageName(String str) {
    }

    // Mode 2 appends the next page; any other mode replaces the list
    public final void handleDealsResponse(int i, String str) {
        // Any missing part (the parsed result, its objects, or a non-empty deals list) ends in
        // showLoadEndOrError and leaves the current list untouched.
        TaoDeal parseDeal = TaoJsonParser.parseDeal(str);
        if (parseDeal == null) {
            showLoadEndOrError();
            return;
        }
        TaoDeal.Meta meta = parseDeal.getMeta();
        if (meta != null) {
            // Meta is applied even when the deals turn out empty, so hasNext can become false and
            // stop further load-more fetches.
            this.totalCount = meta.getCount();
            this.hasNext = meta.getHas_next();
        }
        TaoDeal.Objects objects = parseDeal.getObjects();
        if (objects == null) {
            showLoadEndOrError();
            return;
        }
        List<Deal> deals = objects.getDeals();
        if (deals != null && !deals.isEmpty()) {
            if (i != 2) {
                this.deals.clear();
            }
            this.deals.addAll(deals);
            // The new page is also given to the scroll listener for exposure tracking.
            this.scrollListener.addExposeDeals(deals);
            this.adapter.setDeals(this.deals);
            this.adapter.notifyDataSetChanged();
            if (i != 2) {
                // A replacing load scrolls back to the top so the new first items are visible.
                this.recyclerView.smoothScrollToPosition(0);
            }
            showDeals();
            return;
        }
        showLoadEndOrError();
    }

    public final void showLoadEndOrError() {
        // With nothing loaded, an empty or failed response shows the server-error view; with items
        // already shown, it marks the end of the list.
        if (this.deals.isEmpty()) {
            showError(1);
        } else {
            ListLayoutUtil.updateFooter(this, this.recyclerView, 0, this.deals.size(), LoadingFooter.State.TheEnd);
        }
    }
}
