/*
 * Shows the user's past search terms as a tappable list. The terms are kept as one
 * semicolon-separated string under a preferences key, with the newest term last. The constructor
 * inflates the layout and builds a footer that wipes the stored string and hides the panel, then
 * fills the rows from storage. A row tap, or the adapter callback onSearchClick, goes through
 * storeKey. storeKey moves the term to the end, saves, opens the result screen and finishes the
 * host activity.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SearchPageActivity;
import com.fenlezo.tao800.activities.SearchResultActivity;
import com.fenlezo.tao800.adapters.SearchAdapter;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;

public class SearchHistoryView extends LinearLayout implements SearchAdapter.onSearchItemClick {
    private LinearLayout mLayerSearchV;
    private Activity activity;
    private LinearLayout mLayerMain;
    private ArrayList<String> mSearchList;
    private FootView mSearchFootView;
    /**
     * Never reassigned here, so storeKey always passes -1 to SearchResultActivity.invoke.
     */
    private int SEARCH_STYLE = -1;
    private static final String SEARCH_STRING = "search_string";
    /**
     * Maximum number of stored terms; storeKey drops the oldest once this many are present.
     */
    private final int LIMIT = 20;
    private layerSearchVHistoryItem historyItem;
    private View mViewLine;

    public SearchHistoryView(Activity context) {
        super(context);
        activity = context;
        mLayerSearchV = (LinearLayout) ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.layer_search_history, this)).findViewById(R
                .id.layer_searchv_history);
        mLayerSearchV.removeAllViews();
        mSearchFootView = new FootView(context);
        mSearchFootView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Preferences.getInstance().save(SEARCH_STRING, "");
                mLayerMain.setVisibility(View.GONE);
                mLayerSearchV.removeAllViews();
            }
        });
        mLayerMain = (LinearLayout) findViewById(R.id.layer_searchv_history_title);
        mViewLine = (View) findViewById(R.id.view_searchh_line);
        // The divider line shows only when this preference reads exactly "1".
        if (Preferences.getInstance().get(IntentBundleFlag.IS_SEARCH_ZHIDESOU).equals("1")) {
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mViewLine.setVisibility(View.GONE);
        }
        initSearchHistory();
    }

    public void initSearchHistory() {
        String searchStr = Preferences.getInstance().get(SEARCH_STRING);
        if (StringUtil.isEmpty(searchStr)) {
            mLayerMain.setVisibility(View.GONE);
            mLayerSearchV.removeAllViews();
        } else {
            // newest entries are stored last, so list them in reverse order
            String[] strings = searchStr.split(";");
            for (int i = 0, len = strings.length; i < len; i++) {
                // Row index i counts from the newest term, so the last stored entry gets 0 and
                // later reports analytics position 1.
                historyItem = new layerSearchVHistoryItem(activity, strings[len - 1 - i], i);
                mLayerSearchV.addView(historyItem);
            }
            // The clear footer is added only when there is history, so an empty history shows
            // neither rows nor footer.
            mLayerSearchV.addView(mSearchFootView);
        }
    }



    /**
     * Empties the stored string and the in-memory list, but unlike the footer's click handler it
     * leaves the displayed rows and panel visibility unchanged.
     */
    public void clearSearchHistory() {
        Preferences.getInstance().save(SEARCH_STRING, "");
        if (mSearchList == null) {
            mSearchList = new ArrayList<String>();
        }
        mSearchList.clear();
    }

    class layerSearchVHistoryItem extends LinearLayout {
        private TextView t;
        private String key = "";
        private int i = 0;

        public layerSearchVHistoryItem(Context context, String text, int i) {
            super(context);
            key = text;
            this.i = i;
            init();
        }

        public void init() {
            LayoutInflater.from(activity).inflate(R.layout.list_item_search, this);
            t = (TextView) this.findViewById(R.id.tv_item_search_list);
            t.setText(key);
            t.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    try {
                        if (TextUtils.isEmpty(key)) {
                        } else {
                            PreferencesUtils.putString("searc", "search");
                            storeKey(key);
                            Analytics2.onEvent2("search", i + 1 + "", Tao800Util.encodeUrlAfterCut(key, 10));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            t.setOnTouchListener(new OnTouchListener() {

                // Both casts are attempted because the view can sit in either search activity; the
                // cast that does not match throws and is swallowed. Returning false lets the click
                // listener still fire.
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        ((SearchPageActivity) getContext()).inputManagerhide();
                    } catch (Exception e) {
                    }
                    try {
                        ((SearchResultActivity) getContext()).inputManagerhide();
                    } catch (Exception e) {
                    }

                    return false;
                }
            });
        }

    }

    public void storeKey(String msg) {
        String searchS = Preferences.getInstance().get(SEARCH_STRING);
        // Wrapping both sides in separators matches whole entries only. For example, "a;b;c" with
        // "b" becomes ";a;c;" and then "a;c"; a lone match leaves ";" and the history becomes
        // empty.
        if ((";" + searchS + ";").contains(";" + msg + ";")) {
            searchS = (";" + searchS + ";").replace(";" + msg + ";", ";");
            if (!searchS.equals(";")) {
                searchS = searchS.substring(1, searchS.length() - 1);
            } else
                searchS = "";
        }
        // Strips a leading separator so split does not produce an empty first entry that would
        // throw off the LIMIT count.
        if (searchS.length() > 0) {
            if (searchS.substring(0, 1).equals(";")) {
                searchS = searchS.substring(1, searchS.length());

            }
        }
        String[] strings = searchS.split(";");
        if (TextUtils.isEmpty(searchS))
            searchS += msg.trim();
        else {
            // drop the oldest entry once the history is full
            if (strings.length == LIMIT)
                searchS = searchS.substring(strings[0].length() + 1, searchS.length());
            searchS += ";" + msg.trim();
        }
        // Saved before navigation, so the result screen launch and finish happen after the history
        // is persisted.
        Preferences.getInstance().save(SEARCH_STRING, searchS);
        SearchResultActivity.invoke(activity, msg, SEARCH_STYLE);
        activity.finish();

    }


    /**
     * 搜索
     *
     * @param key
     * @param position
     */
    public void onSearchClick(String key, int position) {
        try {
            if (TextUtils.isEmpty(key)) {
            } else {
                PreferencesUtils.putString("searc", "search");
                storeKey(key);
                // Unlike a row tap, this sends the full key through encodeUrl with the adapter's
                // 1-based position.
                Analytics2.onEvent2("search", position + 1 + "", Tao800Util.encodeUrl(key));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FootView extends LinearLayout {
        private TextView mText;

        public FootView(Context context) {
            super(context);
            init();
        }

        public void init() {
            LayoutInflater.from(getContext()).inflate(R.layout.list_search_foot, this);
            mText = (TextView) this.findViewById(R.id.tv_item_search_list);
            // The fixed label reads "clear search history".
            mText.setText("清除搜索记录");
            mText.setTextSize(16.0f);
            mText.setGravity(Gravity.CENTER);
        }

    }


}
