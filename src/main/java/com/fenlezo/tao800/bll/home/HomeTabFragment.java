/*
 * Runs the home screen's category pager: a tab row over a ViewPager whose page 0 shows all deals
 * and whose other pages each show one category. onCreate loads the category list, and that list
 * then sets the tab titles, which child fragment each page gets, the analytics page ids and the
 * pull-down category panel. showTop styles the header (logo, search box, cart icon and tab
 * colours) from a head model. A floating promo image is fetched in the background, and a click on
 * it opens a screen chosen by its banner type. A broadcast resets the whole home, and tab-click
 * notifications are passed on to the page that is showing.
 */
package com.fenlezo.tao800.bll.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.SearchPageActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.abstracts.BaseContainerFragment;
import com.fenlezo.tao800.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.activities.abstracts.MuYingBaseListFragment;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.brand.MuYingOneLevelClassificationFragment;
import com.fenlezo.tao800.components.CategoryLeftViewV2;
import com.fenlezo.tao800.components.FloatLayout;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.HomeFloat;
import com.fenlezo.tao800.models.HomeHeadV5;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.TabClickObservable;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.widget.PageSlidingIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the search box, cart icon and category toggle itself. It also observes tab
 * reselection and receives the float layout's image clicks.
 */
public class HomeTabFragment extends EmbedViewPagerFragment implements Observer, View.OnClickListener, FloatLayout.OnImageClickListener {
    /**
     * Fallback title colours as six hex digits with no '#'. Each use adds the '#' before
     * Color.parseColor and switches to these when a server colour fails to parse.
     */
    private static final String defaultFontAfterColor = "e30c26";
    private static final String defaultFontBeforeColor = "27272f";
    /**
     * Passed as the style argument when the search box opens the search page.
     */
    private static final int HOME_TO_SEARCHPAGE_STYLE = 0;
    private static final int LOAD_HOME_HEAD = 1;
    /**
     * Holds the muying category fragment most recently built by initChildFragment. Page ids and
     * onPageSelected read it, and it stays null until such a page has been created.
     */
    MuYingOneLevelClassificationFragment muYingOneLevelClassificationFragment;
    private RelativeLayout mRightPullDownLayout;
    private CategoryLeftViewV2 mCategoryLeftViewV2;
    private RelativeLayout mTopView;
    private RelativeLayout mCategoryMore;
    private RelativeLayout mCategoryTabAll;
    private RelativeLayout mCatetoryTabAllTop;
    private ImageView mViewCategoryLeftBg;
    private View mMaskView;
    private TextView mCategoryTabAllTitle;
    private TextView mCategoryTabAllBottomLineWhite;
    private TextView mCategoryTabAllBottomLineRed;
    private TextView mCategorySelectMore;
    private ImageView mLogoView;
    private ImageView mShoppingCarView;
    private TextView mCartCountView;
    /**
     * The index in this list equals the pager position. Index 0 is always the synthetic all
     * category that initCategoryData prepends.
     */
    private List<Category> mCategoryArrayList = new ArrayList<Category>();
    private EditText mSearchTv;
    private int colorBgTop;
    /**
     * isClickCategoryAll is true while a jump to page 0 started from the all tab is still running.
     * The scroll and touch listeners check it so they don't repaint the tab line, and it is
     * cleared 300 ms after the jump settles.
     */
    private boolean isCategoryVisible, isClickCategoryAll;
    /**
     * The tab to show when the fragment resumes, updated in onPageSelected. mCurPosition tracks
     * the same position but is what update and the page-id getters read.
     */
    private int selectedTab;
    private ImageView mCategoryUp, mCategoryDown;
    private List<String> mTitles;
    /**
     * topTabBgColor is assigned only when the header's cbg colour has six characters and parses,
     * so the indicator touch listener can parse it without a try block.
     */
    private String topBgImageUri, topTabBgColor;
    /**
     * Unselected (Before) and selected (After) title colours, stored as hex without '#'. showTop
     * replaces them, and setDefaultColor restores them.
     */
    private String mCategoryTabTitleColorBefore = defaultFontBeforeColor, mCategoryTabTitleColorAfter = defaultFontAfterColor;
    private String mGoodsSum;
    private int mCurPosition;
    /**
     * The category on the current page. onCategoryBack compares it with the category picked in the
     * panel, and opening the panel passes it to setSelection.
     */
    private Category mCategory;
    /**
     * Handed to the float layout in initFloatView.
     */
    private Handler hander = new Handler();
    /**
     * When a "broad_home_category" broadcast arrives, the category panel is closed first. Then
     * resetHome rebuilds the categories, the pager and the float image.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broad_home_category")) {
                // This class never reads "isRefreshHome" or "back_to_top". They are only written
                // to shared preferences for whatever code reads those keys.
                PreferencesUtils.putBoolean("isRefreshHome", true);
                if (isCategoryVisible) {
                    setCategoryLayoutVisible(false, true);
                }
                PreferencesUtils.putBoolean("back_to_top", true);
                resetHome();
            }
        }
    };
    /**
     * All four are created in initAnimation. Their end listeners set the final visibility of the
     * arrows and the left panel, so each view's state only settles when its animation ends.
     */
    Animation translateAnimationRotatingClockWise, translateAnimationRotatingCounterClockWise, translateAnimationTopIn, translateAnimationTopOut;
    Animation alphaPageIn, alphaMoreIn;
    String pageId = "";
    String pageName = "";
    /**
     * Loads the header background image. If the load fails, the header turns transparent; if it
     * succeeds, the loaded bitmap becomes the header background.
     */
    ImageLoadingListener titleImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mTopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            Drawable drawable = new BitmapDrawable(loadedImage);
            mTopView.setBackgroundDrawable(drawable);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };
    /**
     * Set from outside while a list is scrolling. While it is true, onImageClick ignores taps on
     * the float image.
     */
    private boolean isListScroll = false;
    private HomeFloat homeFloat;
    private FloatLayout floatLayout;
    /**
     * Keeps its last value between clicks. An unmatched banner type therefore reports the previous
     * id to analytics.
     */
    String moduleId = "";

    /**
     * The layout id goes to the superclass, which inflates it into mRoot.
     */
    public HomeTabFragment() {
        super(R.layout.fragment_hometab_fragment);
        Tag = "bll-HomeTabFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the superclass's onCreate
        // runs.
        isFromHomeTabFragment = true;
        super.onCreate(savedInstanceState);
        // Starts as an all category with id "-1", which matches the entry initCategoryData puts at
        // index 0.
        mCategory = new Category("全部", "", "-1");
        // Both this observer and the receiver below are removed again in onDestroy.
        TabClickObservable.getInstance().addObserver(this);
        IntentFilter filter = new IntentFilter("broad_home_category");
        getActivity().registerReceiver(mReceiver, filter);
        // Loads the category list here, so getTitles and initChildFragment have data when the
        // pager is built.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabClickObservable.getInstance().deleteObserver(this);
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // Clears the pending list-mode switch flag that onPageSelected reads.
        PreferencesUtils.putBoolean("has_change_mode_key", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass must already have set mRoot, mIndicator, mPager and the views found in
        // initView, because setListeners dereferences all of them.
        super.onCreateView(inflater, container, savedInstanceState);
        setListeners();
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Exposes the first page once the activity exists.
        firstExpose(0);

    }

    @Override
    public void onPause() {
        // The float image is hidden 500 ms after pausing instead of at once.
        if (floatLayout.getVisibility() == View.VISIBLE) {
            floatLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatLayout.setVisibility(View.GONE);
                }
            }, 500);
        }
        // Closes an open category panel so it is not still showing when the user comes back.
        if (isCategoryVisible) {
            setCategoryLayoutVisible(false, true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume restores the tab colours and position, shows the float image again and
        // refreshes the cart badge.
        setCurrentTab();
        if (floatLayout.getVisibility() == View.GONE || floatLayout.getVisibility() == View.INVISIBLE) {
            floatLayout.setVisibility(View.VISIBLE);
        }
        getCartNum();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the cart badge each time the fragment becomes visible, because a hidden
        // fragment does not get onResume.
        if (!hidden) {
            getCartNum();
        }
    }

    protected void initData() {
        initCategoryData();
        initSearchDate();
    }

    @Override
    protected void initView() {
        // initView runs the superclass setup first, then finds the category views and the header
        // views. initTopView also loads the animations that the category toggles need.
        super.initView();
        initCategoryView();
        initTopView();
    }

    /**
     * Builds the search hint. A non-empty default text wins and is shown as " " plus that text.
     * Otherwise a count other than "0" gives the count hint, for example "12345" gives "
     * 在12345款商品中搜索", and anything else gives the plain hint. A null goodsSum falls back to the
     * stored preference, and a stored "0" becomes empty. mGoodsSum is saved even when the view is
     * not built yet, so the later hint setup uses it.
     */
    public void setGoodsSum(String goodsSum, String searchDefaultSearchText) {
        if (goodsSum != null) {
            mGoodsSum = goodsSum;
        } else {
            mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
            if (mGoodsSum.equals("0")) {
                mGoodsSum = "";
            }
        }
        String searchText = " 寻找商品";
        if (mSearchTv != null) {
            if (TextUtils.isEmpty(searchDefaultSearchText)) {
                if (!TextUtils.isEmpty(mGoodsSum) && !"0".equals(mGoodsSum)) {
                    searchText = " 在" + mGoodsSum + "款商品中搜索";
                } else {
                    searchText = " 寻找商品";
                }
            } else {
                searchText = " " + searchDefaultSearchText;
            }
            mSearchTv.setHint(searchText);
        }
    }


    /**
     * Looks up the category row views. rl_category_indicator is looked up twice, so
     * mRightPullDownLayout and mCategoryMore refer to the same view.
     */
    private void initCategoryView() {
        mRightPullDownLayout = (RelativeLayout) mRoot.findViewById(R.id.rl_category_indicator);
        mViewCategoryLeftBg = (ImageView) mRoot.findViewById(R.id.img_left_hide_bg);
        mCategorySelectMore = (TextView) mRoot.findViewById(R.id.tv_select_category);
        mCategoryTabAllBottomLineRed = (TextView) mRoot.findViewById(R.id.category_all_line_red);
        mCategoryTabAllBottomLineWhite = (TextView) mRoot.findViewById(R.id.category_all_line_white);
        mCategoryTabAllTitle = (TextView) mRoot.findViewById(R.id.all_categary_text_tv);
        mCategoryTabAll = (RelativeLayout) mRoot.findViewById(R.id.layout_category_all);
        mCatetoryTabAllTop = (RelativeLayout) mRoot.findViewById(R.id.rl_top_category);
        mCategoryMore = (RelativeLayout) mRoot.findViewById(R.id.rl_category_indicator);
        mCategoryDown = (ImageView) mRoot.findViewById(R.id.iv_category_indicator_down);
        mCategoryUp = (ImageView) mRoot.findViewById(R.id.iv_category_indicator_up);
        mCategoryLeftViewV2 = (CategoryLeftViewV2) mRoot.findViewById(R.id.left_view);
        // The left panel gets the same filtered list the pager uses, so a panel entry's id can be
        // matched to a pager index.
        mCategoryLeftViewV2.setCategoryGroupList(mCategoryArrayList);
        mMaskView = mRoot.findViewById(R.id.view_wrap_sp);
        // The starting state, with no animation: the tab row is shown and the "select more" label
        // is hidden.
        setCategoryVisible(true, false);
    }


    private void initTopView() {
        mTopView = (RelativeLayout) mRoot.findViewById(R.id.base_title_bar);
        mLogoView = (ImageView) mRoot.findViewById(R.id.title_logo_iv);
        mShoppingCarView = (ImageView) mRoot.findViewById(R.id.title_right_iv);
        mSearchTv = (EditText) mRoot.findViewById(R.id.title_search_fragment_et);
        // TYPE_NULL stops the keyboard from opening. A tap on the box opens the search page
        // through onClick instead.
        mSearchTv.setInputType(InputType.TYPE_NULL);
        mSearchTv.setEllipsize(TextUtils.TruncateAt.END);
        mCartCountView = (TextView) mRoot.findViewById(R.id.tv_cart);

        if (mSearchTv != null) {
            String searchText = " 在" + mGoodsSum + "件商品中搜索";
            // A null, empty or "0" count replaces the concatenated text with the plain hint. This
            // also avoids showing "null" in the hint.
            if (TextUtils.isEmpty(mGoodsSum) || "0".equals(mGoodsSum)) {
                searchText = " 寻找商品";
            }

            mSearchTv.setHint(searchText);
        }
        //floatLayout
        floatLayout = (FloatLayout) mRoot.findViewById(R.id.float_layout);
        // initFloatView starts the float image request right away. initAnimation must run before
        // any category toggle, because the toggles start these animations.
        initFloatView();
        initAnimation();
    }

    private void initAnimation() {
        // Both fade-ins load the same resource into separate instances, because each one carries
        // its own end listener.
        alphaPageIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha_in_quick);
        alphaMoreIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha_in_quick);

        alphaPageIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Turns off the pull-down toggle while the fade runs, so a second toggle cannot
                // start halfway through.
                mRightPullDownLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade only animates the views, so this end listener is what actually makes
                // the indicator, the all tab and the left background visible.
                mRightPullDownLayout.setClickable(true);
                mIndicator.setVisibility(View.VISIBLE);
                mCategoryTabAll.setVisibility(View.VISIBLE);
                mViewCategoryLeftBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaMoreIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRightPullDownLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRightPullDownLayout.setClickable(true);
                mCategorySelectMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Played on the down arrow when the panel opens. When it ends, the down arrow is hidden
        // and the up arrow is shown.
        translateAnimationRotatingCounterClockWise = AnimationUtils
                .loadAnimation(getActivity(), R.anim.rotating_counterclockwise_by_center);
        translateAnimationRotatingCounterClockWise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCategoryDown.setVisibility(View.INVISIBLE);
                mCategoryUp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Played on the up arrow when the panel closes. When it ends, the down arrow is shown
        // again.
        translateAnimationRotatingClockWise = AnimationUtils
                .loadAnimation(getActivity(), R.anim.rotating_counterclockwise_by_center);
        translateAnimationRotatingClockWise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCategoryDown.setVisibility(View.VISIBLE);
                mCategoryUp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The left panel only becomes invisible after sliding out, so it stays on screen for the
        // whole animation.
        translateAnimationTopOut = AnimationUtils
                .loadAnimation(getActivity(), R.anim.anim_top_out);
        translateAnimationTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mCategoryLeftViewV2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Makes the left panel visible when the slide-in ends.
        translateAnimationTopIn = AnimationUtils
                .loadAnimation(getActivity(), R.anim.anim_top_in);
        translateAnimationTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCategoryLeftViewV2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Wires the indicator, all tab, search box, cart icon, toggle, mask and left panel. It needs
     * every view from initView and the adapter from the superclass.
     */
    private void setListeners() {
        controlPageSlidingIndicator();
        controlAllCategory();
        mSearchTv.setOnClickListener(this);
        mSearchTv.setCursorVisible(false);
        // Applies the same fallback as initTopView: an empty or "0" count shows the plain hint.
        String searchText = " 在" + mGoodsSum + "件商品中搜索";
        if (TextUtils.isEmpty(mGoodsSum) || "0".equals(mGoodsSum)) {
            searchText = " 寻找商品";
        }
        mSearchTv.setHint(searchText);
        mShoppingCarView.setOnClickListener(this);
        mCategoryMore.setOnClickListener(this);
        // A tap on the dimmed mask behind the panel closes the panel.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                setCategoryLayoutVisible(false, true);
            }
        });

        // The panel's "more" entry stores the NOT_HOME flag, asks MainActivity to switch to tab 1
        // and closes the panel.
        mCategoryLeftViewV2.setOnClickMoreListerner(new CategoryLeftViewV2.onClickMoreCategory() {
            @Override
            public void onClickMoreCategory() {
                PreferencesUtils.putBoolean(IntentBundleFlag.NOT_HOME, true);
                ((MainActivity) getActivity()).switchTab(1, -1);
                setCategoryLayoutVisible(false, true);
            }
        });
        mCategoryLeftViewV2.setOnCategorySelectListener(new CategoryLeftViewV2.onCategorySelect() {
            @Override
            public void onCategoryBack(Category category) {
                // A new selection is detected by urlName. If the current category is null or has
                // an empty urlName, any pick counts as new. Picking the same category only closes
                // the panel.
                if (mCategory == null || Tao800Util.isNull(mCategory.urlName) || !mCategory.urlName.equals(category.urlName)) {
                    mCategory = category;
                    setCategoryLayoutVisible(false, true);
                    // Scrolls the pager to the index whose id matches the pick. For example, an id
                    // at list index 2 gives setCurrentItem(2). The loop does not stop early, so if
                    // ids repeat, the last match wins.
                    for (int i = 0; i < mCategoryArrayList.size(); i++) {
                        if (mCategory.id.equals(mCategoryArrayList.get(i).id)) {
                            mPager.setCurrentItem(i, true);
                        }
                    }
                } else {
                    setCategoryLayoutVisible(false, true);
                }

            }
        });

    }

    /**
     * Rebuilds the pager's category list from the local table. Entries with urlName "baoyou" or
     * "fengding" are dropped and an all entry with id "-1" is put first. For example, [A, baoyou,
     * B] becomes [all, A, B] at positions 0 to 2.
     */
    public void initCategoryData() {
        mCategoryArrayList = CategoryTable.getInstance().getCategoryList();
        List<Category> newList = new ArrayList<Category>();
        for (int i = 0; i < mCategoryArrayList.size(); i++) {
            if (!mCategoryArrayList.get(i).urlName.equals("baoyou") && !mCategoryArrayList.get(i).urlName.equals("fengding")) {
                newList.add(mCategoryArrayList.get(i));
            }
        }
        Category categoryAll = new Category("全部", "", "-1");
        mCategoryArrayList = newList;
        mCategoryArrayList.add(0, categoryAll);
    }

    /**
     * Repaints the tab row for selectedTab when the fragment resumes. Tab 0 gets the selected
     * colour; any other tab gets the unselected colour, and the pager and indicator are moved back
     * to it.
     */
    private void setCurrentTab() {
        if (selectedTab == 0) {
            mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            mCategoryTabAll.setVisibility(View.VISIBLE);
            try {
                mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorAfter));
            } catch (NumberFormatException e) {
                mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontAfterColor));
            }
        } else {
            try {
                mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorBefore));
            } catch (NumberFormatException e) {
                mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontBeforeColor));
            }
            mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
            mPager.setCurrentItem(selectedTab);
            mIndicator.setTextStatus(selectedTab);

            // tabClickState is only called when all the views it touches exist and a colour is
            // set.
            if (mCategoryTabTitleColorBefore != null && mCategoryTabAllTitle != null && mIndicator != null && mCategoryTabAllBottomLineRed != null) {
                tabClickState();
            }

        }
    }

    /**
     * The parameter shadows the field and only decides what is shown in the row: true shows the
     * indicator and all tab, false shows the "select more" label. With animation, the views are
     * set visible when the fades end (alphaPageIn or alphaMoreIn). Without it, visibility is set
     * at once. Nothing happens if the row views are not built yet.
     */
    private void setCategoryVisible(final boolean isCategoryVisible, boolean isWithAnim) {
        if (mCategorySelectMore != null && mIndicator != null && mCategoryTabAll != null) {
            if (isWithAnim) {
                if (isCategoryVisible) {
                    mCategorySelectMore.setVisibility(View.INVISIBLE);
                    mIndicator.startAnimation(alphaPageIn);
                    mCategoryTabAll.startAnimation(alphaPageIn);
                    mViewCategoryLeftBg.startAnimation(alphaPageIn);
                } else {
                    mCategorySelectMore.startAnimation(alphaMoreIn);
                    mIndicator.setVisibility(View.INVISIBLE);
                    mCategoryTabAll.setVisibility(View.INVISIBLE);
                    mViewCategoryLeftBg.setVisibility(View.INVISIBLE);
                }
            } else {
                if (isCategoryVisible) {
                    mCategorySelectMore.setVisibility(View.INVISIBLE);
                    mIndicator.setVisibility(View.VISIBLE);
                    mCategoryTabAll.setVisibility(View.VISIBLE);
                    mViewCategoryLeftBg.setVisibility(View.VISIBLE);
                } else {
                    mCategorySelectMore.setVisibility(View.VISIBLE);
                    mIndicator.setVisibility(View.INVISIBLE);
                    mCategoryTabAll.setVisibility(View.INVISIBLE);
                    mViewCategoryLeftBg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Opening the panel hides the tab row and shows the panel; closing does the opposite. Both
     * branches pass true for animation to setCategoryVisible. isNeedAnimation only decides whether
     * the arrows and the left panel change at once or through their animations. The field is
     * updated at the end for every call.
     */
    public void setCategoryLayoutVisible(final boolean isVisible, boolean isNeedAnimation) {
        if (!isNeedAnimation) {
            if (isVisible) {
                setCategoryVisible(false, true);
                mCategoryDown.setVisibility(View.INVISIBLE);
                mCategoryUp.setVisibility(View.VISIBLE);
                mCategoryLeftViewV2.setVisibility(View.VISIBLE);
            } else {
                setCategoryVisible(true, true);
                mMaskView.setVisibility(View.GONE);
                mCategoryDown.setVisibility(View.VISIBLE);
                mCategoryUp.setVisibility(View.INVISIBLE);
                mCategoryLeftViewV2.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isVisible) {
                setCategoryVisible(false, true);
                showCategoryIndicatorShowUp(true);
                mMaskView.setVisibility(View.VISIBLE);
                // The panel slides in and is told which category to highlight, which is the one on
                // the current page.
                mCategoryLeftViewV2.startAnimation(translateAnimationTopIn);
                mCategoryLeftViewV2.setSelection(mCategory);
            } else {
                setCategoryVisible(true, true);
                mMaskView.setVisibility(View.GONE);
                showCategoryIndicatorShowUp(false);
                mCategoryLeftViewV2.startAnimation(translateAnimationTopOut);
            }
        }
        isCategoryVisible = isVisible;
    }

    /**
     * true turns the down arrow into the up arrow (panel open); false turns it back.
     */
    private void showCategoryIndicatorShowUp(boolean isShowUp) {
        if (isShowUp) {
            mCategoryDown.startAnimation(translateAnimationRotatingCounterClockWise);

        } else {
            mCategoryUp.startAnimation(translateAnimationRotatingClockWise);
        }
    }


    private void controlAllCategory() {
        // A tap on the all tab switches to page 0 unless it is already showing. isClickCategoryAll
        // is set first so the scroll listeners don't repaint during the jump. An open panel is
        // closed, and the indicator's tab text is reset to the unselected colour.
        mCategoryTabAllTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                selectedTab = 0;
                if (mPager.getCurrentItem() != 0) {
                    mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                    isClickCategoryAll = true;
                    mCategoryTabAll.setVisibility(View.VISIBLE);
                    try {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorAfter));
                    } catch (NumberFormatException e) {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontAfterColor));
                    }
                    mPager.setCurrentItem(0, true);
                }
                if (isCategoryVisible) {
                    setCategoryLayoutVisible(false, true);
                }
                if (!StringUtil.isEmpty(mCategoryTabTitleColorBefore)) {
                    try {
                        mIndicator.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorBefore));
                    } catch (NumberFormatException e) {
                        mIndicator.setTextColor(Color.parseColor("#" + defaultFontBeforeColor));
                    }
                }

            }
        });
    }

    private void controlPageSlidingIndicator() {
        mIndicator.setOnScrollChangedListener(new PageSlidingIndicator.OnScrollChangedListener() {
            @Override
            public void OnScrollChangedListener(int l, int t, int oldl, int oldt) {
                // While the jump to page 0 is running, the indicator scrolling back to its left
                // edge (l == 0) makes the line translucent. The flag is cleared 300 ms later.
                if (isClickCategoryAll) {
                    if (l == 0) {
                        mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                        new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickCategoryAll = false;
                            }
                        }, 300);
                    }
                }
            }
        });

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // During an ordinary swipe, once the indicator has scrolled away from its left
                // edge, the all tab is kept visible and its line is made translucent.
                if (!isClickCategoryAll) {
                    if (mIndicator.getScrollX() > 0) {
                        mCategoryTabAll.setVisibility(View.VISIBLE);
                        mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The new position is saved first, so the analytics page id below and a later
                // onResume see it.
                selectedTab = position;
                setAnalytics2(position);
                // Muying pages are found by their own or their parent's urlName. The saved muying
                // fragment then resets its exposure state.
                if (mCategoryArrayList.get(position).urlName.equals("taomuying") || mCategoryArrayList.get(position).parentUrlName.equals("taomuying")) {
                    if (muYingOneLevelClassificationFragment != null) {
                        muYingOneLevelClassificationFragment.initExposeParam();
                        muYingOneLevelClassificationFragment.clothSomething();
                    }
                }
                if (isClickCategoryAll) {
                    new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickCategoryAll = false;
                        }
                    }, 300);
                }
                // The all tab's title gets the selected colour only on page 0, and the unselected
                // colour on every other page.
                if (position == 0) {
                    try {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorAfter));
                    } catch (NumberFormatException e) {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontAfterColor));
                    }

                } else {
                    try {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorBefore));
                    } catch (NumberFormatException e) {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontBeforeColor));
                    }
                }
                mCategory = mCategoryArrayList.get(position);
                mCurPosition = position;
                firstExpose(position);
                // A pending list-mode switch is applied only to the first selected page that
                // supports switching, and then the flag is cleared. Other pages keep their mode.
                if (PreferencesUtils.getBoolean("has_change_mode_key") && mAdapter.getFragmentFromStack(position) instanceof ListModeSwitcher) {
                    ((ListModeSwitcher) mAdapter.getFragmentFromStack(position)).switchMode();
                    PreferencesUtils.putBoolean("has_change_mode_key", false);
                }
                // The event value is built left to right, so position 3 gives 3 + 1 = 4 and then
                // "4". Page 0 always reports "1" with "all".
                if (position != 0) {
                    Analytics2.onEvent2("tab", position + 1 + "", mCategory.urlName);
                } else {
                    Analytics2.onEvent2("tab", "1", "all");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Hides the red underline of the all tab while the pager is dragging (1) or
                // settling (2).
                if (i == 1 || i == 2) {
                    mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                }
            }
        });

        // While an all-tab jump is running, returning true swallows indicator touches. Otherwise
        // the red line follows the current page, the white line takes the header tab colour (or
        // white), and false lets the indicator handle the touch itself.
        mIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (isClickCategoryAll) {
                    result = true;
                } else {
                    if (mPager.getCurrentItem() == 0) {
                        mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
                    } else {
                        mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                    }
                    if (mIndicator.getScrollX() >= 0) {
                        if (!StringUtil.isEmpty(topTabBgColor)) {
                            mCategoryTabAllBottomLineWhite.setBackgroundColor(Color.parseColor("#" + topTabBgColor));
                        } else {
                            mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                }
                return result;
            }
        });

        // Any touch on the pager makes the all tab's line translucent. It returns false so swiping
        // is not blocked.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(11)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIndicator.getScrollX() >= 0) {
                    mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                }
                return false;
            }
        });
    }

    /**
     * Sets the page name and id for a position and passes both to MainActivity. Page 0 is
     * "home"/"home". A plain category is "jutag" with id "jutag_" plus its urlName. Muying pages
     * also get the saved fragment's page id appended, and if that fragment is null the id keeps
     * its previous value.
     */
    private void setAnalytics2(int position) {
        if (position == 0) {
            pageName = "home";
            pageId = "home";
        } else {
            pageName = "jutag";
            if (!mCategoryArrayList.get(position).urlName.equals("taomuying")
                    && !mCategoryArrayList.get(position).parentUrlName.equals("taomuying")) {
                pageId = "jutag_" + mCategoryArrayList.get(position).urlName;
            } else {
                if (muYingOneLevelClassificationFragment != null) {
                    pageId = "jutag_" + mCategoryArrayList.get(position).urlName + muYingOneLevelClassificationFragment.getPageId();
                }
            }
        }

        if (getActivity() instanceof MainActivity) {
            MainActivity context = ((MainActivity) getActivity());
            context.setPageId(pageId);
            context.setPageName(pageName);

        }

    }


    /**
     * The badge is hidden first, and stays hidden when the user is not logged in or the request
     * does not return 200 with a body. The request sends the cookie stored for the app domain.
     */
    private void getCartNum() {
        mCartCountView.setVisibility(View.GONE);
        if (!Session2.isLogin()) {
            return;
        }
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_USER_CART_COUNT_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        if (status == 200 && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // The count is read from "value"; a missing key counts as 0 and
                                // hides the badge.
                                int cartCount = json.optInt("value");
                                if (cartCount == 0) {
                                    mCartCountView.setVisibility(View.GONE);
                                } else {
                                    String cartCountStr;
                                    // Counts above 99 show as "99+" in a smaller font chosen by
                                    // screen width. For example, a count of 120 on a
                                    // 720-pixel-wide screen gives "99+" at size 7; widths up to
                                    // 480 use 4, and widths above 1080 use 8.
                                    if (cartCount > 99) {
                                        cartCountStr = "99+";
                                        if (ScreenUtil.WIDTH <= 480) {
                                            mCartCountView.setTextSize(4);
                                        } else if (ScreenUtil.WIDTH > 480 && ScreenUtil.WIDTH <= 1080) {
                                            mCartCountView.setTextSize(7);
                                        } else {
                                            mCartCountView.setTextSize(8);
                                        }
                                    } else {
                                        cartCountStr = cartCount + "";
                                    }
                                    mCartCountView.setText(cartCountStr);
                                    mCartCountView.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // A body that is not valid JSON hides the badge.
                                mCartCountView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, requester);
    }

    /**
     * Rebuilds the tab titles in list order. Muying categories get a ",taomuying" suffix, so a
     * title X becomes "X,taomuying", and the superclass can tell those tabs apart.
     */
    @Override
    public List<String> getTitles() {
        mTitles = new ArrayList<String>();
        for (int i = 0; i < mCategoryArrayList.size(); i++) {
            if ("taomuying".equals(mCategoryArrayList.get(i).urlName) || "taomuying".equals(mCategoryArrayList.get(i).parentUrlName))
                mTitles.add(mCategoryArrayList.get(i).name + ",taomuying");
            else
                mTitles.add(mCategoryArrayList.get(i).name);
        }
        return mTitles;
    }

    /**
     * Used when the header has no tab-colour data. It resets the row backgrounds to white and the
     * title colours to the defaults, then redraws the indicator.
     */
    private void setDefaultColor() {
        int colorBg = getResources().getColor(R.color.white);
        mCategoryTabAllBottomLineWhite.setBackgroundColor(colorBg);
        mCatetoryTabAllTop.setBackgroundColor(colorBg);
        mCategoryTabAllTitle.setBackgroundColor(colorBg);
        mCategoryMore.setBackgroundColor(colorBg);
        mCategoryTabTitleColorAfter = defaultFontAfterColor;
        mCategoryTabTitleColorBefore = defaultFontBeforeColor;
        mIndicator.setTabUnSelectedColor(mCategoryTabTitleColorBefore);
        mIndicator.setTabSelectedColor(mCategoryTabTitleColorAfter);
        mIndicator.notifyDataSetChanged();
    }

    /**
     * Moves the indicator's text state to selectedTab, shows the red line only for tab 0, and
     * gives the all tab's title the unselected colour unless it already has it.
     */
    private void tabClickState() {
        int colorBefore;
        try {
            colorBefore = Color.parseColor("#" + mCategoryTabTitleColorBefore);
        } catch (NumberFormatException e) {
            colorBefore = Color.parseColor("#" + defaultFontBeforeColor);
        }
        int mColor = mCategoryTabAllTitle.getTextColors().getDefaultColor();
        mIndicator.setTextStatus(selectedTab);
        if (selectedTab == 0) {
            mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
        } else {
            mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
        }
        if (mColor != colorBefore)
            mCategoryTabAllTitle.setTextColor(colorBefore);
    }

    /**
     * If page i already has data, its exposure is posted to run after the current message.
     * Otherwise needFirstScroll is set so the fragment can expose itself once its data arrives.
     * Nothing happens until the pager has a FragmentPagerAdapter; a page that is not a
     * BaseListFragment is handled as a MuYingBaseListFragment.
     */
    private void firstExpose(int i) {
        if (mPager != null && mPager.getAdapter() instanceof FragmentPagerAdapter) {
            EmbedViewPagerFragment.ChildFragmentPagerAdapter adapter = (EmbedViewPagerFragment.ChildFragmentPagerAdapter) mPager.getAdapter();
            if (adapter.getFragmentFromStack(i) instanceof BaseListFragment) {
                final BaseListFragment curFragment = (BaseListFragment) adapter.getFragmentFromStack(i);
                if (curFragment != null) {
                    if (curFragment.isDataEmpty()) {
                        curFragment.needFirstScroll = true;
                        return;
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                curFragment.firstExpose();
                            }
                        });
                    }
                }
            } else {
                final MuYingBaseListFragment curFragment = (MuYingBaseListFragment) adapter.getFragmentFromStack(i);
                if (curFragment != null) {
                    if (curFragment.isDataEmpty()) {
                        curFragment.needFirstScroll = true;
                        return;
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                curFragment.firstExpose();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * This version always shows the count hint. A null goodsSum takes the stored count as it is.
     */
    public void setGoodsSum(String goodsSum) {
        if (goodsSum != null) {
            mGoodsSum = goodsSum;
        } else {
            mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
        }
        if (mSearchTv != null) {
            String searchText = " 在" + mGoodsSum + "款商品中搜索";
            mSearchTv.setHint(searchText);
        }
    }

    /**
     * Closes the category panel if it is open, with animation.
     */
    public void hideTopCategoryView() {
        if (isCategoryVisible) {
            setCategoryLayoutVisible(false, true);
        }
    }

    public boolean getIsCategoryVisible() {
        return isCategoryVisible;
    }

    /**
     * Styles the header from the head model: logo, background, search box, cart icon and tab
     * colours. Any part missing from the model falls back to a default resource. An empty head
     * changes nothing.
     */
    public void showTop(HomeHeadV5 head) {
        if (Tao800Util.isEmpty(head)) {
            return;
        }

        if (head.top != null) {
            if (head.top.logo != null) {
                Image13lLoader.getInstance().loadImagePromote(
                        head.top.logo,
                        mLogoView,
                        R.drawable.default_top_logo);
            } else {
                mLogoView.setImageResource(R.drawable.default_top_logo);
            }
            if (head.top.background != null) {

                // Density buckets 0, 1 and 2 select the 480, 720 and 1080 background variants. A
                // null variant leaves topBgImageUri unchanged.
                int screenDensity = ScreenUtil.getScreenDensity(getActivity());

                switch (screenDensity) {

                    case 0:
                        if (head.top.background.title_480_100 != null) {
                            topBgImageUri = head.top.background.title_480_100;
                        }
                        break;
                    case 1:
                        if (head.top.background.title_720_100 != null) {
                            topBgImageUri = head.top.background.title_720_100;
                        }
                        break;
                    case 2:
                        if (head.top.background.title_1080_100 != null) {
                            topBgImageUri = head.top.background.title_1080_100;
                        }
                        break;
                }

                //兼容一些不规矩的屏幕；
                if (ScreenUtil.WIDTH > 1080) {
                    if (head.top.background.title_1080_100 != null) {
                        topBgImageUri = head.top.background.title_1080_100;
                    }
                }
                if (ScreenUtil.WIDTH < 480) {
                    if (head.top.background.title_480_100 != null) {
                        topBgImageUri = head.top.background.title_480_100;
                    }
                }
                // Decision: when there is an image URI it is loaded and wins whether or not a
                // colour is set. A colour with no image is parsed, with a default if parsing
                // fails. With neither, the header gets the transparent drawable and then the
                // default colour.
                if (!Tao800Util.isNull(head.top.background.color) && !Tao800Util.isNull(topBgImageUri)) {
                    Image13lLoader.getInstance().loadImage(topBgImageUri, titleImageLoadingListener);
                } else if (!Tao800Util.isNull(head.top.background.color) && Tao800Util.isNull(topBgImageUri)) {
                    if (!Tao800Util.isNull(head.top.background.color)) {
                        try {
                            mTopView.setBackgroundColor(Color.parseColor("#" + head.top.background.color));
                        } catch (NumberFormatException e) {
                            mTopView.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
                        }
                    } else {
                        mTopView.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
                    }
                } else if (Tao800Util.isNull(head.top.background.color) && !Tao800Util.isNull(topBgImageUri)) {
                    Image13lLoader.getInstance().loadImage(topBgImageUri, titleImageLoadingListener);
                } else {
                    mTopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
                    mTopView.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
                }

            } else {
                mTopView.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
            }
            if (!Tao800Util.isNull(head.top.searchColor)) {
                // Only a six-character search colour is applied. A six-character value that
                // contains '#' returns from the whole method, so the cart icon and tab colours are
                // left as they were.
                if (head.top.searchColor.length() == 6) {
                    if (head.top.searchColor.contains("#")) {
                        return;
                    }
                    GradientDrawable gd = null;
                    gd = ImgUtil.generateShape(head.top.searchColor, 3);
                    if (gd != null)
                        mSearchTv.setBackgroundDrawable(gd);
                }
            } else {
                mSearchTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_title_edittextbg));
            }
            if (head.top.cartPic != null) {
                Image13lLoader.getInstance().loadImagePromote(
                        head.top.cartPic,
                        mShoppingCarView,
                        R.drawable.default_home_cart);
            } else {
                mShoppingCarView.setImageResource(R.drawable.default_home_cart);
            }
            if (head.top.cbg != null) {
                // The row background starts as white. A six-character cbg colour that parses
                // replaces it and is also saved in topTabBgColor; a colour that fails to parse is
                // ignored.
                colorBgTop = getResources().getColor(R.color.white);
                if (!StringUtil.isEmpty(head.top.cbg.color)) {
                    try {
                        if (head.top.cbg.color.length() == 6) {
                            colorBgTop = Color.parseColor("#" + head.top.cbg.color);
                            topTabBgColor = head.top.cbg.color;
                        }
                    } catch (NumberFormatException e) {
                    }

                }
                mCatetoryTabAllTop.setBackgroundColor(colorBgTop);
                mCategoryTabAllBottomLineWhite.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                mCategoryTabAllTitle.setBackgroundColor(colorBgTop);
                mCategoryMore.setBackgroundColor(colorBgTop);
                // The font colours are reset to the defaults first, and only six-character server
                // values replace them. They are not parsed here, so a bad value is caught later
                // where the text colour is set.
                mCategoryTabTitleColorBefore = defaultFontBeforeColor;
                if (!StringUtil.isEmpty(head.top.cbg.fontBefore) && head.top.cbg.fontBefore.length() == 6) {
                    mCategoryTabTitleColorBefore = head.top.cbg.fontBefore;
                }
                mIndicator.setTabUnSelectedColor(mCategoryTabTitleColorBefore);
                mCategoryTabTitleColorAfter = defaultFontAfterColor;
                if (!StringUtil.isEmpty(head.top.cbg.fontAfter) && head.top.cbg.fontAfter.length() == 6) {
                    mCategoryTabTitleColorAfter = head.top.cbg.fontAfter;
                }
                mIndicator.setTabSelectedColor(mCategoryTabTitleColorAfter);
                mIndicator.notifyDataSetChanged();
                // Gives the all tab the red line and the selected colour on page 0, and the
                // unselected colour with no line on every other page.
                if (mPager.getCurrentItem() == 0) {
                    mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
                    try {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorAfter));
                    } catch (NumberFormatException e) {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontAfterColor));
                    }

                } else {
                    mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                    try {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + mCategoryTabTitleColorBefore));
                    } catch (NumberFormatException e) {
                        mCategoryTabAllTitle.setTextColor(Color.parseColor("#" + defaultFontBeforeColor));
                    }
                }


            } else {
                setDefaultColor();
            }
        } else {
            mLogoView.setImageResource(R.drawable.default_top_logo);
            mTopView.setBackgroundColor(getResources().getColor(R.color.home_top_bacground));
            mSearchTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_title_edittextbg));
            mShoppingCarView.setImageResource(R.drawable.default_home_cart);
            setDefaultColor();
        }
    }


    @Override
    public void onClick(View mView) {
        // Cart: a logged-in user goes straight to the cart web page. Otherwise the login screen
        // opens with request code 154, and onActivityResult opens the cart if login succeeds.
        // Toggle: the panel flips open or closed. Search box: logs an event and opens the search
        // page.
        Intent mIntent;
        switch (mView.getId()) {
            case R.id.title_right_iv:
                Analytics2.onEvent2("shopcart", "", "shopcart");//统计进入购物车

                if (Session2.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().GET_USER_SHOP_CART));
                } else {
                    mIntent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivityForResult(mIntent, 154);
                }
                break;
            case R.id.rl_category_indicator:
                if (isCategoryVisible) {
                    setCategoryLayoutVisible(false, true);
                } else {
                    setCategoryLayoutVisible(true, true);
                }
                break;
            case R.id.title_search_fragment_et:
                Analytics2.onEvent2("search", "", "search");
                SearchPageActivity.invoke(getActivity(), HOME_TO_SEARCHPAGE_STYLE);
                break;
            default:
                break;
        }
    }


    @Override
    public Fragment initChildFragment(int index, Boolean isMuying) {
        BaseContainerFragment fragment;
        // Page 0 is always the all fragment. Building any other page closes the panel. A muying
        // page replaces the saved muying fragment reference, so the reference always points to the
        // latest one built.
        if (index == 0) {
            fragment = new HomeAllFragment();
        } else {
            if (isCategoryVisible) {
                setCategoryLayoutVisible(false, true);
            }
            if (isMuying) {
                muYingOneLevelClassificationFragment = MuYingOneLevelClassificationFragment.newInstance(mCategoryArrayList.get(index), null, true);
                fragment = muYingOneLevelClassificationFragment;
            } else {
                fragment = OneLevelClassificationFragment.newInstance(mCategoryArrayList.get(index), null, true, index);
            }

        }
        return fragment;
    }

    /**
     * Before the request, the stored search data is reset to empty with the flag "0". A 200
     * response with a body is stored as it is, and the flag becomes "1" only when the body parses
     * to a non-empty JSON array. A body that fails to parse keeps "0".
     */
    public void initSearchDate() {
        Preferences.getInstance().save("search_zhidesou", "");
        Preferences.getInstance().save(IntentBundleFlag.IS_SEARCH_ZHIDESOU, "0");
        ParamBuilder param = new ParamBuilder();
        Tao800Util.addUserIdentityInfo(param);
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().URL_ZHIDEGUANGSEARCHPAGE), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    Preferences.getInstance().save(IntentBundleFlag.SEARCH_ZHIDESOU, result);
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            Preferences.getInstance().save(IntentBundleFlag.IS_SEARCH_ZHIDESOU, "1");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Order matters here. The list is reloaded before the left panel and the adapter get it, and
     * mCategory is taken from index 0 only after the adapter has been reset. Position and
     * analytics go back to page 0 first.
     */
    private void resetHome() {
        selectedTab = 0;
        mCurPosition =0;
        setAnalytics2(selectedTab);
        initCategoryData();
        initSearchDate();
        mCategoryLeftViewV2.setCategoryGroupList(mCategoryArrayList);
        mAdapter.reset(getTitles());
        mCategory = mCategoryArrayList.get(0);
        // The float-dialog flag is cleared when "has_add_91" is set and START_TIMES is at least 0,
        // or when it is unset and START_TIMES is at least 1 with HAS_SHOW_NEW_USER_INTEGRAL set.
        // Both cases also need the fragment to be attached.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("has_add_91"))) {
            if (PreferencesUtils.getInteger(IntentBundleFlag.START_TIMES) >= 0 && getActivity() != null) {
                PreferencesUtils.putBoolean(IntentBundleFlag.HAS_SHOW_FLOAT_DIALOG, false);
            }
        } else {
            if (PreferencesUtils.getInteger(IntentBundleFlag.START_TIMES) >= 1 && PreferencesUtils
                    .getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL) && getActivity() != null) {
                PreferencesUtils.putBoolean(IntentBundleFlag.HAS_SHOW_FLOAT_DIALOG, false);
            }
        }

        // Hides the float image and fetches it again for the reset home.
        againLoadFloatData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used for login from the cart icon. Only RESULT_OK continues to
        // the cart.
        if (requestCode == 154) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().GET_USER_SHOP_CART));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a notification whose tag is the today-boutique tab label is handled, and only once
        // the pager exists. The reselection status goes to the page that is showing: the all
        // fragment at position 0, or the one-level or muying fragment at other positions.
        if (null != observable) {
            TabClickObservable clickObservable = (TabClickObservable) observable;
            if (getActivity().getString(R.string.tab_label_today_boutique).equals(clickObservable.getTag()) && mPager != null) {

                if (mCurPosition == 0) {
                    if (mAdapter != null) {
                        Fragment olf = mAdapter.getFragmentFromStack(0);
                        if (olf != null) {
                            ((HomeAllFragment) olf).onTabClick(clickObservable.getStatus());
                        }
                    }
                } else {
                    if (mAdapter != null) {
                        Fragment olf = mAdapter.getFragmentFromStack(mCurPosition);
                        if (olf instanceof OneLevelClassificationFragment) {
                            if (olf != null) {
                                ((OneLevelClassificationFragment) olf).onTabClick(clickObservable.getStatus());
                            }
                        } else if (olf instanceof MuYingOneLevelClassificationFragment) {
                            if (olf != null) {
                                ((MuYingOneLevelClassificationFragment) olf).onTabClick(clickObservable.getStatus());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the id the same way as setAnalytics2, but from mCategory's urlName rather than the
     * list entry. It returns "" for a muying page when no muying fragment is saved.
     */
    public String getCurrenPageId() {
        String pageId = "";
        if (mCurPosition == 0) {
            pageId = "home";
        } else {
            if (!mCategoryArrayList.get(mCurPosition).urlName.equals("taomuying")
                    && !mCategoryArrayList.get(mCurPosition).parentUrlName.equals("taomuying")) {
                pageId = "jutag_" + mCategory.urlName;
            } else {
                if (muYingOneLevelClassificationFragment != null) {
                    pageId = "jutag_" + mCategory.urlName + muYingOneLevelClassificationFragment.getPageId();
                }
            }
        }
        return pageId;
    }

    public String getCurrenPageName() {
        String pageName;
        if (mCurPosition == 0) {
            pageName = "home";
        } else {
            pageName = "jutag";
        }

        return pageName;
    }

    /**
     * 浮动图片
     */
    private void initFloatView() {
        // Starts loading the float data, then gives the layout the shared handler and registers
        // this fragment for image clicks.
        loadHomeFloatData();
        floatLayout.setHandler(hander);
        floatLayout.setOnImageClickListener(this);
    }

    public void againLoadFloatData(){
        // Hidden until the new data arrives; onPostExecute shows it again only if the response has
        // an entry.
        floatLayout.setVisibility(View.GONE);
        loadHomeFloatData();
    }
    private void loadHomeFloatData() {
        // The request runs synchronously on a background thread, and any exception is logged and
        // turns into a null result. On the main thread, only the first parsed entry is used. A
        // null or empty result, a failed parse or an empty list hides the layout.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                ParamBuilder param = new ParamBuilder();
                Tao800Util.addUserIdentityInfo(param);
                String result = null;
                try {
                    result = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().HOME_FLOAT_VIEW_URL));
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                List<HomeFloat> list;
                if (Tao800Util.isNull(result)) {
                    floatLayout.setVisibility(View.GONE);
                } else {
                    list = (List<HomeFloat>) ModelParser.parseAsJSONArray(result, 142);
                    if (list != null) {
                        if (list.size() > 0) {
                            homeFloat = list.get(0);
                            floatLayout.initFloat(homeFloat);
                            floatLayout.setVisibility(View.VISIBLE);

                        } else {
                            floatLayout.setVisibility(View.GONE);
                        }
                    } else {
                        floatLayout.setVisibility(View.GONE);
                    }
                }
            }

        }.execute();

    }

    public int getFloatViewStatus() {
        // Returns -1 when the layout is not built yet, and the layout's own status otherwise.
        return floatLayout != null ? floatLayout.getImgStatus() : -1;
    }

    public void autoHideImg() {
        if (floatLayout != null) {
            floatLayout.autoHideByScroll();
        }
    }

    public void setIsListScroll(boolean isListScroll) {
        this.isListScroll = isListScroll;
    }

    @Override
    public void onImageClick() {
        // Taps are ignored while a list scrolls. Status 1 on a visible image plays the jump
        // animation after 300 ms and opens a screen by banner type. Status 2 calls setImg instead.
        // Every tap that gets past the scroll check is reported, with whatever moduleId is
        // current.
        if (floatLayout != null && !isListScroll) {
            if (floatLayout.getImgStatus() == 1 && floatLayout.getVisibility() == View.VISIBLE) {
                floatLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                floatLayout.setImgJumpToOtherActivity();
                            }
                        }, 300);
                switch (homeFloat.getBanneType()) {
                    case 1:
                        // A topic banner is built from the float's id, inner image and value with
                        // type 10. The "topic" preference is set to "hang" before the topic screen
                        // opens.
                        Banner topic_banner = new Banner();
                        topic_banner.id = String.valueOf(homeFloat.getId());
                        topic_banner.type = 10;
                        topic_banner.imgLittleUrl = homeFloat.getInpageImgUrl();
                        topic_banner.value = homeFloat.getScoreValue();
                        PreferencesUtils.putString("topic", "hang");
                        SpecialTopicActivity.invoke(getActivity(), topic_banner, "");
                        moduleId = String.valueOf(homeFloat.getId());
                        break;
                    case 2:
                        OneBrandGroupDetailActivity.invoke(getActivity(), homeFloat.getScoreValue(), "Main");
                        moduleId = Tao800Util.encodeUrl(homeFloat.getScoreValue());
                        break;
                    case 3:
                        DealTaoBaoWebViewActivity5_w2.invoke(getActivity(), getString(R.string.webview_tittle), homeFloat.getScoreValue(),
                                TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                        moduleId = Tao800Util.encodeUrl(homeFloat.getScoreValue());
                        break;
                    case 4:
                        moduleId = Tao800Util.encodeUrl(homeFloat.getScoreValue());
                        CommonWebViewActivity5_W2.invoke(getActivity(), "", Tao800Util.getStandardUrlForAction(homeFloat.getScoreValue()));
                        break;
                    case 31:
                        Deal deal = new Deal();
                        // The deal id is read from the "id" parameter of the float's URL, and the
                        // full URL is used as the deal's page address.
                        deal.id = (String) Tao800Util.URLRequest(homeFloat.getScoreValue()).get("id");
                        deal.wap_url = homeFloat.getScoreValue();
                        DealDetailWebViewActivity6_w3.invoke(getActivity(), deal);
                        moduleId = deal.id;
                        break;
                    default:
                        break;
                }
            }else if(floatLayout.getImgStatus() == 2){
                floatLayout.setImg();
            }

            Analytics2.onEvent2("hang", "1", moduleId);
        }
    }

}
