/*
 * Runs the search entry screen. It reads a launch style and a preset hint or keyword from the
 * intent and any deep link, then picks a theme and a set of enter and exit animations. While the
 * field is empty it loads the stored search history. A chosen keyword either opens a scheme URL
 * mapped by the search-tip response or opens SearchResultActivity, and then the screen finishes.
 * keyUrls is filled by the asynchronous tip request and read by doSearch and the search button, so
 * until that response arrives every keyword goes to the result page.
 */
package com.fenlezo.tao800.search.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.components.SearchLiShiView;
import com.fenlezo.tao800.search.models.SearchTip;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.widget.ObservableScrollView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.CommonUtils2;
import unnamed.ConfigKeys;
import unnamed.ExposeManager;
import unnamed.ExposeTracker2;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.KeyValueStore;
import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.SearchListUtil;
import unnamed.SearchRecommendAdapter;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;

/**
 * 搜索页
 */
public class SearchPageActivity extends BaseListActivity4 implements TextWatcher, TextView.OnEditorActionListener, SearchRecommendAdapter.OnKeywordClickListener, View.OnClickListener {
    /**
     * Tip bar views, filled or hidden by showTip once the search-tip response arrives.
     */
    public View tipLayout;
    public SimpleDraweeView tipIcon;
    public TextView tipTitle;

    /**
     * Launch styles come from the "style" extra. Styles 2 and 3 are also handled, as bare
     * literals, in initExtra, applyStyle and exitPage.
     */
    public static final int STYLE_PRESS_CANCEL_AND_SEARCH = 0;

    public static final int STYLE_TEXT_CHANGE_AND_SEARCH = 1;


    /**
     * Passed to SearchResultActivity.invoke. It stays -1 when the no-animation theme is used or
     * the style is not 0 to 3.
     */
    public static final int RESULT_STYLE_SHOW_NAVIGATION = 0;

    public static final int RESULT_STYLE_HIDE_NAVIGATION = 1;


    public LinearLayout cancelPressLayout;

    public EditText searchEditText;

    public TextView cancelButton;

    public TextView searchButton;

    /**
     * Read from preferences in bindListeners. It is searched only when the field and
     * givenSearchText are both empty.
     */
    public String defaultSearchText = "";
    public String hintText = "";
    /**
     * Set from the "givenSearchText" extra or a deep link. The search button searches it when the
     * field is empty.
     */
    public String givenSearchText = "";

    public int resultStyle = -1;

    public ListView listView;
    /**
     * Holds history entries newest first. It is rebuilt by showSearchHistory and keeps its old
     * contents when the stored string is empty.
     */
    public ArrayList<String> historyList;
    public SearchRecommendAdapter adapter;

    public int style = -1;

    public RelativeLayout titleBar;
    public ObservableScrollView scrollView;
    public SearchLiShiView historyView;
    public RelativeLayout listContainer;

    public RelativeLayout backLayout;

    public ImageView backImage;

    public Animation buttonSlideInAnim;
    public Animation buttonSlideOutAnim;
    public Animation hintSlideInAnim;
    public Animation hintSlideOutAnim;
    public Animation listSlideInAnim;
    public Animation listEnterAnim;
    public Animation listSlideOutAnim;
    public Animation listExitAnim;

    /**
     * Maps a trimmed keyword to a scheme URL. It is null until requestSearchTip gets a 200
     * response with a body.
     */
    public HashMap<String, String> keyUrls;

    @Override
    public void loadNoNet() {

    }

    @Override
    public void loadServerError() {

    }


    @Override
    public void loadTimeOut(String timeOutUrl, Throwable error) {

    }

    @Override
    public void loadError(String errorUrl, Throwable error, int step) {

    }

    /**
     * Builds a JSON string with one source_id entry: the keyword passed through
     * CommonUtils2.urlEncodeTruncated with limit 10. It is used as the tracking key of the search
     * button.
     */
    public static String buildSourceIdParams(String keyWord) {
        JsonObjectWrapper attrParms = new JsonObjectWrapper();
        attrParms.put("source_id", CommonUtils2.urlEncodeTruncated(keyWord, 10));

        return attrParms.toString();
    }

    @Override
    public void handleTitleBarEvent(int event) {

    }

    /**
     * History is one string under "search_string" with entries joined by ';'. That is why every
     * search path strips ';' from typed keywords. For example, "a;b;c" becomes [c, b, a]. An empty
     * or missing string returns early and leaves historyList as it was.
     */
    public final void showSearchHistory() {
        String historyCache = KeyValueStore.getInstance().getString("search_string");
        if (StringUtil.isEmptyString(historyCache))
            return;
        baseLayout.setLoadStats(0);
        if (historyList == null)
            historyList = new ArrayList<String>();
        String[] datas = historyCache.split(";");
        historyList.clear();
        // newest entries are stored last, so fill the list in reverse
        for (int i = 0, size = datas.length; i < size; i++) {
            historyList.add(datas[datas.length - 1 - i]);
        }
    }

    /**
     * Called by the recommend adapter when a row is tapped. The search runs first, then the
     * 0-based position is reported 1-based, so row 0 is tracked as "1".
     */
    @Override
    public void onKeywordClick(String keyword, int position) {
        PreferenceUtil.putString("searc", "lsearch");
        searchEditText.setCursorVisible(false);
        doSearch(keyword);

        ExposeTracker2.track("lsearch", (position + 1) + "", CommonUtils2.urlEncodeTruncated(keyword, 10));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * A trimmed-empty field hides the cancel button and the list and reloads history. Any other
     * text shows the list scrolled to the top. Both branches set the button label to "搜索", which
     * sends a later click on the search button down its search branch.
     */
    @Override
    public void afterTextChanged(Editable s) {
        cancelButton.setVisibility(View.VISIBLE);
        if (StringUtil.isEmptyString(searchEditText.getText().toString().trim())) {
            cancelButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            baseLayout.setLoadStats(0);
            searchButton.setText("搜索");
            showSearchHistory();
        } else {
            listView.setVisibility(View.VISIBLE);
            listView.smoothScrollToPosition(0);

            baseLayout.setLoadStats(0);
            searchButton.setText("搜索");

        }

    }

    /**
     * An empty list hides the list view and leaves the adapter's previous rows untouched. Any
     * other list replaces the rows.
     */
    @Override
    public void handlerData(List list, List pageKey, boolean pagination) {
        if (ListUtil.isEmpty(list)) {
            listView.setVisibility(View.GONE);
            return;
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Must run before setView, because setTheme only affects views inflated after it. A missing
     * "style" extra defaults to 1. For example, style 3 gets the force-no-animation theme and
     * resultStyle HIDE_NAVIGATION.
     */
    public final void initExtra() {
        Intent intent = getIntent();
        style = intent.getIntExtra("style", STYLE_TEXT_CHANGE_AND_SEARCH);
        hintText = intent.getStringExtra("givenSearchHint");
        givenSearchText = intent.getStringExtra("givenSearchText");
        if (Application.useNoAnimationTheme)
            setTheme(R.style.ContentOverlayNoAnimation);
        else {
            if (style == 0) {
                setTheme(R.style.ContentOverlaySearchAnimation);
                resultStyle = RESULT_STYLE_SHOW_NAVIGATION;
            } else if (style == 1 || style == 3) {
                setTheme(R.style.ContentOverlayForceNoAnimation);
                resultStyle = RESULT_STYLE_HIDE_NAVIGATION;
            } else if (style == 2) {
                setTheme(R.style.ContentOverlayTranAnimation);
                resultStyle = RESULT_STYLE_SHOW_NAVIGATION;
            } else {
                setTheme(R.style.ContentOverlay);
            }
        }

    }


    /**
     * Needs setView to have run first so that findViewById finds the layout. Style 1 hides the
     * search button here, and applyStyle later slides it back in.
     */
    public final void initView() {
        listView = (ListView) findViewById(R.id.lv_searchpage_recommend_list);


        baseLayout.getTitleBar().setVisibility(View.GONE);

        cancelPressLayout = (LinearLayout) findViewById(R.id.ll_bg_searchpage_cancel_press);
        searchEditText = (EditText) findViewById(R.id.et_searchpage_prompt_text_category);
        cancelButton = (TextView) findViewById(R.id.tv_searchpage_cancel_press_category);
        searchButton = (TextView) findViewById(R.id.tv_searchpage_button_category);
        backImage = (ImageView) findViewById(R.id.img_search_page_back);
        backLayout = (RelativeLayout) findViewById(R.id.title_left_rl_search);
        if (style == 1) {
            searchButton.setVisibility(View.GONE);
        }
        historyList = new ArrayList<String>();

        adapter = new SearchRecommendAdapter(this);
        listView.setAdapter(adapter);

        titleBar = (RelativeLayout) findViewById(R.id.layer_searchpage_base_title_bar);
        scrollView = (ObservableScrollView) findViewById(R.id.layer_search_page_zhidesou_container);
        historyView = (SearchLiShiView) findViewById(R.id.search_worth_history);
        listContainer = (RelativeLayout) findViewById(R.id.linlay_search_listlay);

        tipLayout = findViewById(R.id.tipLayout);
        tipIcon = (SimpleDraweeView) findViewById(R.id.tipIconImg);
        tipTitle = (TextView) findViewById(R.id.tipTitleTv);

        // Animations must exist before bindListeners, which attaches end listeners to
        // listSlideInAnim and listEnterAnim.
        initAnimations();
    }

    /**
     * Runs from the network callback, so it returns if the activity is already finishing. A null
     * tip from a failed request, or an invalid tip, hides the bar. A tapped bar opens the tip's
     * send URL.
     */
    public final void showTip(final SearchTip tip) {
        if (isFinishing()) {
            return;
        }

        if (tip == null || !tip.isValid()) {
            tipLayout.setVisibility(View.GONE);
            return;
        }

        tipLayout.setVisibility(View.VISIBLE);

        tipTitle.setText(tip.getTitle());

        ImageLoadHelper.setImageUrl(tipIcon, tip.getIcon_url());

        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeHelper.startFromAllScheme(SearchPageActivity.this, tip.getSend_url());
            }
        });
    }

    /**
     * Runs after initExtra, so query parameters override the intent extras. Only non-empty
     * parameters overwrite a value. The first URL prefix reads hint and search separately. The
     * second uses its keyword as both hint and preset text.
     */
    public final void parseDeepLink() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        Uri data = intent.getData();

        if (data != null) {
            if (data.toString().startsWith("zhe800://m.zhe800.com/mid/search/search_page")) {
                try {
                    String hint = data.getQueryParameter("hint");
                    String searchKey = data.getQueryParameter("search");
                    if (!TextUtils.isEmpty(hint)) {
                        hintText = hint;
                    }
                    if (!TextUtils.isEmpty(searchKey)) {
                        givenSearchText = searchKey;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.toString().startsWith("zhe800://m.zhe800.com/mid/deal/search/middle")) {
                try {
                    String keyword = data.getQueryParameter("keyword");
                    if (!TextUtils.isEmpty(keyword)) {
                        hintText = keyword;
                        givenSearchText = keyword;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Back goes through exitPage so that the style-specific exit animation and double-click guard
     * apply.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }


    /**
     * Only the cancel id is handled. The search button's listener set to this is replaced in
     * bindListeners by a TrackedClickListener. Clearing the text fires afterTextChanged, which
     * reloads history.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchpage_cancel_press_category:
                searchEditText.setText("");
                cancelButton.setVisibility(View.GONE);
                ExposeBean exposeBean = new ExposeBean();
                exposeBean.posType = "spage";
                exposeBean.posValue = "spage";
                exposeBean.modelname = "button";
                exposeBean.modelItemIndex = "1";
                exposeBean.modelIndex = "1";
                exposeBean.modelId = "cancel";
                exposeBean.visit_type = "page_clicks";
                ExposeManager.reportSafely(exposeBean);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters. Theme and extras come first, the deep link overrides them, views are found,
     * then listeners are bound before applyStyle. applyStyle's setText for style 3 therefore
     * already reaches afterTextChanged.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initExtra();
        this.parseDeepLink();
        showRefresh = false;
        needFlushCache = false;
        setView(R.layout.layer_searchpage);

        initView();
        bindListeners();
        applyStyle();
        showKeyboard();
        showSearchHistory();
        setPageName("spage");
        setPageId("spage");
        setEnablePV(true);

        // The tip request is asynchronous, so keyUrls and the tip bar fill in later.
        requestSearchTip();
    }


    @Override
    public void onDestroy() {
        // SearchListUtil.cachedTipIndex is static and outlives this activity, so it is reset to -1
        // here.
        SearchListUtil.cachedTipIndex = -1;
        super.onDestroy();
    }

    /**
     * Semicolons are stripped because they separate stored history entries. An empty keyword
     * returns false so the IME keeps its default handling. Only IME_ACTION_DONE starts a search.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keys = searchEditText.getText().toString().trim();
        try {
            keys = keys.replaceAll(";", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtil.isEmptyString(keys))
            return false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            SearchListUtil.hideKeyboard(searchEditText);
            searchEditText.setCursorVisible(false);
            doSearch(keys);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // The keyboard is requested again on every resume, not only on first creation.
        SearchListUtil.showKeyboard(searchEditText);
        super.onResume();
    }

    /**
     * Builds the query from RequestParams4 and appends it to SEARCH_TIP_URL. On status 200 with a
     * non-empty body it parses a SearchTip and shares its keyword map with the history view. Any
     * other result passes null to showTip, which hides the bar.
     */
    public final void requestSearchTip() {
        RequestParams4 params = new RequestParams4();

        final String url = NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().SEARCH_TIP_URL);

        NetworkWorker.getInstance().get(url, (statusCode, resultAsString) -> {
            SearchTip tip = null;

            if (statusCode == 200 && !TextUtils.isEmpty(resultAsString)) {
                tip = new SearchTip(resultAsString);
                keyUrls = tip.getKeyUrls();
                historyView.setKeyUrls(keyUrls);
            }

            showTip(tip);
        }, new Object[0]);
    }

    /**
     * Styles 0 and 3 finish at once with a slide-out transition. Style 1 does not call finish
     * here: it starts buttonSlideOutAnim, whose end listener finishes. Style 2 finishes with a
     * push-right transition and leaves the keyboard as is. Any other style returns without
     * finishing.
     */
    public final void exitPage() {

        if (SearchListUtil.isDoubleClick()) {
            return;
        }
        if (style == STYLE_PRESS_CANCEL_AND_SEARCH || style == 3) {
            finish();
            overridePendingTransition(R.anim.anim_search_hold, R.anim.anim_search_out);
            SearchListUtil.hideKeyboard(searchEditText);

        } else if (style == STYLE_TEXT_CHANGE_AND_SEARCH) {
            searchButton.startAnimation(buttonSlideOutAnim);

            searchButton.setVisibility(View.GONE);
            // The list slides out only when its container is showing, so a hidden list is not
            // animated.
            if (listContainer.getVisibility() == View.VISIBLE) {
                listContainer.startAnimation(listSlideOutAnim);
                listContainer.setVisibility(View.GONE);
            }
            SearchListUtil.hideKeyboard(searchEditText);

        } else if (style == 2) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }


    public void showKeyboard() {
        searchEditText.setCursorVisible(true);
        SearchListUtil.showKeyboard(searchEditText);
    }


    /**
     * frame is the window's visible display area, and its height sets how far the list slides down
     * on exit. RELATIVE_TO_SELF 1.0 means the view's own width, so the button enters from and
     * leaves to the right by its width.
     */
    public void initAnimations() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        buttonSlideInAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        buttonSlideOutAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        hintSlideInAnim = new TranslateAnimation(
                -ScreenUtil.dip2px(SearchPageActivity.this, 40),
                0.0f, 0.0f, 0.0f);
        hintSlideOutAnim = new TranslateAnimation(0.0f,
                -ScreenUtil.dip2px(SearchPageActivity.this, 50), 0.0f, 0.0f);

        listSlideInAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);


        listSlideOutAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, ScreenUtil.dip2px(SearchPageActivity.this, frame.height()));

        listExitAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                ScreenUtil.dip2px(SearchPageActivity.this, frame.height()));
        listExitAnim.setFillAfter(true);
        // All deltas are zero, so the list does not move. Its 200 ms end listener only delays
        // showing the keyboard.
        listEnterAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        buttonSlideInAnim.setDuration(300);
        buttonSlideOutAnim.setDuration(300);
        hintSlideInAnim.setDuration(300);
        hintSlideOutAnim.setDuration(300);
        listSlideInAnim.setDuration(350);
        listEnterAnim.setDuration(200);
        listSlideOutAnim.setDuration(380);


        listExitAnim.setDuration(380);

        // Finishing on animation end ties the style 1 exit to the button slide-out. anim_no
        // suppresses a second window transition.
        buttonSlideOutAnim.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                SearchPageActivity.this.finish();

                SearchPageActivity.this.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        });
    }

    /**
     * Styles 0 and 2 get the coloured title bar with white text and icons. Style 3 pre-fills the
     * field from the "key" extra, and that setText fires afterTextChanged. Style 1 slides in the
     * button and the list. Every other style plays listEnterAnim, and both animations show the
     * keyboard when they end.
     */
    public final void applyStyle() {
        if (style == STYLE_PRESS_CANCEL_AND_SEARCH || style == 2) {

            titleBar.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));


            searchEditText.setBackgroundColor(getResources().getColor(R.color.home_top_search));
            /** 输入框提示文字颜色 */
            searchEditText.setHintTextColor(getResources().getColor(R.color.white));
            /** 输入框文字颜色 */
            searchEditText.setTextColor(getResources().getColor(R.color.white));

            cancelPressLayout.setBackgroundColor(getResources().getColor(R.color.home_top_search));
            Drawable searchIconDraw = getResources().getDrawable(R.drawable.ic_search_new);
            // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
            // minimum size first.
            searchIconDraw.setBounds(0, 0, searchIconDraw.getMinimumWidth(), searchIconDraw.getMinimumHeight());

            searchEditText.setCompoundDrawables(searchIconDraw, null, null, null);

            searchButton.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));

            searchButton.setTextColor(getResources().getColor(R.color.white));

            cancelButton.setBackgroundResource(R.drawable.ic_search_cancel_classification_white);

            backImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_to_top_white));

        } else if (style == 3) {
            cancelButton.setVisibility(View.VISIBLE);
            searchButton.setBackgroundColor(getResources().getColor(R.color.white));
            searchEditText.setText(getIntent().getStringExtra("key"));
            searchEditText.requestFocus();
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                listView.setVisibility(View.VISIBLE);
                listView.smoothScrollToPosition(0);

            }
        }
        if (style == STYLE_TEXT_CHANGE_AND_SEARCH) {
            searchButton.startAnimation(buttonSlideInAnim);
            searchButton.setVisibility(View.VISIBLE);
            listContainer.startAnimation(listSlideInAnim);
        } else {
            listContainer.startAnimation(listEnterAnim);
        }
    }

    /**
     * Must run after initView and initAnimations, since it uses their views, adapter and
     * animations. The hint may be null if neither the extra nor a deep link supplied one.
     */
    public final void bindListeners() {
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setCursorVisible(true);
        searchEditText.performClick();
        defaultSearchText = PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_WORD);
        searchEditText.setHint(hintText);

        cancelButton.setOnClickListener(this);
        // Replaced at the end of this method by the TrackedClickListener, which handles the search
        // button.
        searchButton.setOnClickListener(this);
        adapter.setListener(this);
        searchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent(SearchPageActivity.this, "isearch");
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    showSearchHistory();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listView.smoothScrollToPosition(0);
                }

                showKeyboard();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exitPage();
            }
        });


        // Returns false so that the list still scrolls after the keyboard is hidden.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                SearchListUtil.hideKeyboard(searchEditText);
                return false;
            }
        });
        listSlideInAnim.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                SearchListUtil.showKeyboard(searchEditText);

            }
        });

        listEnterAnim.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                SearchListUtil.showKeyboard(searchEditText);

            }
        });
        // Clearing history only hides the history view; historyList is not touched.
        historyView.setClearSearchHistory(new SearchLiShiView.ClearHistoryCallback() {

            @Override
            public void onHistoryCleared() {
                historyView.setVisibility(View.GONE);
            }
        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged3(ObservableScrollView scrollView,
                                         int x, int y, int oldx, int oldy) {
                SearchListUtil.hideKeyboard(searchEditText);
            }
        });

        // The tracking getters read the field when the click happens. An empty field reports
        // "desearch" keyed by defaultSearchText. Any other text reports "dsearch" keyed by the
        // typed word.
        searchButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                String searchWord = searchEditText.getText().toString().trim();
                try {
                    searchWord = searchWord.replaceAll(";", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return TextUtils.isEmpty(searchWord) ? "desearch" : "dsearch";
            }

            @Override
            public String getStaticKey() {
                String searchWord = searchEditText.getText().toString().trim();
                try {
                    searchWord = searchWord.replaceAll(";", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return TextUtils.isEmpty(searchWord) ? buildSourceIdParams(defaultSearchText) : buildSourceIdParams(searchWord);
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }


            @Override
            public void onClick(View v) {
                super.onClick(v);
                // When the label reads "取消" the click exits the page instead of searching. Both
                // branches share the double-click guard.
                if ("取消".equals(searchButton.getText().toString())) {
                    if (SearchListUtil.isDoubleClick()) {
                        return;
                    }
                    exitPage();
                } else {
                    if (SearchListUtil.isDoubleClick()) {
                        return;
                    }
                    SearchListUtil.hideKeyboard(searchEditText);
                    String keys = searchEditText.getText().toString().trim();
                    try {
                        keys = keys.replaceAll(";", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With an empty field, givenSearchText is tried first. It is looked up trimmed
                    // in keyUrls but passed untrimmed to the result page, and the screen finishes.
                    // Otherwise defaultSearchText is searched. If both are empty, nothing happens.
                    if (TextUtils.isEmpty(keys)) {
                        if (!TextUtils.isEmpty(givenSearchText)) {
                            if (keyUrls != null && keyUrls.containsKey(givenSearchText.trim())) {
                                SearchListUtil.saveSearchHistory(givenSearchText.trim());
                                SchemeHelper.startFromAllScheme(SearchPageActivity.this, keyUrls.get(givenSearchText.trim()));
                            } else {
                                baseLayout.setLoadStats(0);
                                SearchResultActivity.invoke(SearchPageActivity.this, givenSearchText, resultStyle);
                                if (style == 3) {
                                    overridePendingTransition(0, 0);
                                }
                            }
                            finish();
                        } else {
                            if (TextUtils.isEmpty(defaultSearchText)) {
                                return;
                            }
                            doSearch(defaultSearchText);
                            ExposeBean exposeBean = new ExposeBean();
                            exposeBean.posType = "spage";
                            exposeBean.posValue = "spage";
                            exposeBean.modelname = "desearch";
                            exposeBean.modelItemIndex = "1";
                            exposeBean.modelIndex = "1";
                            exposeBean.modelId = CommonUtils2.urlEncodeTruncated(defaultSearchText, 10);
                            exposeBean.visit_type = "page_exchange";
                            ExposeManager.reportSafely(exposeBean);
                        }
                    } else {
                        searchEditText.setCursorVisible(false);
                        doSearch(keys);
                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.posType = "spage";
                        exposeBean.posValue = "spage";
                        exposeBean.modelname = "dsearch";
                        exposeBean.modelItemIndex = "1";
                        exposeBean.modelIndex = "1";
                        exposeBean.modelId = CommonUtils2.urlEncodeTruncated(keys, 10);
                        exposeBean.visit_type = "page_exchange";
                        ExposeManager.reportSafely(exposeBean);
                    }
                }
            }
        });
    }

    /**
     * keyword must be non-null. For example, with keyUrls {"phone": url}, the keyword " phone "
     * trims to a match, so it is saved to history and url is opened. An unmatched keyword opens
     * the result page with resultStyle. Style 3 suppresses the transition. Both paths finish this
     * screen.
     */
    public void doSearch(String keyword) {
        if (keyUrls != null && keyUrls.containsKey(keyword.trim())) {
            SearchListUtil.saveSearchHistory(keyword.trim());
            SchemeHelper.startFromAllScheme(this, keyUrls.get(keyword.trim()));
        } else {
            baseLayout.setLoadStats(0);
            SearchResultActivity.invoke(SearchPageActivity.this, keyword, resultStyle);
            if (style == 3) {
                overridePendingTransition(0, 0);
            }
        }
        super.finish();
    }

    /**
     * 打开搜索页
     *
     * @param hint 搜索框的提示文字
     * @param text 预设的搜索词
     */
    public static void invoke(Activity context, String hint, String text) {
        // Opens the screen in style 1, which slides the search button and list in.
        Intent intent = new Intent(context, SearchPageActivity.class);
        intent.putExtra("style", STYLE_TEXT_CHANGE_AND_SEARCH);
        intent.putExtra("givenSearchHint", hint);
        intent.putExtra("givenSearchText", text);
        context.startActivity(intent);
    }

    /**
     * The key extra is read only by applyStyle for style 3, so any other style ignores it.
     */
    public static void invoke(Activity context, String key, int style) {
        Intent intent = new Intent(context, SearchPageActivity.class);
        intent.putExtra("style", style);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
}
