/*
 * Shows the stored search history as tappable keyword items under a title row that holds a clear
 * button. The constructor inflates the layout and builds the title row. It then reads the
 * semicolon-separated history string from KeyValueStore and adds up to ten entries, taken from the
 * end, to the flow layout. Tapping an item records tracking and runs searchKeyword. That method
 * opens the scheme URL mapped in keyUrls when the trimmed keyword is there, or a search result
 * page otherwise, and then finishes the activity. Clearing goes through a confirm dialog that
 * empties both the views and the stored string, then notifies clearCallback.
 */
package com.fenlezo.tao800.search.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.share.components.FlowLayout;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.util.HashMap;

import unnamed.CommonUtils2;
import unnamed.DensityUtil2;
import unnamed.ExposeTracker2;
import unnamed.KeyValueStore;
import unnamed.MessageDialog;
import unnamed.PageStatistics;
import unnamed.PreferenceUtil;
import unnamed.SearchListUtil;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;

/**
 * 搜索历史记录视图
 */
public class SearchLiShiView extends LinearLayout {
    public FlowLayout flowLayout;
    public LinearLayout titleLayout;
    /**
     * Maps trimmed keywords to scheme URLs; while it is null, every search goes to the result
     * page.
     */
    public HashMap<String, String> keyUrls;
    /**
     * Set only when the context is an Activity; the title views, the dialog and searches all use
     * it, so the view must be built with an Activity context.
     */
    public Activity activity;
    public ClearHistoryCallback clearCallback;

    public SearchLiShiView(Context context) {
        this(context, null);
    }

    public SearchLiShiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLiShiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Inflation comes first because initTitle and loadHistory look up views in this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_search_view_sousuo_lishi, this);
        initTitle();
        loadHistory();
    }

    public final TextView createTitleView() {
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtil2.dip2px(activity, 3.5f);
        params.gravity = Gravity.LEFT;
        params.weight = 1;
        textView.setLayoutParams(params);
        textView.setPadding(10, 15, 0, 0);
        textView.setGravity(Gravity.LEFT);
        textView.setText("搜索历史");
        return textView;
    }

    public final ImageView createClearButton() {
        ImageView clearButton = new ImageView(activity);
        clearButton.setImageResource(R.drawable.search_clear_history);
        // 100 px wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = DensityUtil2.dip2px(activity, 2.5f);
        layoutParams.gravity = Gravity.CENTER;
        clearButton.setLayoutParams(layoutParams);
        clearButton.setPadding(0, 15, 0, 0);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the dialog opens, so it counts even if the user
                // cancels.
                StatisticModel statistic = new StatisticModel();
                statistic.posType = "spage";
                statistic.posValue = "spage";
                statistic.modelId = "";
                statistic.modelItemIndex = "";
                statistic.modelIndex = "1";
                statistic.visitType = "page_clicks";
                statistic.modelName = "clear_history";
                PageStatistics.sendWithReferInfo(statistic, 3);
                showClearConfirmDialog();
            }
        });
        return clearButton;
    }

    public final void initTitle() {
        titleLayout = (LinearLayout) findViewById(R.id.title_search_sousuo_lishi);
        titleLayout.addView(createTitleView());
        titleLayout.addView(createClearButton());
    }

    public void setTitleOfZhidesou(boolean value) {
        if (value) {
            this.titleLayout.setVisibility(View.VISIBLE);
        } else {
            this.titleLayout.setVisibility(View.GONE);
        }
    }

    public void loadHistory() {
        flowLayout = findViewById(R.id.layer_search_lishi_flowlayout);
        // An empty or missing string hides the title row and adds no items.
        final String historyString = KeyValueStore.getInstance().getString("search_string");
        if (StringUtil.isEmptyString(historyString)) {
            setTitleOfZhidesou(false);
            return;
        }
        // The loop reads from the end of this array, so the last stored entries come first; e.g.
        // "a;b;c" shows c, b, a.
        final String[] history = historyString.split(";");
        if (history == null)
            return;
        final int len = history.length;
        if (len <= 0) {
            return;
        }
        final int MAX_ITEM_COUNT = 10;
        // At most ten items; e.g. with 15 entries it shows indexes 14 down to 5.
        int count = len > MAX_ITEM_COUNT ? MAX_ITEM_COUNT
                : len;
        for (int i = 0; i < count; i++) {
            // Copied to finals for the listener below; position + 1 is the one-based index
            // reported to tracking.
            final int position = i;
            final String keyword = history[len - 1 - i];
            // An empty entry ends the whole loop rather than being skipped; split keeps leading
            // empty strings, so ";a" shows a and then stops.
            if (StringUtil.isEmptyString(history[len - 1 - i])) {
                return;
            }
            RelativeLayout itemView = new HistoryItemView(getContext(), history[len - 1 - i]);
            itemView.setLayoutParams(new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(new TrackedClickListener() {

                public String getModelName() {
                    return "search";
                }

                @Override
                public String getModelIndex() {
                    return "";
                }

                public String getModelItemIndex() {
                    return (position + 1) + "";
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    try {
                        if (!TextUtils.isEmpty(keyword)) {
                            // Runs only for a non-empty keyword; an exception from these calls is
                            // printed and the click otherwise ignored.
                            PreferenceUtil.save("searc", "search");
                            searchKeyword(keyword);
                            ExposeTracker2.trackClick("search", (position + 1) + "", CommonUtils2.urlEncodeTruncated(keyword, 10));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String getStaticKey() {
                    return SearchPageActivity.buildSourceIdParams(keyword);
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }
            });
            // Items are appended without clearing flowLayout first.
            flowLayout.addView(itemView);
        }
    }

    public int getFlowLayoutChildCount() {
        if (flowLayout == null) {
            return 0;
        }
        return flowLayout.getChildCount();
    }

    public final void showClearConfirmDialog() {
        MessageDialog.Builder dialog = new MessageDialog.Builder(activity);
        dialog.setMessage("确认删除全部历史记录？");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Hides the title, removes the items and overwrites the stored string with an
                // empty one, so the next loadHistory finds nothing; the callback runs only after
                // the data is gone.
                setTitleOfZhidesou(false);
                flowLayout.removeAllViews();
                // clear search history data
                KeyValueStore.getInstance().putString("search_string", "");
                CommonUtils2.clearLastSearch();
                if (clearCallback != null) clearCallback.onHistoryCleared();
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

    /**
     * 实现搜索事件
     */
    public void searchKeyword(String key) {
        // The lookup uses the trimmed key, but the result page receives the key as given.
        if (keyUrls != null && keyUrls.containsKey(key.trim())) {
            SearchListUtil.saveSearchHistory(key.trim());
            SchemeHelper.startFromAllScheme(activity, keyUrls.get(key.trim()));
        } else {
            SearchResultActivity.invoke(activity, key, -1);
        }
        // Both paths finish the activity, so the screen closes after any search.
        activity.finish();
    }

    public void setKeyUrls(HashMap<String, String> keyUrls) {
        this.keyUrls = keyUrls;
    }

    public HashMap<String, String> getKeyUrls() {
        return keyUrls;
    }

    public class HistoryItemView extends RelativeLayout {

        public HistoryItemView(Context context, String keyword) {
            super(context);
            setItemText(keyword);
        }

        /**
         * 设置搜索内容
         */
        @SuppressLint("SetTextI18n")
        public void setItemText(String text) {
            LayoutInflater.from(getContext()).inflate(R.layout.layer_searchlishi_new_item, this);
            findViewById(R.id.lishi_search_item);
            final TextView textView = (TextView) findViewById(R.id.tv_search_lishi_item);
            // Prefixing "" turns a null keyword into the text "null" instead of throwing.
            textView.setText("" + text);
        }
    }

    public void setClearSearchHistory(ClearHistoryCallback callback) {
        // The callback runs after a confirmed clear, once the stored history is empty.
        clearCallback = callback;
    }

    public interface ClearHistoryCallback {
        void onHistoryCleared();
    }
}
