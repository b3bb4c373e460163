/*
 * Search entry screen: it loads a keyword history stored as one ';'-joined string in preferences,
 * shows it in a list, and sends a typed keyword, a tapped history entry or the presenter-supplied
 * hint to the result screen. Each accepted search moves the keyword to the front of the in-memory
 * history and rewrites the stored string. The history list, its adapter and the delete buttons all
 * read and change the shared searchHistory field. The result screen is started for result with
 * request code 0, and its answer decides whether this screen reopens the keyboard or closes.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.KeyboardUtil;
import unnamed.LayoutRes;
import unnamed.PreferenceUtil;
import unnamed.SearchPresenter;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.ToastUtil;
import unnamed.ViewIdResources;

/**
 * 搜索Activity
 */
public class PintuanSearchActivity extends PintuanBaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SearchPresenter.PopupInterface {
    /**
     * Preference key, in the "_pintuan" store, for the whole history saved as one string joined
     * with ';'.
     */
    private final static String PINTUAN_SEARCH_HISTORY = "sp_pintuan_search_history";
    /**
     * Hint word from setSearchHint, used as the keyword when the box is empty; it is reset to ""
     * when no hint word arrives, so an empty box then leads to the "no key" toast.
     */
    public String defaultHint;
    /**
     * Backing list for HistoryAdapter, newest first; an index in this list is the same as a row
     * position in historyList.
     */
    public List<String> searchHistory = new ArrayList<String>();
    public EditText searchEdit;
    public TextView clearButton;
    public ListView historyList;
    public TextView historyTagView;
    public SearchPresenter presenter;
    public HistoryAdapter historyAdapter;

    /**
     * A null or empty key only shows a toast; otherwise the result screen is opened first and the
     * key is then saved to history.
     */
    public final void search(String key) {
        if (!TextUtils.isEmpty(key)) {
            PintuanSearchResultActivity.invoke(this, key);
            saveSearchHistory(key);
        } else {
            ToastUtil.show(getString(StringResourceIds.pintuan_search_no_key), false);
        }
    }

    /**
     * Appends to the in-memory list rather than replacing it, so it must run once, before
     * initViews builds the adapter. A stored "a;b" gives the entries "a" and "b"; a missing or
     * empty value leaves the list unchanged.
     */
    public final void loadSearchHistory() {
        String search = PreferenceUtil.getString("_pintuan", PINTUAN_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(search)) {
            String[] s = search.split(";");
            searchHistory.addAll(new ArrayList<String>(Arrays.asList(s)));
        }
    }

    /**
     * Binds the views, routes text and editor events to this activity and opens the keyboard; it
     * relies on loadSearchHistory having already filled searchHistory.
     */
    public final void initViews() {
        searchEdit = (EditText) findViewById(ViewIdResources.et_search);
        clearButton = (TextView) findViewById(ViewIdResources.tv_clear);
        TextView searchButton = (TextView) findViewById(ViewIdResources.tv_search_btn);
        historyList = (ListView) findViewById(ViewIdResources.list);
        historyTagView = (TextView) findViewById(ViewIdResources.tv_history_tag);
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        refreshHistoryView();
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        historyList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapped history entries are searched exactly as stored, without normalizeKeyword.
                search(searchHistory.get(position));
            }
        });
        historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.i("PintuanSearchActivity", "onScrollStateChanged scrollState" + scrollState);
                // Hides the keyboard once the history list stops scrolling, so the keyboard does
                // not cover the entries.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    KeyboardUtil.hideKeyboard(searchEdit);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.i("PintuanSearchActivity", "onScroll");
            }
        });
        searchEdit.setCursorVisible(true);
        searchEdit.requestFocus();
        // Focus is requested again and the keyboard shown from a runnable posted 100 ms later,
        // rather than during onCreate itself.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                KeyboardUtil.showKeyboard(searchEdit);
            }
        }, 100);

        if (searchHistory.isEmpty()) {
            historyTagView.setVisibility(View.GONE);
        } else {
            historyTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trims whitespace and removes every ';', so a typed keyword cannot split into several entries
     * when the history string is split later; null or empty gives "". Example: "  red;shoe "
     * becomes "redshoe".
     */
    public final String normalizeKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            return keyword.trim().replaceAll(";", "");
        }
        return "";
    }

    /**
     * Removing an equal entry before inserting at index 0 removes any duplicate, so searching
     * "tea" again moves it to the front instead of adding a second copy.
     */
    public final void saveSearchHistory(String key) {
        if (!TextUtils.isEmpty(key)) {
            searchHistory.remove(key);
            searchHistory.add(0, key);
            if (searchHistory.size() > 10) {
                for (int i = 10; i < searchHistory.size(); i++) {
                    searchHistory.remove(i);
                }
            }
            // Written on every save; the ';' join matches the split in loadSearchHistory.
            PreferenceUtil.putString("_pintuan", PINTUAN_SEARCH_HISTORY, TextUtils.join(";", searchHistory));
        }
    }

    /**
     * Hides both the list and its header when there is no history; otherwise shows them and
     * refreshes the adapter. onResume calls it so keywords added by search() appear on returning
     * from the result screen.
     */
    public final void refreshHistoryView() {
        if (searchHistory.isEmpty()) {
            historyList.setVisibility(View.GONE);
            historyTagView.setVisibility(View.GONE);
        } else {
            historyTagView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setSearchHint(String pblackWord) {
        if (TextUtils.isEmpty(pblackWord)) {
            searchEdit.setHint(getString(StringResourceIds.pintuan_search_hint));
            defaultHint = "";
        } else {
            searchEdit.setHint(pblackWord);
            defaultHint = pblackWord;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used by PintuanSearchResultActivity.invoke. RESULT_OK comes
        // from tapping the search box or icon on the result screen, so the keyboard is reopened
        // for editing; any other result, including RESULT_CANCELED from its back controls, closes
        // this screen as well.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEdit.requestFocus();
                        KeyboardUtil.showKeyboard(searchEdit);
                    }
                }, 100);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.img_back) {
            // The keyboard is hidden before finishing; clearing the text also hides the clear
            // button through onTextChanged.
            KeyboardUtil.hideKeyboard(searchEdit);
            finish();
        } else if (v.getId() == ViewIdResources.tv_clear) {
            searchEdit.setText("");
        } else if (v.getId() == ViewIdResources.tv_search_btn) {
            // The typed text is normalized first; if nothing remains, defaultHint is searched, and
            // search() shows the toast when that is empty too.
            String search = normalizeKeyword(searchEdit.getText().toString());
            search(TextUtils.isEmpty(search) ? defaultHint : search);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window created there.
        setTheme(StyleRes.ContentOverlay);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(LayoutRes.pintuan_activity_search);
        // History must be loaded before initViews so the first refreshHistoryView sees the
        // entries.
        loadSearchHistory();
        initViews();
        // Created after initViews because setSearchHint, the PopupInterface method, writes to
        // searchEdit.
        presenter = new SearchPresenter(this, this);
        presenter.start();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the box holds text.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search or done action, or a hardware Enter on key-down only, so
        // the matching key-up returns false and does not search twice. Any other action returns
        // false and is left to the editor.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String search = normalizeKeyword(searchEdit.getText().toString());
            search(TextUtils.isEmpty(search) ? defaultHint : search);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistoryView();
    }

    /**
     * Adapter over searchHistory; each row shows one keyword and a delete icon.
     */
    public class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchHistory.size();
        }

        @Override
        public String getItem(int position) {
            return searchHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A row is inflated only when no recycled view is given; its ViewHolder is kept as the
            // view's tag for later binds.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        LayoutRes.pintuan_item_pintuan_search_history, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIdResources.text);
                holder.deleteView = (ImageView) convertView.findViewById(ViewIdResources.delete_iv);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.titleView.setText(getItem(position));
            // The listener is replaced on every bind, so a recycled row deletes the entry at the
            // position it currently shows.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Removal rewrites the stored string at once and refreshes the rows; when
                        // the last entry goes, only the header is hidden and the list stays
                        // visible with no rows.
                        searchHistory.remove(position);
                        PreferenceUtil.putString("_pintuan", PINTUAN_SEARCH_HISTORY, TextUtils.join(";", searchHistory));
                        HistoryAdapter.this.notifyDataSetChanged();
                        if (searchHistory.isEmpty()) {
                            historyTagView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
            public ImageView deleteView;
        }
    }
}
