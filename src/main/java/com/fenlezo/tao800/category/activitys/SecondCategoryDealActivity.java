/*
 * Shows the deal list for one category. It resolves a Category and list type from intent extras or
 * a tag-list deep link, records a page-view exposure, and hosts a SecondCategoryDealFragment.
 * Category special_tag "1" switches to MUYING_FENLEI with a custom gender/age header, and "2"
 * switches to ERTONG_FENLEI. Sort/filter and header selections call back into the activity, which
 * pushes filters into the fragment and reloads it. The same calls slide the title bar through two
 * ValueAnimators that share the topView margin and the isTopShow flag. In custom mode,
 * getCustomButtonInfo must run before normalInit, and it calls normalInit itself on both success
 * and failure.
 */
package com.fenlezo.tao800.category.activitys;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2;
import com.fenlezo.tao800.category.components.customv2.BabyCustomHeaderV2;
import com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.ButtonInfo;
import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.ExposeTracker;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.PrefUtil;
import unnamed.StringUtil;
import unnamed.UserManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class SecondCategoryDealActivity extends BaseContainerActivity3 implements BaseLayout.OnAgainRefreshListener {

    /**
     * Tracing handle declared for the instrumentation the lifecycle methods call into.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initFragment and used by every filter, header and title-bar path; it is null
     * until normalInit has run.
     */
    public SecondCategoryDealFragment mSecondCategoryDealFragment;
    public SortAndScreenLayoutV2 sortAndScreenLayout;
    public Category mCategory;
    /**
     * Read from the "source_from" extra in getInitData, defaulting to 0 when absent.
     */
    public int mSourceFrom;
    public String mSourceId;
    public View mMask_category;
    public boolean isFromPromotion = false;//是否来自促销页面
    /**
     * Static, so it is shared by every instance of this activity; onResume clears it to false.
     */
    public static boolean needRefresh;
    /**
     * Also static and also cleared in onResume, so the filter is treated as closed whenever this
     * page returns to the front.
     */
    public static boolean isFilterOpened;
    /**
     * Starts as FENLEI and may be replaced from the intent, then by special_tag, then by a deep
     * link; this decides which fragment load method filters use.
     */
    public CategoryActivityType currentType = CategoryActivityType.FENLEI;
    public static final String NONE = "0";
    public int typeValue;
    public String valueId = "";
    public LinearLayout category_fragment;


    //param of custom
    public BabyCustomHeaderV2 mBabyCustomHeaderV2;
    /**
     * Set only when parsing the header button JSON throws; while true, the header is kept hidden
     * and the fragment divider line is skipped.
     */
    public boolean customButtonInfoWrong;

    /**
     * Each invoke overload starts this activity with its own set of extras. getInitData reads
     * category, activity_type, source_from, source_id and fromPromote from them.
     */
    public static void invoke(Activity act) {
        Intent intent = new Intent(act, SecondCategoryDealActivity.class);
        intent.putExtra("history", 0);
        act.startActivity(intent);
    }

    /**
     * The FENLEI type set here, and in the other overloads, can still be upgraded in getInitData
     * when the category's special_tag is "1" or "2".
     */
    public static void invoke(Context context, String categorytName, Category category, String age, String gender) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("categoryParentName", categorytName);
        intent.putExtra("age", age);
        intent.putExtra("sex", gender);
        intent.putExtra("category", category);
        intent.putExtra("activity_type", CategoryActivityType.FENLEI);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String parentUrlname, Category category, boolean isFromCategory) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("categoryParentName", parentUrlname);
        intent.putExtra("category", category);
        intent.putExtra("activity_type", CategoryActivityType.FENLEI);
        intent.putExtra("categoryTab", isFromCategory);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String parentUrlname, Category category) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("categoryParentName", parentUrlname);
        intent.putExtra("category", category);
        intent.putExtra("activity_type", CategoryActivityType.FENLEI);
        context.startActivity(intent);
    }

    public static void invoke(Context context, Category category, boolean isFromPromotion, int subType) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("fromPromote", isFromPromotion);
        intent.putExtra("source_id", subType);
        intent.putExtra("activity_type", CategoryActivityType.FENLEI);
        context.startActivity(intent);
    }

    public static void invoke(Context context, Category category, int sourceFrom, String sourceId) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("source_from", sourceFrom);
        intent.putExtra("source_id", sourceId);
        intent.putExtra("activity_type", CategoryActivityType.FENLEI);
        context.startActivity(intent);
    }

    /**
     * The only overload that lets the caller choose the list type directly. A FENLEI type passed
     * here is still subject to the special_tag upgrade.
     */
    public static void invoke(Context context, Category category, CategoryActivityType activityType) {
        Intent intent = new Intent(context, SecondCategoryDealActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("activity_type", activityType);
        context.startActivity(intent);
    }

    /**
     * Fills mCategory, currentType and the source fields, then logs the page view. mCategory is
     * only read from the intent when it is still null, so a category already present is kept. A
     * deep link is applied after the extras, so its values win. The page id is set only after
     * initScheme, so it reflects the final category.
     */
    private void getInitData() {
        setPageName("jutag");
        Intent intent = getIntent();
        if (mCategory == null) {
            mCategory = (Category) intent.getSerializableExtra("category");
        }
        // A missing activity_type extra falls back to FENLEI instead of leaving currentType null.
        currentType = intent.getSerializableExtra("activity_type") == null ? CategoryActivityType.FENLEI : (CategoryActivityType) intent.getSerializableExtra("activity_type");
        mSourceFrom = intent.getIntExtra("source_from", 0);
        mSourceId = intent.getStringExtra("source_id");
        isFromPromotion = intent.getBooleanExtra("fromPromote", false);
        // The upgrade applies only while the type is still FENLEI, so an explicit caller type is
        // never overridden. Only tag "1" turns on the custom header.
        if (mCategory != null
                && "1".equals(mCategory.special_tag)
                && currentType == CategoryActivityType.FENLEI) {
            currentType = CategoryActivityType.MUYING_FENLEI;
            isCustom = true;
        } else if (mCategory != null &&
                "2".equals(mCategory.special_tag) &&
                currentType == CategoryActivityType.FENLEI) {
            currentType = CategoryActivityType.ERTONG_FENLEI;
        }
        initScheme(intent);
        setPageId(getPos_value());
        // Builds a page_view exposure keyed by the page name and the pos value computed in
        // getPos_value.
        ExposeBean bean = new ExposeBean();
        bean.posType = getPageName();
        bean.posValue = getPageId();
        bean.modelname = "";
        bean.modelItemIndex = "0";
        bean.modelIndex = "";
        bean.modelId = "";
        bean.visit_type = "page_view";

        ExposeTracker.trackExpose(bean);
    }

    /**
     * Builds "prefix + parentUrlName + | + urlName". Level "2" gives prefix jutag2nd_, level "3"
     * gives jutag3th_, and any other level gives jutag_. Example: level "2", parent "a", url "b"
     * gives "jutag2nd_a|b". Empty parts become "", and a null category gives "jutag_|".
     */
    private String getPos_value() {
        if (mCategory == null)
            return "jutag_|";

        String position = "jutag_";

        if ("2".equals(mCategory.level))
            position = "jutag2nd_";
        else if ("3".equals(mCategory.level))
            position = "jutag3th_";

        String urlName = CommonUtils.isEmpty(mCategory.urlName) ? "" : mCategory.urlName;
        return position + (CommonUtils.isEmpty(mCategory.parentUrlName) ? "" : mCategory.parentUrlName) + "|" + urlName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SecondCategoryDealActivity.class.getName());
        // setView must run before getInitData and before either init path, because both look up
        // views from this layout.
        super.onCreate(savedInstanceState);
        //中部弹窗打开
        setShowPopupWindow(true);
        setView(R.layout.layer_second_category_deal_activity, true);
        //getIntent
        getInitData();
        if (mCategory != null) {
            setActivityNameForABTest(mCategory.urlName);
        }
        // isCustom is set by getInitData, from the category or the deep link. The custom path
        // reaches normalInit through getCustomButtonInfo.
        if (!isCustom) {
            normalInit();
        } else {
            initCustomView();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Order matters: initListener and firstExpose both use the fragment and sort layout that
     * initFragment creates.
     */
    private void normalInit() {
        initFragment();
        initListener();
        firstExpose();
    }

    /**
     * With no data yet, the fragment is flagged so its first scroll triggers the exposure.
     * Otherwise the exposure is posted to the main looper, so it runs after the current work,
     * including the fragment commit, has finished.
     */
    private void firstExpose() {
        if (mSecondCategoryDealFragment == null)
            return;
        if (mSecondCategoryDealFragment.isDataEmpty()) {
            mSecondCategoryDealFragment.setIsFirstScroll(true);
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSecondCategoryDealFragment.firstExpose();
            }
        });
    }

    /**
     * Reads the header options from preferences, falling back to a built-in JSON holding a gender
     * array and an age array. Both lists are rebuilt from scratch and handed to the header, then
     * the normal page setup runs. Any exception while parsing hides the header, sets
     * customButtonInfoWrong and still calls normalInit, so the list always loads.
     */
    public void getCustomButtonInfo() {
        try {
            String buttonInfos = PrefUtil.getPrefString(AppConstants.CUSTOM_BUTTON_INFO);
            if (StringUtil.isEmpty(buttonInfos)) {
                buttonInfos = "{\"gender\":[{\"id\":0,\"name\":\"全部\"},{\"id\":4,\"name\":\"男孩\"},{\"id\":5,\"name\":\"女孩\"}]," +
                        "\"age\":[{\"id\":0,\"name\":\"全部\",\"min\":-10,\"max\":168},{\"id\":-10,\"name\":\"孕育中\",\"min\":-10,\"max\":0}," +
                        "{\"id\":1,\"name\":\"0-1岁\",\"min\":0,\"max\":12},{\"id\":2,\"name\":\"1-3岁\",\"min\":12,\"max\":36},{\"id\":3,\"name\":\"3-5岁\"," +
                        "\"min\":36,\"max\":60},{\"id\":5,\"name\":\"5-7岁\",\"min\":60,\"max\":84},{\"id\":7,\"name\":\"7-9岁\",\"min\":84,\"max\":108}," +
                        "{\"id\":9,\"name\":\"9-11岁\",\"min\":108,\"max\":132},{\"id\":11,\"name\":\"11-14岁\",\"min\":132,\"max\":168}]}";
            }
            // The lists are cleared first, so calling this again does not duplicate buttons.
            ageList.clear();
            genderList.clear();
            JsonResponse response = new JsonResponse(buttonInfos);
            JsonArray genderArray = response.optJSONArray("gender");
            JsonArray ageArray = response.optJSONArray("age");
            ButtonInfo mButtonInfo;
            for (int i = 0; i < genderArray.length(); i++) {
                mButtonInfo = new ButtonInfo(genderArray.optJSONObject(i).optInt("id"), genderArray.optJSONObject(i).optString("name"));
                genderList.add(mButtonInfo);
            }
            for (int i = 0; i < ageArray.length(); i++) {
                // Age entries also carry max and min month bounds; the constructor takes them in
                // the order max, then min.
                mButtonInfo = new ButtonInfo(ageArray.optJSONObject(i).optInt("id"), ageArray.optJSONObject(i).optString("name")
                        , ageArray.getJSONObject(i).optInt("max"), ageArray.getJSONObject(i).optInt("min"));
                ageList.add(mButtonInfo);
            }
            mBabyCustomHeaderV2.setButtonInfoFromServer(genderList, ageList);
            setCustomButtonData(genderList, ageList);
            normalInit();
        } catch (Exception e) {
            mBabyCustomHeaderV2.setVisibility(View.GONE);
            customButtonInfoWrong = true;
            normalInit();
            e.printStackTrace();
        }

    }

    /**
     * The header must be found before getCustomButtonInfo, which uses it. The selection callback
     * is registered afterwards, once normalInit has created the fragment that syncAndReload
     * reloads.
     */
    private void initCustomView() {
        mBabyCustomHeaderV2 = (BabyCustomHeaderV2) findViewById(R.id.custom_header);
        getCustomButtonInfo();
        mBabyCustomHeaderV2.setSelectViewClick(new Callback() {
            @Override
            public boolean callBack(Object[] objects) {
                // Passing true slides the title bar back into view when it is fully hidden, before
                // the list reloads with the new selection.
                showHideTitleBar(true);
                syncAndReload();
                return false;
            }
        });
    }


    /**
     * Wires the mask, the sort layout and a new fragment built from the current category, type and
     * custom flag, then sets up the title bar and its slide animation.
     */
    private void initFragment() {
        mMask_category = findViewById(R.id.mask_category);
        mMask_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mMask_category.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        sortAndScreenLayout = (SortAndScreenLayoutV2) findViewById(R.id.sort_and_screen_layout);
        FragmentManager fm = getSupportFragmentManager();
        mSecondCategoryDealFragment = SecondCategoryDealFragment.newInstance(mCategory, mPushId, currentType, typeValue, valueId, isCustom);
        // objects[0] is a boolean from the fragment: true hides the custom header, and false shows
        // it again unless the button data failed to parse.
        mSecondCategoryDealFragment.setNoDataCallBack(new Callback() {
            @Override
            public boolean callBack(Object[] objects) {
                if (mBabyCustomHeaderV2 != null && isCustom) {
                    if ((boolean) objects[0]) {
                        mBabyCustomHeaderV2.setVisibility(View.GONE);
                    } else {
                        if (customButtonInfoWrong != true) {
                            mBabyCustomHeaderV2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });
        // The divider line is added only in custom mode with valid button data, matching when the
        // header is visible.
        mSecondCategoryDealFragment.setViewCreateFinishCallBack(new Callback() {
            @Override
            public boolean callBack(Object[] objects) {
                if (isCustom){
                    if (!customButtonInfoWrong){
                        mSecondCategoryDealFragment.setDividerLine();
                    }
                }
                return false;
            }
        });
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.category_fragment, mSecondCategoryDealFragment);
        ft.commit();

        // The title bar and the list/grid switcher are set up only when the category has a name;
        // the switcher's clicks go to this activity.
        if (mCategory != null && mCategory.name != null) {
            setTitleBar(R.drawable.titile_bar_back_icon, mCategory.name, -1);
            ivListGridSwithcer = (ImageView) baseLayout.findViewById(R.id.title_right_iv2);
            ivListGridSwithcer.setOnClickListener(this);
        }
        if (mCategory != null && mCategory.urlName != null) {
            sortAndScreenLayout.setCategoryList(mCategory.urlName);
        }
        // topView must be set before initAnim, which reads its layout params.
        topView = (LinearLayout) baseLayout.findViewById(R.id.layerTitleBar);
        initAnim();
    }

    /**
     * Every filter result first calls initDataScreen with the new criteria and then reloads. Only
     * the MUYING and ERTONG types with a logged-in user use initCustomData; all other cases call
     * initData(false).
     */
    private void initListener() {
        sortAndScreenLayout.setOnSortAndScreenListener(new SortAndScreenLayoutV2.OnSortAndScreenListener() {
            @Override
            public void onFilterBack(String fgStoreSort, String fgStoreBrand,
                                     String fgPriceGt, String fgPriceLt,
                                     String fgStoreFilter, String categoryId, boolean priceTypeOld) {
                showHideTitleBar(true);
                if (currentType == CategoryActivityType.FENLEI) {
                    mSecondCategoryDealFragment.initDataScreen(fgStoreSort, fgStoreBrand, fgPriceGt, fgPriceLt, fgStoreFilter,categoryId, priceTypeOld);
                    mSecondCategoryDealFragment.initData(false);
                } else if (currentType == CategoryActivityType.MUYING_FENLEI
                        || currentType == CategoryActivityType.ERTONG_FENLEI) {
                    mSecondCategoryDealFragment.initDataScreen(fgStoreSort, fgStoreBrand, fgPriceGt, fgPriceLt, fgStoreFilter,categoryId, priceTypeOld);
                    if (UserManager.getInstance().isLogin()) {
                        mSecondCategoryDealFragment.initCustomData(false, true, false);
                    } else {
                        mSecondCategoryDealFragment.initData(false);
                    }
                } else {
                    mSecondCategoryDealFragment.initDataScreen(fgStoreSort, fgStoreBrand, fgPriceGt, fgPriceLt, fgStoreFilter,categoryId, priceTypeOld);
                    mSecondCategoryDealFragment.initData(false);
                }
            }

            @Override
            public void onSortScreenOpen() {
                // Opening sort/filter closes the custom header's selector so that the two panels
                // are not open together.
                if (mBabyCustomHeaderV2 != null) {
                    mBabyCustomHeaderV2.hideSelectView();
                }
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int buttonEventId) {
        // Event id 7 closes the page. Id 8 toggles the fragment between list and grid and updates
        // the switcher icon with the value the toggle returns.
        switch (buttonEventId) {
            case 7:
                finish();
                break;
            case 8:
                initIvSwitcher(mSecondCategoryDealFragment.switchListGrid());
                break;
        }
    }

    /**
     * Only acts when the intent carries a data URI. It first calls schemeAnalysis, then applies
     * the tag-list link by resetting the type to FENLEI, creating mCategory if needed and copying
     * each non-empty query parameter over it. The special_tag mapping then runs again on the
     * merged category.
     */
    private void initScheme(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String url = data.toString().trim();
        schemeAnalysis(data, intent);
        if (url.startsWith("zhe800://m.zhe800.com/deal/tag/list")) {
            currentType = CategoryActivityType.FENLEI;
            String tag_name = data.getQueryParameter("tag_name");
            String tag_parent_url = data.getQueryParameter("tag_parent_url");
            String url_name = data.getQueryParameter("tag_url");
            String special_tag = data.getQueryParameter("special_tag");
            String level = data.getQueryParameter("level");

            if (mCategory == null) {
                mCategory = new Category();
            }

            if (!CommonUtils.isEmpty(tag_name)) {
                mCategory.name = tag_name;
            }

            if (!CommonUtils.isEmpty(url_name)) {
                mCategory.urlName = url_name;
            }

            if (!CommonUtils.isEmpty(tag_parent_url)) {
                mCategory.parentUrlName = tag_parent_url;
            }
            if (!CommonUtils.isEmpty(special_tag)) {
                mCategory.special_tag = special_tag;
            }
            if (!CommonUtils.isEmpty(level)) {
                mCategory.level = level;
            }
            if ("1".equals(mCategory.special_tag)) {
                currentType = CategoryActivityType.MUYING_FENLEI;
                isCustom = true;
            } else if ("2".equals(mCategory.special_tag)) {
                currentType = CategoryActivityType.ERTONG_FENLEI;
            }
            // Stores "scheme" under the "jutag" preference key each time a tag-list link is
            // applied.
            PrefUtil.putPrefString("jutag", "scheme");
        }
    }

    /**
     * False while the sort layout has not been created, which is the case before normalInit.
     */
    public boolean isBoxChecked() {
        return sortAndScreenLayout != null ? !sortAndScreenLayout.isDefaultState() : false;
    }


    @Override
    public void finish() {
        // Opening from a push id, or from a scheme with the go-home flag set, also starts
        // MainActivity before this page closes.
        if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAgainRefresh() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SecondCategoryDealActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity");
        super.onResume();
        // Both static flags are reset each time the page becomes visible.
        isFilterOpened = false;
        needRefresh = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity");
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (category_fragment != null && currentType == CategoryActivityType.MUYING_FENLEI) {
            category_fragment.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.topMargin = ScreenUtil.dip2px(SecondCategoryDealActivity.this, 85);
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    category_fragment.setLayoutParams(params);
                }
            });
        }
    }

    //custm add
    public boolean isCustom;
    /**
     * The four int fields below default to 0 and are not changed in this class.
     */
    public int customType = 0;
    public int mCurrentMode = 0;//默认
    public int customAge = 0;//默认
    public int customSex = 0;//默认
    /**
     * Filled by getCustomButtonInfo and passed to the header and to setCustomButtonData.
     */
    public ArrayList<ButtonInfo> genderList = new ArrayList<>();
    public ArrayList<ButtonInfo> ageList = new ArrayList<>();

    /**
     * An empty gender list or an empty age list hides the header. Otherwise the buttons are
     * redrawn, and the header is shown again when customButtonInfoWrong is set.
     */
    private void setCustomButtonData(ArrayList<ButtonInfo> genderList, ArrayList<ButtonInfo> ageList) {
        if (ageList.isEmpty() || genderList.isEmpty()) {
            mBabyCustomHeaderV2.setVisibility(View.GONE);
        } else {
            mBabyCustomHeaderV2.refreshButtons();
            if (customButtonInfoWrong) {
                mBabyCustomHeaderV2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logged-in users get initCustomData(false, true, true); everyone else gets initData(false,
     * false).
     */
    private void loadListData() {
        if (UserManager.getInstance().isLogin()) {
            mSecondCategoryDealFragment.initCustomData(false, true, true);
        } else {
            mSecondCategoryDealFragment.initData(false, false);
        }
    }

    /**
     * Closes the selector and redraws the header buttons before reloading the list with the
     * current selection.
     */
    private void syncAndReload() {
        if (mBabyCustomHeaderV2 != null) {
            mBabyCustomHeaderV2.hideSelectView();
        }
        mBabyCustomHeaderV2.refreshButtons();

        loadListData();

    }


    /**
     * animDown runs from 1 to 0 and animUp from 0 to 1. Each frame sets topView's top margin to
     * minus its height times the value, so animDown slides the bar into view and animUp slides it
     * out.
     */
    public ValueAnimator animDown;
    public ValueAnimator animUp;
    public LinearLayout topView;
    public RelativeLayout.LayoutParams params;
    /**
     * Margin from the previous frame, so layout is requested only when the margin actually
     * changes.
     */
    public int lastHeight = 0;
    public int newHeight = 0;
    /**
     * Read from a dimension resource in initAnim; the default of 1 keeps it non-zero before then.
     */
    public int customDimens = 1;
    /**
     * Title bar height from resources, used as the fully-hidden threshold in showHideTitleBar.
     */
    public int topViewHegiht = 0;
    /**
     * Tracks which way the bar last moved, so the same animation does not start twice.
     */
    public boolean isTopShow = true;


    /**
     * Both animations last 300 ms and share params, lastHeight and newHeight. params is the live
     * layout params of topView, so setMargins plus requestLayout moves the bar.
     */
    private void initAnim() {
        customDimens = this.getResources().getDimensionPixelSize(R.dimen.home_hide_top_custom_dimens);
        topViewHegiht = getResources().getDimensionPixelOffset(R.dimen.title_bg_height);

        animDown = ValueAnimator.ofFloat(1, 0);
        animUp = ValueAnimator.ofFloat(0, 1);
        animDown.setDuration(300);
        animUp.setDuration(300);
        params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        animDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animDown.getAnimatedValue();
                // Example: with a 120 px bar and a value of 0.5, the margin becomes -60.
                newHeight = -(int) (topView.getHeight() * value);

                if (Math.abs(newHeight - lastHeight) / customDimens >= 0) {
                    if (newHeight != lastHeight) {
                        params.setMargins(0, newHeight, 0, 0);
                        topView.requestLayout();
                    }
                }
                lastHeight = newHeight;
            }
        });
        animUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animUp.getAnimatedValue();
                newHeight = -(int) (topView.getHeight() * value);

                if (Math.abs(newHeight - lastHeight) / customDimens >= 0) {
                    if (newHeight != lastHeight) {
                        params.setMargins(0, newHeight, 0, 0);
                        topView.requestLayout();
                    }
                }
                lastHeight = newHeight;
            }
        });
    }


    /**
     * true slides the bar in only when it is flagged hidden and its margin is within 10 px of
     * fully hidden. For a 48 px bar, topMargin must be -38 or less. false slides it out only when
     * it is flagged shown and the margin is within 10 px of 0.
     */
    public void showHideTitleBar(boolean isHide) {
        if (isHide) {
            if (animDown != null && -params.topMargin >= topViewHegiht - 10 && isTopShow == false) {
                animDown.start();
                isTopShow = true;
            }
        } else {
            if (animUp != null && -params.topMargin < 10 && isTopShow == true) {
                animUp.start();
                isTopShow = false;
            }
        }
    }
}
