/*
 * Hosts a four-tab points mall screen: a ViewPager of IntegralListFragment pages with a sliding
 * tab strip, a pop-down category grid, and a header showing the logged-in user's points and grade.
 * onCreate reads the launch intent, using either an extra or a scheme index, to pick the first
 * tab. It then looks up the views, wires the listeners and registers a status broadcast receiver.
 * Per-tab state lives in parallel fields indexed 0 to 3: selected category strings, checked flags
 * and the tabEnabled map. Grade and points load in two independent requests; whichever finishes
 * second refreshes the current fragment once and broadcasts a status change.
 */
package com.fenlezo.tao800.sign.integral.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.RecommendGridView;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.tao800.sign.integral.views.PointsMallCategoryView;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.EventTracker;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.ListItemCallback;
import unnamed.ScoreLoader;
import unnamed.TabNotifier;
import unnamed.ToastUtil;

/**
 * Registers itself with TabNotifier in initViews and unregisters in onDestroy, so update() only
 * runs between those two calls.
 */
public class PointsMallActivity extends BaseContainerActivity3 implements Observer {
    public RelativeLayout categorySwitchLayout;
    public RelativeLayout loginLayout;
    public LinearLayout integralLevelLayout;
    public PointsMallCategoryView categoryView;
    public RecommendGridView categoryGridView;
    public TextView tagTextView;

    /**
     * Read only when the category panel is tapped with no categories loaded, to choose between a
     * no-network toast and a still-loading toast; nothing in this class writes it.
     */
    public boolean noNetwork;
    private PointsPagerAdapter pagerAdapter;
    protected PageSlidingIndicator pageIndicator;
    protected ViewPager viewPager;
    private TextView myIntegralText;
    private TextView integralLevelText;
    private ImageView choiceLevelImage;
    private ProgressBar refreshProgress;
    /**
     * Maps tab position to its fragment; filled by the adapter's getItem and instantiateItem and
     * cleared in onDestroy. A lookup returns null for a page the pager has not created yet, which
     * every caller here checks.
     */
    private SparseArray<IntegralListFragment> fragments;
    /**
     * True from the start of loadUserScore until the points callback runs.
     */
    private boolean loadingScore = false;
    /**
     * Per-tab checked flags for tabs 1, 2, 3 and 0, flipped by toggleTabState and mirrored into
     * tabEnabled.
     */
    private boolean category1Checked = false;
    private boolean category2Checked = false;
    private boolean category3Checked = false;
    private boolean category0Checked = false;
    /**
     * Lets only the first fragment built by getItem load its category list right away.
     */
    private boolean firstLoad = true;
    /**
     * Last page reported by onPageSelected.
     */
    private int currentPage = 0;
    private int pointsIndex = -1;// scheme中的index（0元兑 1抽奖 2拍卖 3现金购）
    private StatusChangeReceiver statusReceiver = new StatusChangeReceiver();
    /**
     * -1 means not loaded yet; the grade callback only refreshes once score is no longer -1, and
     * the points callback waits on grade the same way.
     */
    public int score = -1;
    public int grade = -1;
    public int pointType = 0;//0元兑 1现金购 2抽奖 3拍卖

    /**
     * One-shot gate so the fragment refresh and status broadcast happen once per load cycle;
     * StatusChangeReceiver sets it back to true.
     */
    private boolean needRefresh = true;
    /**
     * Set when a checkbox tap sends a logged-out user to login, so onResume can undo that toggle
     * if login did not happen.
     */
    private boolean loginPending = false;
    /**
     * Selected category per tab, as the numeric id in text or "all"; used in page ids and tracking
     * events.
     */
    private String category0 = "all";//默认选择为全部
    private String category1 = "all";
    private String category2 = "all";
    private String category3 = "all";
    public Map<Integer, Boolean> tabEnabled = new HashMap<>();//每个tab的勾选状态，按position存储
    /**
     * Invoked by the category view when a category is picked, with objects[0] holding the Integer
     * id. It stores the choice for the current tab, sets the page id, tracks an event, then asks
     * the current fragment to reload. For example, tab index 1 with id 7 gives category1 "7" and
     * page id "score_2_7".
     */
    private ListItemCallback categoryCallback = new ListItemCallback() { //分类列表回调
        @Override
        public boolean invoke(Object[] objects) {
            updateCategory(objects);
            if ((Integer) objects[0] == -1) {//-1代表全部
                setPageId("score_" + (viewPager.getCurrentItem() + 1) + "_" + "all");
                EventTracker.trackEvent("tab", (viewPager.getCurrentItem() + 1) + "", (viewPager.getCurrentItem() + 1) + "");
            } else {
                setPageId("score_" + (viewPager.getCurrentItem() + 1) + "_" + objects[0]);
                EventTracker.trackEvent(objects[0] + "", (viewPager.getCurrentItem() + 1) + "", objects[0] + "");
            }
            LogUtil.debug("PointsMallActivity",  "t[0]====" + objects[0]);
            IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.refreshByCategory(objects);
            }
            return true;
        }
    };
    /**
     * Runs the same arrow rotation and grid slide-up as collapseCategory but leaves the panel's
     * visibility as it is.
     */
    private ListItemCallback animatorCallback = new ListItemCallback() { //gridView动画回调
        @Override
        public boolean invoke(Object[] objects) {
            ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(categorySwitchLayout.findViewById(R.id.iv_all), "rotation", -180, 0);
            imageAnimator.setDuration(500);
            imageAnimator.start();
            // Slides the grid up by its own height so it ends fully above its resting position.
            categoryGridView.animate().translationY(-categoryGridView.getHeight()).setDuration(300);
            return true;
        }
    };

    /**
     * Writes the picked id into the category field of the current tab; tab positions other than 0
     * to 3 are ignored. objects[0] must be an Integer or the cast throws.
     */
    public void updateCategory(Object[] objects) {
        if (viewPager.getCurrentItem() == 0) {
            if ((Integer) objects[0] == -1) {//-1代表全部
                category0 = "all";
            } else {
                category0 = (Integer) objects[0] + "";
            }
        } else if (viewPager.getCurrentItem() == 1) {
            if ((Integer) objects[0] == -1) {//-1代表全部
                category1 = "all";
            } else {
                category1 = (Integer) objects[0] + "";
            }
        } else if (viewPager.getCurrentItem() == 2) {
            if ((Integer) objects[0] == -1) {//-1代表全部
                category2 = "all";
            } else {
                category2 = (Integer) objects[0] + "";
            }
        } else if (viewPager.getCurrentItem() == 3) {
            if ((Integer) objects[0] == -1) {//-1代表全部
                category3 = "all";
            } else {
                category3 = (Integer) objects[0] + "";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_pointsmall_fragment, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "积分商城", -1);
        readIntentExtras();
        initViews();
        selectInitialTab();
        bindListeners();
        registerStatusReceiver();
    }

    /**
     * Starts with the point_type extra, which defaults to 0, then lets a scheme index of 0 to 3
     * override it. The scheme order and tab order differ, so index 1 becomes tab 2, 2 becomes 3, 3
     * becomes 1 and 0 stays 0. A missing or out-of-range index keeps the extra's value.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        parseSchemeIntent(intent);
        pointType = intent.getIntExtra("point_type", 0);
        if (pointsIndex >= 0 && pointsIndex <= 3) {
            switch (pointsIndex) {
                case 0:
                    pointType = 0;
                    break;
                case 4:
                    pointType = 0;
                    break;
                case 1:
                    pointType = 2;
                    break;
                case 2:
                    pointType = 3;
                    break;
                case 3:
                    pointType = 1;
                    break;
                default:
                    pointsIndex = -1;
                    break;
            }
        }
    }
    @Override
    protected void handleTitleBarEvent(int action) {
        switch (action) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only a data URI starting with the point-mall scheme prefix is handled. It is passed to
     * schemeAnalysis, then its index query parameter is parsed; a missing or non-numeric index
     * throws inside the try, is printed, and leaves pointsIndex at -1.
     */
    private void parseSchemeIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                if (data.toString().startsWith("shopapp://m.shop.example/mid/point")) {
                    /* 来自scheme */
                    schemeAnalysis(data, intent);
                    try {
                        pointsIndex = Integer.parseInt(data.getQueryParameter("index"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 初始化数据
     */
    private void initViews() {
        // Registers for tab clicks; update() forwards them to the current fragment until onDestroy
        // removes the observer.
        TabNotifier.getInstance().addObserver(this);
        pagerAdapter = new PointsPagerAdapter(this);
        // Must exist before setAdapter below, because the adapter writes into this map as soon as
        // the pager builds its first pages.
        fragments = new SparseArray<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        myIntegralText = (TextView) findViewById(R.id.tv_my_integral);
        integralLevelText = (TextView) findViewById(R.id.tv_integral_level);
        choiceLevelImage = (ImageView) findViewById(R.id.cb_choice_level);
        integralLevelLayout = (LinearLayout) findViewById(R.id.ll_integral_level);
        loginLayout = (RelativeLayout) findViewById(R.id.llayout_male);
        refreshProgress = (ProgressBar) findViewById(R.id.integral_refresh_progress);
        //tab
        pageIndicator.setTabSelectedColor("e30c26");
        viewPager.setAdapter(pagerAdapter);
        //tab关联
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setShouldExpand(true);
        //分类
        categorySwitchLayout = (RelativeLayout) findViewById(R.id.rl_category_swith);
        categoryView = (PointsMallCategoryView) findViewById(R.id.point_mall_category_view);
        categoryGridView = categoryView.getCategoryGridView();
        tagTextView = (TextView) findViewById(R.id.tv_all);
        refreshLoginState();//登陆状态
        // The two callbacks let the category view report a picked category and request the
        // collapse animation.
        categoryView.setRefreshCallBack(categoryCallback);
        categoryView.setAnimatorCallBack(animatorCallback);
    }

    /**
     * 选中初始tab（0为0元兑）
     */
    private void selectInitialTab() {
        // pointType doubles as the tab index because its numbering matches the adapter's title
        // order; the page id is built directly with "all", so pointType 2 gives "score_3_all".
        viewPager.setCurrentItem(pointType);
        setPageId("score_" + (pointType + 1) + "_all");
        this.setPageName("score");
    }

    @Override
    public void onPause() {
        // Closes an open category panel so it is not left expanded when the screen comes back.
        if (isCategoryShown())
            collapseCategory();
        super.onPause();
    }

    /**
     * 收住分类
     */
    public void collapseCategory() {
        // Hides the panel at once, unlike the click handler, which waits for the slide-up to end;
        // the arrow still rotates from -180 back to 0.
        if (categoryView.getVisibility() == View.VISIBLE) {
            categoryView.setVisibility(View.GONE);
            ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(categorySwitchLayout.findViewById(R.id.iv_all), "rotation", -180, 0);
            imageAnimator.setDuration(500);
            imageAnimator.start();
            categoryGridView.animate().translationY(-categoryGridView.getHeight()).setDuration(300);
        }
    }

    /**
     * category是否展开了？
     */
    public boolean isCategoryShown() {
        return categoryView.getVisibility() == View.VISIBLE;
    }

    //点击监听
    private void bindListeners() {
        // Starts disabled because every tab begins unchecked in tabEnabled.
        choiceLevelImage.setEnabled(false);
        //登陆
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {//确认登陆了
                    //已登录，切换勾选状态并刷新列表
                    toggleTabState(viewPager.getCurrentItem());
                    IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.refreshData();
                    }
                } else {
                    //未登录，点击checkBox跳转到登陆界面
                    loginPending = true;
                    toggleTabState(viewPager.getCurrentItem());
                    LoginNavigator.startLogin(PointsMallActivity.this, "com.tao800.tuan800.account", "account" + "_" + "login");
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {//选中新的tab
                // Syncs the shared category panel with the new tab's fragment: its tag text, its
                // category list, and a request to load its categories.
                IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment != null) {
                    tagTextView.setText(fragment.tagName);
                    categoryView.setTabId(i);
                    categoryView.setList(fragment.mList);
                    fragment.initCateGory(i);
                }
                if (tabEnabled != null) {
                    // A tab with no entry yet counts as unchecked, since Boolean.TRUE.equals(null)
                    // is false.
                    if (Boolean.TRUE.equals(tabEnabled.get((Integer) i))) {//读取该tab的勾选状态
                        choiceLevelImage.setEnabled(true);
                    } else {
                        choiceLevelImage.setEnabled(false);
                    }
                }
                /**
                 * 把pageId设置为score_x_x，x的部分会根据page和分类的变化而变化
                 */
                currentPage = i;
                // The number in the page id comes from the pager's current item, while the
                // category is chosen by this tab; with current item 3 and category3 "all" the id
                // is "score_4_all".
                setPageId(buildPageId(currentPage));
                // "all" tracks a plain tab event; a specific category uses its id as the event
                // name.
                if (getCategory(i).equals("all")) {
                    EventTracker.trackEvent("tab", (i + 1) + "", (i + 1) + "");
                } else {
                    EventTracker.trackEvent(getCategory(i), (i + 1) + "", getCategory(i));
                }
                // A panel opened on the previous tab is closed when the tab changes.
                collapseCategory();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        //分类弹出收回
        categorySwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没数据
                if (categoryView.categories == null || categoryView.categories.size() == 0) {
                    // With no categories loaded, show a toast chosen by noNetwork and ask the
                    // current fragment to load them again, without opening the panel.
                    if (noNetwork) {
                        ToastUtil.showToast((Context) PointsMallActivity.this, "无网络");
                    } else {
                        ToastUtil.showToast((Context) PointsMallActivity.this, "分类信息正在加载，请稍后再试");
                    }
                    IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment != null)
                        fragment.initCateGory(viewPager.getCurrentItem());
                    return;
                }
                //有数据
                if (categoryView.getVisibility() == View.GONE) {
                    // Expanding: make the panel visible first, then slide the grid down to 0 and
                    // rotate the arrow to -180.
                    categoryView.setVisibility(View.VISIBLE);
                    ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(categorySwitchLayout.findViewById(R.id.iv_all), "rotation", 0, -180);
                    imageAnimator.setDuration(500);
                    imageAnimator.start();
                    categoryGridView.animate().translationY(0).setDuration(300);
                } else {
                    ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(categorySwitchLayout.findViewById(R.id.iv_all), "rotation", -180, 0);
                    imageAnimator.setDuration(500);
                    imageAnimator.start();
                    // Collapsing: the panel is hidden only when the slide-up finishes, and the
                    // listener is then cleared so it cannot hide the panel at the end of a later
                    // expand animation.
                    categoryGridView.animate().translationY(-categoryGridView.getHeight()).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            categoryView.setVisibility(View.GONE);
                            categoryGridView.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }
        });

    }

    /**
     * Flips the checked flag for tabs 0 to 3, stores the new value in tabEnabled and sets
     * choiceLevelImage to match; other positions do nothing. Calling it twice restores the earlier
     * state, which onResume relies on.
     */
    private void toggleTabState(int currentItem) {
        if (currentItem == 0) {
            if (category0Checked) {
                tabEnabled.put((Integer) 0, false);
                choiceLevelImage.setEnabled(false);
                category0Checked = false;
            } else {
                tabEnabled.put((Integer) 0, true);
                choiceLevelImage.setEnabled(true);
                category0Checked = true;
            }
        } else if (currentItem == 1) {
            if (category1Checked) {
                tabEnabled.put((Integer) 1, false);
                choiceLevelImage.setEnabled(false);
                category1Checked = false;
            } else {
                tabEnabled.put((Integer) 1, true);
                choiceLevelImage.setEnabled(true);
                category1Checked = true;
            }

        } else if (currentItem == 2) {
            if (category2Checked) {
                tabEnabled.put((Integer) 2, false);
                choiceLevelImage.setEnabled(false);
                category2Checked = false;
            } else {
                tabEnabled.put((Integer) 2, true);
                choiceLevelImage.setEnabled(true);
                category2Checked = true;
            }
        } else if (currentItem == 3) {
            if (category3Checked) {
                tabEnabled.put((Integer) 3, false);
                choiceLevelImage.setEnabled(false);
                category3Checked = false;
            } else {
                tabEnabled.put((Integer) 3, true);
                choiceLevelImage.setEnabled(true);
                category3Checked = true;
            }
        }
    }

    @Override
    public void onResume() {
        refreshLoginState();//回来要处理
        if ((!UserSession.isLoggedIn()) && loginPending) {
            toggleTabState(viewPager.getCurrentItem());
        }
        loginPending = false;
        super.onResume();
    }

    /**
     * 询问登陆状态
     */
    private void refreshLoginState() {
        // Logged in shows the points area and starts both loads; logged out only hides it, leaving
        // score and grade as they are.
        if (UserSession.isLoggedIn()) {//已经登陆了，加载我的积分和等级
            ((View) findViewById(R.id.lay_my_integral)).setVisibility(View.VISIBLE);
            loadUserScore();
        } else {
            ((View) findViewById(R.id.lay_my_integral)).setVisibility(View.GONE);
        }
    }

    /**
     * 读取用户积分和等级
     */
    private void loadUserScore() {
        // Starts the grade request and the points load in parallel, with the progress bar
        // replacing the level row until the points callback arrives. Each callback checks whether
        // the other value has arrived and, while needRefresh is set, refreshes the current
        // fragment and broadcasts broad_user_status_change_wh, so the second to finish does it
        // once.
        loadingScore = true;
        integralLevelLayout.setVisibility(View.GONE);
        refreshProgress.setVisibility(View.VISIBLE);
        //加载我的等级
        RequestParams params = new RequestParams();
        // Request headers come from the value stored in AppSettings under
        // RequestParams2.SETTINGS_KEY.
        params.setHeaders(AppSettings.getInstance().getString(RequestParams2.SETTINGS_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().gradeUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int i, String s) {
                LogUtil.debug("lihua ", s);
                // Only a 200 response with a body is parsed; otherwise grade stays -1 and this
                // callback changes nothing.
                if (200 == i && !TextUtils.isEmpty(s)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(s);
                        if (json.getInt("status") == 1) {
                            JsonObjectWrapper jObject = json.getJsonObject("grade");
                            grade = jObject.getInt("grade");
                            PreferenceUtil.putInt("user_point_mall_activity_grade", grade);
                            // Grades 0 and 1 both show Z0; higher grades show one less, so grade 4
                            // shows Z3.
                            if (grade == 0) {
                                //显示的等级从Z0开始
                                integralLevelText.setText("Z" + 0);
                            } else {
                                integralLevelText.setText("Z" + (grade - 1));
                            }
                            ToastUtil.setGrade(grade);
                        } else {
                            // A status other than 1 falls back to grade 1, clears the level text
                            // and hides mView, so the points callback can still trigger the
                            // refresh.
                            grade = 1;
                            integralLevelText.setText("");
                            findViewById(R.id.mView).setVisibility(View.GONE);
                            PreferenceUtil.putInt("user_point_mall_activity_grade", 1);
                        }
                        // Runs only if the points result already arrived; otherwise the points
                        // callback does this step.
                        if (score != -1 && needRefresh) {
                            IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
                            if (fragment != null)
                                fragment.refreshData();
                            needRefresh = false;
                            Intent intent = new Intent();
                            intent.setAction("broad_user_status_change_wh");
                            Tao800Application.getInstance().sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
        //加载我的积分
        new ScoreLoader().load(this, new ScoreLoader.ScoreCallback() {
            @Override
            public void onResult(String result) {
                refreshProgress.setVisibility(View.GONE);
                integralLevelLayout.setVisibility(View.VISIBLE);
                LogUtil.d("ICallback...........integral");
                loadingScore = false;
                // A non-empty result is shown with the 积分 suffix and parsed as an integer, so
                // "350" gives score 350. An empty result stores -1 in preferences but sets score
                // to 0, so it still counts as loaded.
                if (!TextUtils.isEmpty(result)) {
                    myIntegralText.setText(result + "积分");
                    score = Integer.parseInt(result);
                    PreferenceUtil.putInt("user_point_mall_activity_score", score);
                } else {
                    myIntegralText.setText("");
                    findViewById(R.id.mView).setVisibility(View.GONE);
                    PreferenceUtil.putInt("user_point_mall_activity_score", -1);
                    score = 0;
                }
                // Same check as in the grade callback, waiting on grade instead of score.
                if (grade != -1 && needRefresh) {
                    IntegralListFragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment != null)
                        fragment.refreshData();
                    needRefresh = false;
                    Intent intent = new Intent();
                    intent.setAction("broad_user_status_change_wh");
                    Tao800Application.getInstance().sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the observer and receiver registrations made during onCreate and drops the
        // fragment references.
        TabNotifier.getInstance().deleteObserver(this);
        fragments.clear();
        unregisterStatusReceiver();
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable != null) {
            TabNotifier tabNotifier = (TabNotifier) observable;
            if (getString(R.string.tab_label_integral)
                    .equals(tabNotifier.getTabLabel())) {
                if (fragments != null && viewPager != null) {
                    IntegralListFragment fragment = fragments
                            .get(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.onTabClick(tabNotifier.getTabId());
                    }
                }
            }
        }
    }

    /**
     * 记录页面的统计Id
     *
     * @param currentPage currentPage
     * @return page id
     */

    private String buildPageId(int currentPage) {
        // Builds "score_" + (current pager item + 1) + "_" + the given page's category; positions
        // outside 0 to 3 give an empty string.
        String pageId = "";
        switch (currentPage) {
            case 0:
                return pageId = "score_" + (viewPager.getCurrentItem() + 1) + "_" + category0;
            case 1:
                return pageId = "score_" + (viewPager.getCurrentItem() + 1) + "_" + category1;
            case 2:
                return pageId = "score_" + (viewPager.getCurrentItem() + 1) + "_" + category2;
            case 3:
                return pageId = "score_" + (viewPager.getCurrentItem() + 1) + "_" + category3;
            default:
                return pageId;
        }
    }

    /**
     * @param currentPage currentPage
     * @return category
     */
    private String getCategory(int currentPage) {
        // Returns the stored category for tabs 0 to 3 and an empty string for any other position.
        String category = "";
        switch (currentPage) {
            case 0:
                category = category0;
                break;
            case 1:
                category = category1;
                break;
            case 2:
                category = category2;
                break;
            case 3:
                category = category3;
                break;
            default:
                break;
        }
        return category;
    }

    private void registerStatusReceiver() {
        // Listens for broad_user_status_change, the action StatusChangeReceiver handles;
        // registered in onCreate and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_user_status_change");
        registerReceiver(statusReceiver, filter);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null)
            unregisterReceiver(statusReceiver);
    }

    class StatusChangeReceiver extends BroadcastReceiver {
        private StatusChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a status change it re-reads login state. If the current fragment exists, it also
            // resets needRefresh, score and grade to their unloaded values and loads again, so the
            // one-shot refresh in loadUserScore can fire for the new session.
            String action = intent.getAction();
            if (StringUtil.isEmpty(action)) {
                LogUtil.w("User center receive action but action is empty? WTF?");
            } else if (action.equals("broad_user_status_change")) {
                refreshLoginState();
                IntegralListFragment integralListFragment = fragments.get(viewPager.getCurrentItem());
                if (integralListFragment != null) {
                    needRefresh = true;
                    score = -1;
                    grade = -1;
                    refreshLoginState();//重新加载
                }
            }
        }
    }

    class PointsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Four tabs in pointType order; getCount uses this length, while the per-tab fields cover
         * positions 0 to 3 only.
         */
        String[] titles = new String[]{"0元兑", "现金购", "抽奖", "拍卖"};

        private Context context;

        public PointsPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            context = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the fragment with its position under fragment_argments and records it in the
            // map. Each new fragment resets its tab's tabEnabled entry to false, and only the
            // first fragment built asks for its categories here.
            Bundle args = new Bundle();
            args.putInt("fragment_argments", position);
            IntegralListFragment fragment = (IntegralListFragment) IntegralListFragment.instantiate(context, IntegralListFragment.class
                    .getName(), args);
            fragments.put(position, fragment);
            if (firstLoad) {//首次展示读取当前tab分类
                firstLoad = false;
                IntegralListFragment fragment2 = fragments.get(position);
                if (fragment2 != null) {
                    fragment2.initCateGory(position);
                }
            }
            tabEnabled.put(position, false);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter hands back a fragment already held by the FragmentManager
            // without calling getItem, so recording the result here keeps the map filled after the
            // activity is recreated too.
            Object item = super.instantiateItem(container, position);
            fragments.put(position, (IntegralListFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
