/*
 * Shows today's deal list, 20 per page and without a date parameter, in either a slide view or a
 * pull-to-refresh list, plus a left bottom button for separately loaded promotion data. onCreate
 * wires the views, applies mode 1, then starts the promotion request and the first page load.
 * onResume reapplies the mode so the promotion badge is recomputed. The badge depends on a click
 * time kept in PreferenceStore under "action_click_time", which is written when the left title
 * button opens the promotion page. isRequesting guards onLoadMore against overlapping loads and is
 * cleared only in refreshData.
 */
package com.fenlezo.tao800.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.ICacheDecision;
import com.fenlezo.android.framework.store.preference.PreferenceStore;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapter.DealListAdapter;
import com.fenlezo.tao800.adapter.SlideDealAdapter;
import com.fenlezo.tao800.api.ApiUrlBuilder;
import unnamed.RequestParams;
import com.fenlezo.tao800.components.OnSlideListener;
import com.fenlezo.tao800.components.PullListView;
import com.fenlezo.tao800.components.SlideView;
import com.fenlezo.tao800.models.Action;
import com.fenlezo.tao800.models.Deal;
import unnamed.LogUtil;
import unnamed.AppUtils;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoutiqueActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnSlideListener {

    /**
     * By the code, mode 1 shows the slide view and hides the list, and mode 2 shows the list and
     * hides the slide view.
     */
    int viewMode;// 1：大图，2：列表
    ListView listView;
    PullListView pullListView;
    SlideView slideView;
    DealListAdapter bigPicAdapter;
    SlideDealAdapter dealAdapter;
    List listData;
    List bigPicData;
    private Animation listAnimation;
    private Animation bigPicAnimation;
    boolean isLoading;
    boolean isRequesting;
    int page = 1;
    /**
     * Promotion data read by switchViewMode and onActionClick; switchViewMode treats null, or a
     * status other than 1, as no promotion.
     */
    Action action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listData = new ArrayList();
        bigPicData = new ArrayList();

        initLayout(R.layout.dis_today_boutique);
        pullListView = (PullListView) findViewById(R.id.list_model_boutique);
        pullListView.setMode(2);
        listView = (ListView) pullListView.getListView();
        slideView = (SlideView) findViewById(R.id.today_slideview);

        bindListeners();

        listAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        bigPicAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);

        // Also moves viewMode from its default 0 to 1, which onResume relies on; action is still
        // null here, so the left button starts without the promotion drawable.
        switchViewMode(1);

        page = 1;
        loadActionData();

        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // In mode 2 the list is visible, so tapping the title text resets the pull list before the
        // base class dispatches the title actions.
        if (viewMode == 2 && v == layout.titleText) {
            pullListView.reset();
        }
        super.onClick(v);
    }

    @Override
    protected void onActionClick(int action) {
        if (action == 4) {
            if (viewMode == 2) {
                switchViewMode(1);
            } else {
                switchViewMode(2);
            }
        } else if (action == 3) {
            // Opens the promotion page with deal id 0, then stores the current time in
            // milliseconds as the click time. this.action is read without a null check, so the
            // promotion must be loaded before this branch runs. Reapplying the mode afterwards
            // recomputes the badge from the new click time.
            WebviewActivity.start(this, this.action.wap_url, getResources().getString(R.string.webview_tittle), 0L);
            PreferenceStore.getInstance().put("action_click_time", String.valueOf(new Date().getTime()));
            switchViewMode(viewMode);
        }

    }

    final void switchViewMode(int mode) {
        // Badge count is action.activity_num when no click time is stored or
        // AppUtils.isNewer(action.date, clickTime) is true, otherwise -1. Without an action whose
        // status is 1, the left button is -1.
        String clickTime = PreferenceStore.getInstance().get("action_click_time");
        if (mode == 1) {
            if (action != null && action.status == 1) {
                if (action.status == 1) {
                    // With status 1 and no stored click time, the badge is activity_num (for
                    // example 3). Once a click is stored it becomes -1, unless AppUtils.isNewer
                    // reports action.date as newer than that time.
                    if (TextUtils.isEmpty(clickTime)) {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_list, action.activity_num);
                    } else if (AppUtils.isNewer(action.date, clickTime)) {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_list, action.activity_num);
                    }else {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_list, -1);
                    }
                }
            } else {
                setBottomButtons(-1, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_list, -1);
            }
            showListMode();
            viewMode = 1;
        } else {
            // Same badge rules as mode 1, but with the big-picture drawable on the right.
            if (action != null && action.status == 1) {
                if (action.status == 1) {
                    if (TextUtils.isEmpty(clickTime)) {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_bigpic, action.activity_num);
                    } else if (AppUtils.isNewer(action.date, clickTime)) {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_bigpic, action.activity_num);
                    }else {
                        setBottomButtons(R.drawable.btn_action, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_bigpic, -1);
                    }
                }
            } else {
                setBottomButtons(-1, getString(R.string.bottom_today_boutique), R.drawable.btn_mode_bigpic, -1);
            }
            showBigPicMode();
            viewMode = 2;
        }
    }

    /**
     * Any backType other than 1 lowers page by one, so page 3 becomes 2, undoing onLoadMore's
     * increment. The current mode's views are then reapplied and isRequesting is cleared.
     */
    final void refreshData(int backType) {
        if (backType != 1) {
            page--;
        }

        if (viewMode == 2) {
            showBigPicMode();
            isRequesting = false;
        } else {
            showListMode();
            // Outside mode 2, with backType other than 1, the slide view is hidden when bigPicData
            // is empty and shown otherwise.
            if (backType != 1) {
                if (AppUtils.isEmpty(bigPicData)) {
                    setBigPicVisible(true);
                } else {
                    setBigPicVisible(false);
                }
            }
            isRequesting = false;
        }
    }

    private void bindListeners() {
        pullListView.setOnRefreshListener(new BoutiquePullListener(this));
        layout.setOnLoadErrorListener(new BoutiqueLayoutListener(this));
        listView.setOnItemClickListener(this);
        slideView.setOnSlideListener(this);
    }

    /**
     * Fetches promotion data from a fixed endpoint with BoutiqueActionCallback as the only
     * consumer, and only when AppUtils reports a network connection.
     */
    private void loadActionData() {
        if (AppUtils.isNetworkAvailable(this)) {
            DataRequest.create("http.get").withParams(new Object[]{"http://m.api.deals.example/api/data/onesday"}).withConsumer(new BoutiqueActionCallback(this)).execute();
        }
    }

    /**
     * Builds the URL through ApiUrlBuilder from image_type, per_page 20 and page, and attaches
     * BoutiqueDealsListener and BoutiqueDealsHandler. A forced request sets a null cache decision
     * and calls executeForced; otherwise plain execute is used.
     */
    private void loadData(boolean isForceRefresh) {
        pullListView.setFooterVisible(false);
        layout.setLoadStats(1);
        RequestParams uriBuilder = new RequestParams();
        uriBuilder.put("image_type", "all");
        uriBuilder.put("per_page", 20);
        uriBuilder.put("page", page);
        LogUtil.log("---------- request url --------- " + ApiUrlBuilder.buildUrl(uriBuilder.getParams()));
        DataRequest request = DataRequest.create("http.get").withParams(new Object[]{ApiUrlBuilder.buildUrl(uriBuilder.getParams())}).withConsumer(new BoutiqueDealsListener(this)).withCachedConsumer(new BoutiqueDealsHandler(this));
        if (isForceRefresh) {
            request.withCacheDecision((ICacheDecision) null).executeForced();
        } else {
            request.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the parent activity handle Back when this screen runs inside one, such as the
        // MainTabActivity tab host.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the pull list and shows the slide view, refreshing it on every call, then records an
     * analytics event.
     */
    private void showListMode() {
        if (listView.isShown()) {
            listView.setVisibility(View.GONE);
        }
        if (slideView != null) {
            if (slideView.getVisibility() != View.VISIBLE) {
                slideView.setVisibility(View.VISIBLE);
            }
            slideView.refresh();
        }
        Analytics.onEvent(this, "bp", new String[0]);

    }

    /**
     * Hides the slide view and reveals the list with the slide-up animation; View.isShown also
     * checks ancestors, so the animation only plays when the list is not already on screen.
     */
    private void showBigPicMode() {
        if (slideView.getVisibility() == View.VISIBLE) {
            slideView.setVisibility(View.GONE);
        }
        if (!listView.isShown()) {
            listView.clearAnimation();
            listView.setAnimation(listAnimation);
            listView.setVisibility(View.VISIBLE);
            listView.startAnimation(listAnimation);
        }
        Analytics.onEvent(this, "bl", new String[0]);

    }

    /**
     * Opens the tapped deal, preferring wap_url over origin_url; a deal with neither does nothing,
     * and deal.id must parse as a long.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (bigPicAdapter != null) {
            Deal deal = bigPicAdapter.getItem(position);
            if (deal != null) {
                if (!StringUtils.isEmpty(deal.wap_url)) {
                    WebviewActivity.start(this, deal.wap_url, getResources().getString(R.string.webview_tittle), Long.parseLong(deal.id));
                } else if (!StringUtils.isEmpty(deal.origin_url)) {
                    WebviewActivity.start(this, deal.origin_url, getResources().getString(R.string.webview_tittle), Long.parseLong(deal.id));
                }
            }
        }
    }

    @Override
    public void onSlideClick(View v) {
        if (slideView != null) {
            if (dealAdapter != null) {
                // Looks up the deal at the slide view's current page and passes it, with the
                // clicked view, to BoutiqueSlideClickThread on its own thread.
                int position = slideView.getCurrentPosition();
                Deal deal = (Deal) dealAdapter.getItem(position);
                new BoutiqueSlideClickThread(this, deal, v).start();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page only when no request is running, so page 2 becomes 3, until
        // refreshData clears the flag.
        if (!isRequesting) {
            isRequesting = true;
            page++;
            loadData(true);
        }
    }

    /**
     * A true argument hides the slide view and false shows it.
     */
    private void setBigPicVisible(boolean isInvisible) {
        if (isInvisible) {
            slideView.setVisibility(View.GONE);
        } else {
            slideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the badge reflects a click time stored while the promotion page
        // was open.
        switchViewMode(viewMode);
    }
}
