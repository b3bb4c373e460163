/*
 * Shows the search entry screen and turns whatever the user submits into a call to
 * SearchResultActivity. The "style" extra picks the window theme, the title colours, the entry
 * animations and the way the screen closes. A background thread builds two sub views, and mHandler
 * attaches them on the main thread. Typing fetches suggestions through loadRecommendKeys, and
 * handlerData fills the list with them. Each submit path goes through storeKey, which saves the
 * key into a semicolon-joined history in Preferences, opens the results screen and finishes.
 * onCreate must call initExtra before setView, and initView before setListener.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.SearchRecommendAdapter;
import com.fenlezo.tao800.components.SearchHistoryView;
import com.fenlezo.tao800.components.SearchZhiDeSouView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchPageActivity 搜索页面
 */

public class SearchPageActivity extends BaseListActivity4 implements TextWatcher,
        TextView.OnEditorActionListener, SearchRecommendAdapter.onSearchRecommendItemClick {

    private RelativeLayout mRelaySearchMainTitle;
    private LinearLayout mLinlaySearchCancel;
    private EditText mSearchEditText;
    private SearchZhiDeSouView mSearchZhiDeSouView;
    private LinearLayout mLayerSearchPHistory;
    /**
     * Static so that the static setZhiDeSouGONE and setZhiDeSouVISIBLE can reach it; onDestroy
     * nulls it only when it still holds this instance's view.
     */
    private static LinearLayout mLayerSearchZhiDeSou;
    private static LinearLayout mLinlayZhiDeSou;
    private RelativeLayout mLayerVoice;
    private TextView mSearchCancelTv;
    private TextView mSearchTv;
    /**
     * Preferences key for the history string: entries are joined by ";" with the oldest first and
     * the newest last.
     */
    private static final String SEARCH_STRING = "search_string";
    /**
     * Largest number of history entries storeKey keeps; at 20 entries the oldest one is dropped
     * before the new key is appended.
     */
    private final int LIMIT = 20;
    private String mGoodsSum = "";
    private String mSearchDefaultTextSearch = "";
    /**
     * Style handed to SearchResultActivity; it stays -1 unless initExtra sets it to 0 or 1, and it
     * also stays -1 on the low-memory path.
     */
    private int SEARCH_STYLE = -1;
    /**
     * Copied from the "style" extra, -1 when the extra is absent; values 0 to 3 choose the theme,
     * the colours and the exit path in finishSearch.
     */
    private int INTENT_STYLE = -1;
    private SearchHistoryView mSearchHistoryView;
    private ListView mSearchRecommendListView;
    private SearchRecommendAdapter mSearchRecommendAdapter;
    private ArrayList<String> mSearchList;
    private View mSearchBar;
    private View mTitleBar;
    private Animation translateAnimationRightIn;
    private Animation translateAnimationRightOut;
    private Animation translateAnimationBottonOut;
    private Animation translateAnimationBottonOutFill;
    private Animation translateAnimationBottonIn;
    private Animation translateAnimationLeftIn;
    private Animation translateAnimationNo;
    String refer = "search";
    private RelativeLayout mLinlaySearchPageBotton;
    private Thread mThread;
    // Builds the heavy sub views off the UI thread, then hands them to mHandler
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mSearchZhiDeSouView = new SearchZhiDeSouView(SearchPageActivity.this);
            mSearchHistoryView = new SearchHistoryView(SearchPageActivity.this);
            // Only the view construction runs on mThread; the views are attached later, in
            // handleMessage on the handler's thread.
            mHandler.obtainMessage(0).sendToTarget();
        }
    };
    /**
     * Created during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Null once onDestroy has cleared the static field, so views that finish
                    // building after the screen is gone are not attached.
                    if (mLayerSearchZhiDeSou == null) {
                        break;
                    }
                    mLayerSearchZhiDeSou.addView(mSearchZhiDeSouView);
                    mLayerSearchPHistory.addView(mSearchHistoryView);

                    // Style 1 slides the search button in from the right and the bottom area up
                    // from below. Other styles run the zero-distance animation only so that its
                    // end listener opens the keyboard.
                    if (INTENT_STYLE == 1) {
                        mSearchTv.startAnimation(translateAnimationRightIn);
                        mSearchTv.setVisibility(View.VISIBLE);

                        mLinlaySearchPageBotton.startAnimation(translateAnimationBottonIn);
                    } else {
                        mLinlaySearchPageBotton.startAnimation(translateAnimationNo);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // setTheme inside initExtra affects only views inflated after it, so it has to run before
        // setView.
        initExtra();
        showRefresh = false;
        needFlushCache = false;
        setView(R.layout.layer_searchpage);

        initView();
        setListener();
        initViewTheme();
        // Shows the keyboard and loads the saved history before addView starts the background
        // thread.
        goSearch();
        LoadKey();
        addView();

        setPageName("spage");
        setPageId("spage");
    }

    @Override
    protected void onResume() {
        // The keyboard is requested again on every resume, not just on first creation.
        inputManagershow();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Each static field is compared with this activity's own view, so a view set by a newer
        // instance is not cleared by an older instance's destroy.
        if (mLayerSearchZhiDeSou == findViewById(R.id.layer_searchp_zhidesou)) {
            mLayerSearchZhiDeSou = null;
        }
        if (mLinlayZhiDeSou == findViewById(R.id.layer_searchpage_zhidesou_main)) {
            mLinlayZhiDeSou = null;
        }
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
    }

    private void initView() {
        mSearchRecommendListView = (ListView) findViewById(R.id.lv_searchpage_recommend_list);

        mSearchBar = baseLayout.getSearchBar();
        mTitleBar = baseLayout.getTitleBar();
        mTitleBar.setVisibility(View.GONE);
        mLinlaySearchCancel = (LinearLayout) findViewById(R.id.ll_bg_searchpage_cancel_press);

        mSearchEditText = (EditText) findViewById(R.id.et_searchpage_prompt_text_category);
        mSearchCancelTv = (TextView) findViewById(R.id.tv_searchpage_cancel_press_category);
        mSearchTv = (TextView) findViewById(R.id.tv_searchpage_button_category);
        // Style 1 starts with the search button hidden; handleMessage later slides it in.
        if (INTENT_STYLE == 1) {
            mSearchTv.setVisibility(View.GONE);
        }

        mSearchList = new ArrayList<String>();
        mSearchRecommendAdapter = new SearchRecommendAdapter(this);
        mSearchRecommendListView.setAdapter(mSearchRecommendAdapter);
        mRelaySearchMainTitle = (RelativeLayout) findViewById(R.id.layer_searchpage_base_title_bar);
        mLinlayZhiDeSou = (LinearLayout) findViewById(R.id.layer_searchpage_zhidesou_main);
        mLayerSearchZhiDeSou = (LinearLayout) findViewById(R.id.layer_searchp_zhidesou);
        mLayerSearchPHistory = (LinearLayout) findViewById(R.id.layer_searchp_history);
        mLinlaySearchPageBotton = (RelativeLayout) findViewById(R.id.linlay_search_listlay);

        initAnimation();
    }

    /**
     * RELATIVE_TO_SELF fractions are measured against the animated view: 1 means its full width or
     * height. So "right in" starts one own width to the right and ends at 0.
     */
    public void initAnimation() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        translateAnimationRightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimationRightOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimationBottonIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // The bottom-out animations use absolute values: a zero start and an end Y made from the
        // visible frame height passed through ScreenUtil.dip2px.
        translateAnimationBottonOut = new TranslateAnimation(0, 0, 0,
                ScreenUtil.dip2px(this, frame.height()));
        translateAnimationBottonOutFill = new TranslateAnimation(0, 0, 0,
                ScreenUtil.dip2px(this, frame.height()));
        translateAnimationBottonOutFill.setFillAfter(true);

        // Moves by zero distance and lasts 200 ms, so it acts only as a timer whose end listener
        // opens the keyboard.
        translateAnimationNo = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimationRightIn.setDuration(300);
        translateAnimationRightOut.setDuration(300);
        translateAnimationBottonIn.setDuration(350);
        translateAnimationNo.setDuration(200);
        translateAnimationBottonOut.setDuration(380);
        translateAnimationBottonOutFill.setDuration(380);

        // For style 1, finishSearch starts this slide, and the activity finishes only when it
        // ends, with anim_no as both transitions.
        translateAnimationRightOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SearchPageActivity.super.finish();
                SearchPageActivity.super.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        });
    }

    private void initExtra() {
        INTENT_STYLE = getIntent().getIntExtra("style", -1);
        // The low-memory check overrides the style. On that path the theme has no animation and
        // SEARCH_STYLE keeps -1.
        if (Tao800Util.isThresholdMemory()) {
            setTheme(R.style.ContentOverlayNoAnimation);
        } else {
            if (INTENT_STYLE == 0) {
                setTheme(R.style.ContentOverlaySearchAnimation);
                SEARCH_STYLE = 0;
            } else if (INTENT_STYLE == 1
                    || INTENT_STYLE == 3) {
                setTheme(R.style.ContentOverlayForceNoAnimation);
                SEARCH_STYLE = 1;
            } else if (INTENT_STYLE == 2) {
                setTheme(R.style.ContentOverlayTranAnimation);
                SEARCH_STYLE = 0;
            } else {
                setTheme(R.style.ContentOverlay);
            }
        }
    }

    private void initViewTheme() {
        // Styles 0 and 2 get a coloured top bar with white text and icons. Style 3 gets a white
        // bar, a visible cancel icon and the "key" extra as its starting text.
        if (INTENT_STYLE == 0
                || INTENT_STYLE == 2) {
            mRelaySearchMainTitle.setBackgroundColor(getResources().getColor(
                    R.color.home_top_bacground));
            mSearchEditText
                    .setBackgroundColor(getResources().getColor(R.color.home_top_search));

            mSearchEditText.setHintTextColor(getResources().getColor(R.color.white));
            mSearchEditText.setTextColor(getResources().getColor(R.color.white));
            mLinlaySearchCancel
                    .setBackgroundColor(getResources().getColor(R.color.home_top_search));
            Drawable drawableSearchLeft = getResources().getDrawable(R.drawable.ic_search_new);
            drawableSearchLeft.setBounds(0, 0, drawableSearchLeft.getMinimumWidth(),
                    drawableSearchLeft.getMinimumHeight());
            mSearchEditText.setCompoundDrawables(drawableSearchLeft, null, null, null);
            mSearchTv.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
            mSearchTv.setTextColor(getResources().getColor(R.color.white));
            mSearchCancelTv.setBackgroundResource(R.drawable.ic_search_cancel_classification_white);
        } else if (INTENT_STYLE == 3) {
            mRelaySearchMainTitle.setBackgroundColor(getResources().getColor(R.color.white));
            mSearchEditText.setBackgroundColor(getResources().getColor(R.color.v_color_f0));
            mSearchCancelTv.setVisibility(View.VISIBLE);
            mSearchTv.setBackgroundColor(getResources().getColor(R.color.white));
            mLinlaySearchCancel.setBackgroundColor(getResources().getColor(R.color.v_color_f0));
            // setListener has already added the text watcher, so this setText runs
            // afterTextChanged, which requests suggestions when the key is not empty. The branch
            // below covers the empty key.
            mSearchEditText.setText(getIntent().getStringExtra("key"));
            mSearchEditText.requestFocus();
            if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                loadRecommendKeys(mSearchEditText.getText().toString());
                mSearchRecommendListView.setVisibility(View.VISIBLE);
                mSearchRecommendListView.smoothScrollToPosition(0);
            }
        }

    }

    private void setListener() {
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(this);
        mSearchEditText.setCursorVisible(true);
        mSearchEditText.performClick();
        mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
        mSearchDefaultTextSearch = PreferencesUtils
                .getString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH);
        // The saved default search text wins. Otherwise the goods count builds the hint: for
        // example "12000" gives " 在12000款商品中搜索", while an empty value or "0" gives " 寻找商品". Each
        // hint starts with a space.
        String text;
        if (!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
            text = " " + mSearchDefaultTextSearch;
        } else if (TextUtils.isEmpty(mGoodsSum) || mGoodsSum.equals("0")) {
            text = " 寻找商品";
        } else {
            text = " 在" + mGoodsSum + "款商品中搜索";
        }
        mSearchEditText.setHint(text);

        // Both text views use this activity's onClick, which tells them apart by view id.
        mSearchCancelTv.setOnClickListener(this);

        mSearchTv.setOnClickListener(this);

        mSearchRecommendAdapter.SetOnClickListener(this);
        // A tap on an empty field reloads the history. A tap with text refreshes suggestions for
        // that text. Both cases then show the keyboard again.
        mSearchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent(SearchPageActivity.this, "isearch");
                if (TextUtils.isEmpty(mSearchEditText.getText())) {
                    LoadKey();
                } else {
                    loadRecommendKeys(mSearchEditText.getText().toString());
                    mSearchRecommendListView.setVisibility(View.VISIBLE);
                    mSearchRecommendListView.smoothScrollToPosition(0);
                }
                goSearch();
            }
        });

        // Hides the keyboard as soon as the list is touched; returning false leaves scrolling and
        // item clicks to the list.
        mSearchRecommendListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputManagerhide();
                return false;
            }
        });
        // The keyboard opens only after the entry animation has finished, whichever of the two
        // animations handleMessage started.
        translateAnimationBottonIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inputManagershow();
            }
        });
        translateAnimationNo.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inputManagershow();
            }
        });

    }

    public void addView() {
        mThread = new Thread(runnable);
        mThread.start();
    }

    /**
     * Fills mSearchList newest first by walking the split array backwards: "a;b;c" becomes [c, b,
     * a]. An empty history leaves the list untouched.
     */
    private void LoadKey() {
        String searchStr = Preferences.getInstance().get(SEARCH_STRING);
        if (!StringUtil.isEmpty(searchStr)) {
            baseLayout.setLoadStats(0);
            if (mSearchList == null) {
                mSearchList = new ArrayList<String>();
            }
            String strings[] = searchStr.split(";");
            int len = strings.length;
            mSearchList.clear();
            for (int i = 0; i < len; i++) {
                mSearchList.add(strings[len - 1 - i]);
            }
        }

    }

    private void loadRecommendKeys(String key) {
        ParamBuilder pb = new ParamBuilder();
        pb.append("q", key);
        // Builds the suggestion URL with the text as parameter "q" and loads it through the base
        // class with 126 as the load id.
        reLoadData(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SEARCH_RECOMMEND_URL),
                126);
    }

    /**
     * 保存关键词
     */
    public void storeKey(final String msg) {
        String saveSearch = Preferences.getInstance().get(SEARCH_STRING);
        if ((";" + saveSearch + ";").contains(";" + msg + ";")) {
            saveSearch = (";" + saveSearch + ";").replace(";" + msg + ";", ";");
            if (!saveSearch.equals(";")) {
                saveSearch = saveSearch.substring(1, saveSearch.length() - 1);
            } else {
                saveSearch = "";
            }
        }
        // Drops a leading separator so that split and the LIMIT trim below count from a real first
        // entry.
        if (saveSearch.length() > 0 && saveSearch.substring(0, 1).equals(";")) {
            saveSearch = saveSearch.substring(1, saveSearch.length());
        }
        String[] strings = saveSearch.split(";");
        if (TextUtils.isEmpty(saveSearch)) {
            saveSearch = saveSearch + msg.trim();
        } else {
            // Removes the first (oldest) entry and its ";", so 20 entries become 19, and the
            // append below brings the total back to 20.
            if (strings.length == LIMIT) {
                saveSearch = saveSearch.substring(strings[0].length() + 1, saveSearch.length());
            }
            saveSearch = saveSearch + ";" + msg.trim();
        }
        Preferences.getInstance().save(SEARCH_STRING, saveSearch);
        baseLayout.setLoadStats(0);
        // The results screen opens with SEARCH_STYLE. super.finish then closes this screen
        // directly and skips the per-style animations in finishSearch; style 3 also turns the
        // transition off.
        SearchResultActivity.invoke(this, msg, SEARCH_STYLE);
        if (INTENT_STYLE == 3) {
            overridePendingTransition(0, 0);
        }

        super.finish();
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Submits only on IME_ACTION_DONE with non-blank text. Returning false in every other case
        // leaves the editor action to its default handling.
        boolean isSearch = false;
        String key = mSearchEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(key)) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                inputManagerhide();
                mSearchEditText.setCursorVisible(false);
                storeKey(key);
                isSearch = true;
            }
        }
        return isSearch;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Runs after every edit. Blank text hides the cancel icon and the list and reloads the
     * history. Other text clears the old suggestions first, so stale rows are not shown while the
     * new request runs.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        mSearchCancelTv.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mSearchEditText.getText().toString().trim())) {
            mSearchCancelTv.setVisibility(View.GONE);
            mSearchRecommendListView.setVisibility(View.GONE);
            baseLayout.setLoadStats(0);
            mSearchTv.setText("搜索");
            LoadKey();
        } else {
            mSearchRecommendAdapter.clear();
            mSearchRecommendAdapter.notifyDataSetChanged();
            loadRecommendKeys(mSearchEditText.getText().toString().trim());
            mSearchRecommendListView.setVisibility(View.VISIBLE);
            mSearchRecommendListView.smoothScrollToPosition(0);
            baseLayout.setLoadStats(0);
            mSearchTv.setText("搜索");
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.tv_searchpage_button_category:
                // When the button reads "取消" it closes the screen; otherwise it submits.
                // isFastClick blocks a repeat press within 500 ms.
                if (mSearchTv.getText().equals("取消")) {
                    if (!isFastClick()) {
                        finishSearch();
                    }
                } else {
                    if (!isFastClick()) {

                        inputManagerhide();
                        String key = mSearchEditText.getText().toString().trim();
                        // An empty field falls back to the saved default search text, the one
                        // shown as the hint. If that is empty too, only the keyboard hides.
                        if (TextUtils.isEmpty(key)) {
                            if (!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
                                storeKey(mSearchDefaultTextSearch);
                            }
                        } else {

                            mSearchEditText.setCursorVisible(false);
                            // The "searc" preference records how the search was started: "dsearch"
                            // here, "lsearch" for a suggestion click. The analytics value is the
                            // key passed through encodeUrlAfterCut with 10.
                            PreferencesUtils.putString("searc", "dsearch");
                            storeKey(key);
                            Analytics2.onEvent2("dsearch", "", Tao800Util.encodeUrlAfterCut(key, 10));
                        }
                    }
                }
                break;
            case R.id.tv_searchpage_cancel_press_category:

                // Clearing the text also runs afterTextChanged, which hides the list and reloads
                // the history.
                mSearchEditText.setText("");
                mSearchCancelTv.setVisibility(View.GONE);
                break;


        }
    }

    public void goSearch() {
        mSearchEditText.setCursorVisible(true);
        inputManagershow();
    }

    @Override
    protected void handlerData(List allData, List currentData, boolean isLastPage) {
        // An empty result hides the suggestion list. Otherwise the adapter's list is replaced with
        // allData after setLoadStats(12).
        if (Tao800Util.isEmpty(allData)) {
            mSearchRecommendListView.setVisibility(View.GONE);
            return;
        }
        baseLayout.setLoadStats(12);
        mSearchRecommendAdapter.setList(allData);
        mSearchRecommendAdapter.notifyDataSetChanged();

    }

    @Override
    protected void loadError(String errdesc, Throwable t, int loadId) {

    }

    @Override
    protected void loadServerError() {

    }

    @Override
    protected void loadTimeOut(String msg, Throwable t) {

    }

    @Override
    protected void loadNoNet() {

    }

    @Override
    public void onBackPressed() {
        // Styles outside 0 to 3 match no branch in finishSearch, so for them back does nothing.
        finishSearch();
    }


    @Override
    public void onSearchRecommendClick(String key, int position) {
        PreferencesUtils.putString("searc", "lsearch");
        mSearchEditText.setCursorVisible(false);
        storeKey(key);
        // position + 1 turns the row index into a 1-based rank for the event.
        Analytics2.onEvent2("lsearch", "" + (position + 1), Tao800Util.encodeUrlAfterCut(key, 10));
    }

    public void inputManagershow() {
        InputMethodManager inputManager = (InputMethodManager) mSearchEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mSearchEditText, 0);
    }

    public void inputManagerhide() {
        InputMethodManager inputManagerhide = (InputMethodManager) mSearchEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManagerhide.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    /**
     * Styles 0 and 3 finish at once with the search-out transition. Style 1 only starts the
     * slide-out, whose end listener finishes. Style 2 finishes with the push-right transitions.
     */
    private void finishSearch() {
        if (INTENT_STYLE == 0
                || INTENT_STYLE == 3) {
            SearchPageActivity.super.finish();
            SearchPageActivity.super.overridePendingTransition(R.anim.anim_search_hold, R.anim.anim_search_out);
            inputManagerhide();
        } else if (INTENT_STYLE == 1) {
            mSearchTv.startAnimation(translateAnimationRightOut);
            mSearchTv.setVisibility(View.GONE);
            // The bottom area animates out only when it is visible, so a second call does not
            // animate a hidden view.
            if (mLinlaySearchPageBotton.getVisibility() == View.VISIBLE) {
                mLinlaySearchPageBotton.startAnimation(translateAnimationBottonOut);
                mLinlaySearchPageBotton.setVisibility(View.GONE);
            }
            inputManagerhide();
        } else if (INTENT_STYLE == 2) {
            SearchPageActivity.super.finish();
            SearchPageActivity.super.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    long lastClickTime;

    /**
     * 多重、频繁点击判断
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void invoke(Activity activity, int style) {
        Intent intent = new Intent(activity, SearchPageActivity.class);
        intent.putExtra("style", style);
        activity.startActivity(intent);

    }

    /**
     * The "key" extra is read only by the style 3 branch of initViewTheme.
     */
    public static void invoke(Activity activity, String mKey, int style) {
        Intent intent = new Intent(activity, SearchPageActivity.class);
        intent.putExtra("style", style);
        intent.putExtra("key", mKey);
        activity.startActivity(intent);
    }

    public static void setZhiDeSouGONE() {
        // Any exception, such as the null left by onDestroy, is caught and ignored.
        try {
            mLayerSearchZhiDeSou.setVisibility(View.GONE);
        } catch (Exception e) {
        }

    }

    public static void setZhiDeSouVISIBLE() {
        try {
            mLayerSearchZhiDeSou.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

}
