/*
 * Shows the deals the list API returns for the "tomorrow" date, 20 per page, in either a slide
 * view or a pull-to-refresh list. Before 17:00 only the empty-state view is shown and nothing is
 * requested. onResume and the left title button call refreshTomorrowState, and once it reports
 * open they set isRequesting, reset page to 1 and call loadData. isRequesting is the shared guard
 * against overlapping loads: it is set before each load and cleared only in refreshData. The right
 * title button toggles viewMode through switchViewMode.
 */
package com.fenlezo.tao800.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.ICacheDecision;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapter.DealListAdapter;
import com.fenlezo.tao800.adapter.SlideDealAdapter;
import com.fenlezo.tao800.api.ApiUrlBuilder;
import unnamed.RequestParams;
import com.fenlezo.tao800.components.OnSlideListener;
import com.fenlezo.tao800.components.PullListView;
import com.fenlezo.tao800.components.SlideView;
import com.fenlezo.tao800.models.Deal;
import unnamed.LogUtil;
import unnamed.AppUtils;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdvanceActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnSlideListener {

    /**
     * By the code, mode 1 shows the slide view and hides the list (showListMode), and mode 2 shows
     * the list and hides the slide view (showBigPicMode).
     */
    private int viewMode;// 1：大图，2：列表
    ListView listView;
    PullListView pullListView;
    SlideView bigPicView;
    DealListAdapter bigPicAdapter;
    SlideDealAdapter dealAdapter;
    List listData;
    List bigPicData;
    private Animation slideAnimation;
    boolean isLoading;
    boolean isRequesting;
    /**
     * One-based page number sent with each request; onLoadMore raises it and refreshData can roll
     * it back.
     */
    int page = 1;
    /**
     * Set on the first resume during open hours so that later resumes don't reload; the left title
     * button reloads regardless of it.
     */
    private boolean isInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listData = new ArrayList();
        bigPicData = new ArrayList();

        initLayout(R.layout.dis_tomorrow_notice);

        pullListView = (PullListView) findViewById(R.id.list_model_notice);
        pullListView.setMode(2);
        listView = (ListView) pullListView.getListView();
        bigPicView = (SlideView) findViewById(R.id.big_pic_model_notice);

        bindListeners();

        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        // Only records the mode here; the views are arranged later, when refreshTomorrowState runs
        // from onResume and calls switchViewMode.
        viewMode = 1;
    }

    @Override
    public void onClick(View v) {
        // In mode 2 the list is visible, so tapping the title text resets the pull list before the
        // base class dispatches the title-button actions.
        if (viewMode == 2 && v == layout.titleText) {
            pullListView.reset();
        }

        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isOpen = refreshTomorrowState();
        // A resume before 17:00 leaves isInitialized false, so a later resume after the cut-off
        // can still trigger the first page-1 load.
        if (isOpen && !isInitialized) {
            isInitialized = true;
            isRequesting = true;
            page = 1;
            loadData(true);
        }
    }

    // tomorrow's deals are only shown from 17:00 on
    private boolean refreshTomorrowState() {
        Date date = new Date(System.currentTimeMillis());
        // Date.getHours uses the device's local time zone, so the cut-off follows the device
        // clock: 16:59 is closed and 17:00 is open.
        int hours = date.getHours();
        boolean isOpen = false;
        if (hours >= 17) {
            findViewById(R.id.data_none).setVisibility(View.GONE);
            findViewById(R.id.data_show).setVisibility(View.VISIBLE);
            // Reapplies the current mode so the data views are arranged each time the content
            // becomes visible.
            switchViewMode(viewMode);
            setBottomButtons(-1, getString(R.string.bottom_tomorrow_notice), R.drawable.btn_mode_list, -1);
            isOpen = true;
        } else {
            findViewById(R.id.data_show).setVisibility(View.GONE);
            findViewById(R.id.data_none).setVisibility(View.VISIBLE);
            // Passes -1 instead of the mode-toggle drawable while closed.
            setBottomButtons(-1, getString(R.string.bottom_tomorrow_notice), -1, -1);
        }
        return isOpen;
    }

    @Override
    protected void onActionClick(int action) {
        // Action 4 (right title button) flips between the two modes; action 3 (left) re-checks the
        // hour and starts a fresh page-1 load unless a request is already running.
        if (action == 4) {
            if (viewMode == 2) {
                switchViewMode(1);
            } else {
                switchViewMode(2);
            }
        } else if (action == 3) {
            boolean isOpen = refreshTomorrowState();
            if (isOpen && !isRequesting) {
                isRequesting = true;
                isInitialized = true;
                page = 1;
                loadData(true);
            }
        }
    }

    /**
     * Sets the bottom-bar icon for the target mode, rearranges the views, then stores the mode, so
     * callers can pass the current viewMode to reapply it.
     */
    private void switchViewMode(int mode) {
        if (mode == 1) {
            setBottomButtons(-1, getString(R.string.bottom_tomorrow_notice), R.drawable.btn_mode_list, -1);
            showListMode();
            viewMode = 1;
        } else {
            setBottomButtons(-1, getString(R.string.bottom_tomorrow_notice), R.drawable.btn_mode_bigpic, -1);
            showBigPicMode();
            viewMode = 2;
        }
    }

    /**
     * Any backType other than 1 undoes the page++ from onLoadMore, so page 3 becomes 2 while page
     * 1 stays 1. The current mode's views are then reapplied, and isRequesting is always cleared
     * so another load can start.
     */
    final void refreshData(int backType) {
        if (backType != 1) {
            if (page != 1) {
                page--;
            }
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
        pullListView.setOnRefreshListener(new AdvancePullListener(this));
        layout.setOnLoadErrorListener(new AdvanceLayoutListener(this));
        listView.setOnItemClickListener(this);
        bigPicView.setOnSlideListener(this);
    }

    /**
     * Builds the URL through ApiUrlBuilder from image_type, per_page 20, page and date, and
     * attaches AdvanceDealsListener as consumer and AdvanceDealsHandler as cached consumer. A
     * forced request sets a null cache decision and calls executeForced; otherwise plain execute
     * is used.
     */
    private void loadData(boolean isForceRefresh) {
        pullListView.setFooterVisible(false);
        layout.setLoadStats(1);
        RequestParams uriBuilder = new RequestParams();
        uriBuilder.put("image_type", "all");
        uriBuilder.put("per_page", 20);
        uriBuilder.put("page", page);
        uriBuilder.put("date", "tomorrow");
        LogUtil.log("---------- request url --------- " + ApiUrlBuilder.buildUrl(uriBuilder.getParams()));
        DataRequest request = DataRequest.create("http.get").withParams(new Object[]{ApiUrlBuilder.buildUrl(uriBuilder.getParams())}).withConsumer(new AdvanceDealsListener(this)).withCachedConsumer(new AdvanceDealsHandler(this));
        if (isForceRefresh) {
            request.withCacheDecision((ICacheDecision) null).executeForced();
        } else {
            request.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the hosting tab activity when there is one.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the pull list and shows the slide view, refreshing it on every call even if it was
     * already visible, then records an analytics event.
     */
    private void showListMode() {
        if (listView.isShown()) {
            listView.setVisibility(View.GONE);
        }
        if (bigPicView != null) {
            if (bigPicView.getVisibility() != View.VISIBLE) {
                bigPicView.setVisibility(View.VISIBLE);
            }
            bigPicView.refresh();

        }
        Analytics.onEvent(this, "ap", new String[0]);

    }

    /**
     * Hides the slide view and reveals the list with the slide-up animation; View.isShown also
     * checks ancestor visibility, so the animation only plays when the list is not already on
     * screen.
     */
    private void showBigPicMode() {
        if (bigPicView.getVisibility() == View.VISIBLE) {
            bigPicView.setVisibility(View.GONE);
        }
        if (!listView.isShown()) {
            listView.clearAnimation();
            listView.setAnimation(slideAnimation);
            listView.setVisibility(View.VISIBLE);
            listView.startAnimation(slideAnimation);
        }
        Analytics.onEvent(this, "al", new String[0]);

    }

    /**
     * Opens the tapped deal in WebviewActivity, preferring wap_url and falling back to origin_url;
     * a deal with neither does nothing. deal.id must parse as a long, or Long.parseLong throws.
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
        if (bigPicView != null) {
            if (dealAdapter != null) {
                // Looks up the deal at the slide view's current page and hands it, with the
                // clicked view, to AdvanceSlideClickThread, started on its own thread.
                int position = bigPicView.getCurrentPosition();
                Deal deal = (Deal) dealAdapter.getItem(position);
                new AdvanceSlideClickThread(this, deal, v).start();
            }
        }

    }

    @Override
    public void onLoadMore() {
        // Loads the next page only when no request is running, so page 2 becomes 3; the flag stays
        // set until refreshData clears it.
        if (!isRequesting) {
            isRequesting = true;
            page++;
            loadData(true);
        }
    }

    /**
     * A true argument hides the slide view and false shows it, opposite to what the word visible
     * suggests.
     */
    private void setBigPicVisible(boolean isInvisible) {
        if (isInvisible) {
            bigPicView.setVisibility(View.GONE);
        } else {
            bigPicView.setVisibility(View.VISIBLE);
        }
    }
}
