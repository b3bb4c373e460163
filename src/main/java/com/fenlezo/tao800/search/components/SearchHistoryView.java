/*
 * Shows past search keywords, stored as one semicolon-separated string in a settings store, as a
 * vertical list with a header row, one clickable row per keyword and a clear-history footer.
 * loadHistory rebuilds all rows from that string, and the keyword stored last is shown first.
 * Tapping a keyword opens the search results activity, finishes the hosting activity and records
 * click statistics. Tapping the footer empties the stored string, clears history on the stats
 * side, sends an exposure event, removes every row and then notifies the optional
 * ClearSearchHistoryListener.
 */
package com.fenlezo.tao800.search.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.StatHelper;
import unnamed.ExposeClickListener;
import unnamed.DimenUtils;
import unnamed.StatsTracker;
import unnamed.ExposeTracker;
import unnamed.SettingsStore;
import unnamed.BehaviorLogger;
import unnamed.StringUtil;

public class SearchHistoryView extends LinearLayout {
    private Context context;
    private LinearLayout layerLayout;
    private ClearFooterView footerView;
    private ClearSearchHistoryListener clearListener;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root attaches the layout to it, so root refers to this
        // view itself.
        ViewGroup root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.layer_search_history, this);
        this.layerLayout = (LinearLayout) root.findViewById(R.id.layer_searchv_history);
        layerLayout.removeAllViews();
        // The footer is built once and reused on every reload. Each loadHistory first removes all
        // children, which detaches it, so it can be added again without already having a parent.
        footerView = new ClearFooterView(this.context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空一下数据
                SettingsStore.getInstance().put("search_string", "");
                // With the stored string now empty, the next loadHistory takes the empty branch
                // and adds no rows.
                StatHelper.clearSearchHistory();
                // Records a click on the clear button of the search page as an exposure event.
                ExposeBean bean = new ExposeBean();
                bean.posType = "spage";
                bean.posValue = "spage";
                bean.modelname = "button";
                bean.modelItemIndex = "2";
                bean.modelId = "clear";
                bean.modelIndex = "1";
                bean.visit_type = "page_clicks";
                ExposeTracker.send(bean);

                // Rows are removed directly here rather than through loadHistory. The listener
                // runs after that, so during the callback getLayerSearchChildCount returns 0.
                layerLayout.removeAllViews();
                if (clearListener != null) {
                    clearListener.onClearHistory();
                }
            }
        });
        loadHistory();
    }

    public void loadHistory() {
        // Clearing first keeps repeated calls from duplicating rows.
        layerLayout.removeAllViews();
        //获取搜索历史里的关键字
        String searchHistoryStr = SettingsStore.getInstance().get("search_string");
        if (!StringUtil.isEmpty(searchHistoryStr)) {
            // String.split drops trailing empty strings, so "a;b;" gives ["a","b"] and ";;" gives
            // an empty array, which adds nothing at all.
            String[] searchArry = searchHistoryStr.split(";");
            if (searchArry != null) {
                int len = searchArry.length;
                if (len > 0) {
                    // Position -1 marks the header, which SearchItemView styles as a title and
                    // leaves without a click handler.
                    SearchItemView headerView = new SearchItemView(context, "搜索历史", -1);
                    layerLayout.addView(headerView);
                    // Entries are read from the end, so the newest stored keyword comes first; i
                    // is the zero-based display order. Example: "a;b;c" gives rows c(0), b(1),
                    // a(2).
                    for (int i = 0; i < len; i++) {
                        // An empty entry ends the method at once: rows already added stay, but the
                        // footer is not added. For example, "a;;b" shows the header and b, then
                        // stops at the empty middle entry.
                        if (StringUtil.isEmpty(searchArry[len - 1 - i])) {
                            return;
                        }
                        SearchItemView item = new SearchItemView(context, searchArry[len - 1 - i], i);
                        layerLayout.addView(item);
                    }

                    // The footer is reached only when every entry was non-empty.
                    layerLayout.addView(footerView);
                }
            }
        } else {
            layerLayout.removeAllViews();
        }
    }

    public void openSearch(String keyword) {
        // With a non-Activity context nothing happens. Otherwise the results screen is started for
        // the keyword and the current activity is closed.
        if(context instanceof Activity) {
            SearchResultActivity.invoke((Activity) context, keyword, -1);
            ((Activity) context).finish();
        }
    }

    /**
     * The count includes the header, the keyword rows and the footer, so two keywords report 4 and
     * a cleared list reports 0.
     */
    public int getLayerSearchChildCount() {
        if (layerLayout == null) return 0;
        return layerLayout.getChildCount();
    }

    /**
     * One row of the list; a position of -1 means the header, and 0 or more is the keyword's
     * display index.
     */
    class SearchItemView extends LinearLayout {
        private TextView titleText;
        private View splitLine;
        private String keyword = "";
        private int position = 0;

        public SearchItemView(Context context, String keyword, int position) {
            super(context);
            this.keyword = keyword;
            this.position = position;
            initView();
        }

        public void initView() {
            LayoutInflater.from(context).inflate(R.layout.list_item_search, this);
            titleText = (TextView) findViewById(R.id.tv_item_search_list);
            splitLine = findViewById(R.id.tv_item_search_list_split);
            //设置关键字
            titleText.setText(keyword);
            // Header style: dark text at 15sp and a full-width divider, with no click listener.
            if (this.position == -1) {
                titleText.setTextColor(Color.parseColor("#2B292A"));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                ((RelativeLayout.LayoutParams) splitLine.getLayoutParams()).leftMargin = 0;
            } else {
                ((RelativeLayout.LayoutParams) splitLine.getLayoutParams()).leftMargin = DimenUtils.dip2px(context, 10);
                // Keyword rows indent the divider by 10dp and are the only rows that get a click
                // handler.
                titleText.setOnClickListener(new ExposeClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The base listener's onClick runs first, before this row handles its own
                        // search.
                        super.onClick(v);
                        try {
                            // An empty keyword does nothing, so no search is opened and no click
                            // is tracked.
                            if (!TextUtils.isEmpty(keyword)) {
                                BehaviorLogger.log("searc", "search");
                                openSearch(keyword);
                                //埋点
                                String statsData = StatHelper.formatStatValue(keyword, 10);
                                // position is zero-based, so the stats use a 1-based index: the
                                // first displayed keyword sends "1", the same value
                                // getModelItemIndex returns.
                                StatsTracker.trackClick("search", "" + (position + 1), statsData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String getModelName() {
                        return "search";
                    }

                    @Override
                    public String getModelIndex() {
                        return "";
                    }

                    @Override
                    public String getModelItemIndex() {
                        return "" + (position + 1);
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }

                    @Override
                    public String getStaticKey() {
                        return "{\"pageid\":\"spage\"}";
                    }
                });
            }
        }
    }

    class ClearFooterView extends LinearLayout {
        private TextView clearText;

        public ClearFooterView(Context context) {
            super(context);
            initView();
        }

        public void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.list_search_foot, this);
            clearText = (TextView) findViewById(R.id.tv_item_search_list);
            clearText.setText("清除搜索记录");
            // setTextSize(float) reads its argument as sp; the value passed is DimenUtils.px2sp
            // applied to 7.
            clearText.setTextSize(DimenUtils.px2sp(context, 7));
            clearText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Called after the footer has cleared the stored history and removed every row.
     */
    public interface ClearSearchHistoryListener {
        public void onClearHistory();
    }

    public void setClearSearchHistory(ClearSearchHistoryListener listener) {
        this.clearListener = listener;
    }
}
