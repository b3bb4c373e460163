/*
 * Shows a deal list for one top-level category, and adds an age and sex filter that belongs to one
 * of two custom types: type 1 uses the MUYING URL and type 2 the ERTONG URL. Each load goes either
 * to the plain deal endpoint (initData) or to the customized endpoint (initCustomizedData). The
 * choice depends on whether mAge is 0 and mSex is "0". Those two fields are set by initCustomInfo
 * and setCustomizedInfo, which also save them to PrefUtil under per-type keys so later instances
 * can restore them. onCreate builds the adapter and receiver, and onCreateView builds the views
 * once and reuses them on later calls. initView must run before onActivityCreated, because the
 * first load branches on the age and sex it sets. Scrolling is reported through
 * LoadNextPageScrollListener, which calls initErTong to show or hide the sticky copy of the filter
 * bar.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.home.components.ChildBabyCustomHeader;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.components.CustomAgeSexSelectView;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateCustomHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.ClassificationRecyclerAdapter;
import unnamed.AnalyticsCallback;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.CommonUtils;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.ActivityInitHelper;
import unnamed.Callback;
import unnamed.ListUtils;
import unnamed.DateUtil;

@Deprecated
@NBSInstrumented
public class CustomOneLevelClassificationFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.OnPullListener, BaseLayout.OnLoadErrorListener {
    /**
     * Preference keys for the type 2 choice; setCustomizedInfo writes the same strings as
     * literals, so the two must stay equal.
     */
    public static final String CHILD_SEX = "child_sex";
    public static final String CHILD_AGE = "child_age";
    /**
     * Identifier string for this fragment class.
     */
    public static String Tag = "CustomOneLevelClassificationFragment";
    /**
     * Preference keys for the type 1 choice; setCustomizedInfo writes them as the literals "mSex"
     * and "mAge".
     */
    public static final String BABY_SEX = "mSex";
    public static final String BABY_AGE = "mAge";
    /**
     * Preference flag that onCreate sets for a home instance; initView reads it before restoring a
     * saved choice.
     */
    public static String VisitTag = "hasBeenVisit";
    public NBSTraceUnit _nbs_trace;
    public String lastCategoryStr = "";
    public Category mCategory;
    /**
     * Forwards each page id to the host activity through setParentPageId; initData and
     * initCustomizedData call it with "jutag_" plus the category url name.
     */
    public AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
        @Override
        public void onClickCallback(View view, Object pageId) {
            CustomOneLevelClassificationFragment.this.setParentPageId(pageId.toString());
        }
    };
    /**
     * Last first-visible position seen by the scroll listener, so the back-to-top state is updated
     * only when that position changes.
     */
    public int lastPosition = 0;
    public CustomAgeSexSelectView mCustomAgeSexSelectView;
    /**
     * Read from the "mIndex" argument, which newInstance does not set, so it stays 0 unless a
     * caller adds it; the value 1 defers header and data loading to lazyLoad.
     */
    public int mIndex = 0;
    public String mPushId;
    public NativeTemplateCustomHeader mHeader;
    public ChildBabyCustomHeader mChildBabyCustomHeader;
    /**
     * Custom type parsed from the category's special_tag: 1 picks the MUYING endpoint, 2 picks the
     * ERTONG endpoint, and any other value logs errors and uses index 0.
     */
    public int customType;
    public boolean isFirstSetPosition = false;
    public Boolean IsOnCreate = false;
    /**
     * Set when the user opens the age or sex panel from the selector; handlerData then scrolls the
     * selector back under the sticky bar after the reload, while refreshes clear it.
     */
    public boolean IsShaiXuan = false;
    /**
     * True while customized data is shown; it makes getPageId return "1" and updateListDeals
     * collect fake-deal positions.
     */
    public boolean IsErTongDingZhiJieKou = false;
    /**
     * Pixel margin subtracted from the scroll offset in initErTong; onCreate replaces the default
     * with 20dp.
     */
    public int distance = 60;
    /**
     * Redraws the list when either favorite-related broadcast arrives; it is registered in
     * onCreate for exactly these two actions, and nothing happens before the adapter exists.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentName = intent.getAction();
            if (mRecyclerAdapter != null) {
                if (intentName.equals("favor_status_change")) {
                    mRecyclerAdapter.notifyDataSetChanged();
                }
                if (intentName.equals("broad_favor_status_and_role_changed")) {
                    mRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Guards onDestroy so it only unregisters a receiver that was actually registered.
     */
    public boolean bmBroadcastReceiverRegistered = false;
    public boolean isHome;
    /**
     * True until the first load has run; onActivityCreated and lazyLoad both clear it, so
     * whichever runs first loads and the other does not load again.
     */
    public boolean isNew = true;
    public String mSex;
    public int mAge;

    /**
     * Packs the arguments that initExtra reads back; the category must be Serializable and must
     * carry a numeric special_tag, because onCreate parses it.
     */
    public static CustomOneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome) {
        CustomOneLevelClassificationFragment fragment = new CustomOneLevelClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("mPushId", pushId);
        bundle.putBoolean("isHome", isHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Estimates the list's vertical scroll offset, assuming every item is as tall as the second
     * child. Near the top it returns the header's negative top. Further down it adds up the rows
     * above it. Example: first position 3, second child top -40, item height 300, header 500 gives
     * 40 + 4*300 + 500 = 1740. It returns 0 while fewer than two children are laid out.
     */
    private int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        View view = this.mRecyclerView.getChildAt(0);
        View firstVisibleItem = this.mRecyclerView.getChildAt(1);
        if (firstVisibleItem == null) {
            return 0;
        }

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibleItem.getHeight();
        layoutManager.getDecoratedBottom(firstVisibleItem);

        if (firstItemPosition < 1 && view != null) {
            LogUtil.d("tag", "-view.getTop()=" + (-view.getTop()));
            return -view.getTop();
        } else {
            LogUtil.d("tag", "-firstVisibleItem.getTop()=" + (-firstVisibleItem.getTop()));
            LogUtil.d("tag", " mHeader.getHeight()=" + this.mHeader.getHeight());
            LogUtil.d("tag", " firstItemPosition=" + firstItemPosition);
            LogUtil.d("tag", " (firstItemPosition+1)*itemHeight=" + (-(firstItemPosition + 1) * itemHeight));
            return -firstVisibleItem.getTop() + (firstItemPosition + 1) * itemHeight + this.mHeader.getHeight();
        }
    }

    // Maps a sex code to its position in the selector: "0" -> 0, "1"/"4" -> 1, "2"/"5" -> 2
    private int getSexPosByCode(String code) {
        // The code must not be null, since a switch on a null String throws; any unknown code
        // falls back to position 0.
        int codeIndex;
        switch (code) {
            case "0":
                codeIndex = 0;
                break;
            case "1":
                codeIndex = 1;
                break;
            case "2":
                codeIndex = 3;
                break;
            case "4":
                codeIndex = 2;
                break;
            case "5":
                codeIndex = 4;
                break;
            default:
                codeIndex = -1;
                break;
        }

        switch (codeIndex) {
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    private String getUrlName() {
        // A urlName of "-1" means the category uses its parent's url name; a missing category
        // yields "".
        return this.mCategory == null ? "" : (!this.mCategory.urlName.equals("-1") ? this.mCategory.urlName : this.mCategory.parentUrlName);
    }

    private void initExtra() {
        this.mCategory = (Category) this.getArguments().getSerializable("category");
        this.mPushId = this.getArguments().getString("mPushId");
        this.isHome = this.getArguments().getBoolean("isHome");
        // Bundle.getInt returns 0 when the key is absent.
        this.mIndex = this.getArguments().getInt("mIndex");
    }

    /**
     * The scroll listener must exist before initExposeParam runs, because initExposeParam calls
     * methods on it; onCreateView therefore calls this first.
     */
    private void registerListeners() {
        this.baseLayout.setOnLoadErrorListener(this);
        this.mPullRefreshRecyclerView.setOnRefreshListener(this);
        this.loadNextPageOnScrollListener = new LoadNextPageScrollListener(this, this.getActivity());
        // The move-touch listener is attached only when the fragment sits on the home tab.
        if (this.isHome) {
            this.mRecyclerView.setOnMoveTouchListener(new BaseRecyclerViewFragment.MoveTouchListener());
        }

        this.mRecyclerView.addOnScrollListener(this.loadNextPageOnScrollListener);
    }

    private void setOnVisiblity(boolean isVisiblity) {
        if (isVisiblity) {
            this.lazyLoad();
        }
    }

    @Override
    public void autoRefresh() {
        if (this.isLoading())
            return;
        // The 1 ms post runs the reload after the current UI pass.
        this.mPullRefreshRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks only the type 2 preference keys: when both are "0" it loads plain data
                // immediately, otherwise it reloads customized data; the header is reloaded in
                // both cases.
                if (
                        PrefUtil.getString(CustomOneLevelClassificationFragment.CHILD_AGE).equals("0") &&
                                PrefUtil.getString(CustomOneLevelClassificationFragment.CHILD_SEX).equals("0")
                ) {
                    CustomOneLevelClassificationFragment.this.initData(true);
                } else {
                    CustomOneLevelClassificationFragment.this.initCustomizedData(false);
                }

                CustomOneLevelClassificationFragment.this.mHeader.loadData(CustomOneLevelClassificationFragment.this.getUrlName());
            }
        }, 1L);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the adapter and redraws it; each filter change and each again-refresh calls this
        // before requesting new data.
        CustomOneLevelClassificationFragment.this.mRecyclerAdapter.clear();
        CustomOneLevelClassificationFragment.this.mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when the sticky panel is dismissed: it clears the selected tabs, closes the panels and
     * hides the top background that setAgeOrSex showed.
     */
    public void clothSomething() {
        this.setAllUnSelect();
        this.mChildBabyCustomHeader.hideSelectPanels();
        this.mChildBabyCustomHeader.setTopBgVisibility(false);
    }

    /**
     * Only user role "6" with a stored "year,month" birthday yields a derived age; every other
     * case falls back to age 0, sex "0". Example: born three years before the current year and two
     * months later in the year gives months = 36 - 2 = 34, so the age is 34 / 12 = 2. A part that
     * does not parse is logged and leaves the choice unset.
     */
    public void getCustomInfo() {
        String birthday = PrefUtil.getString("baby_birthday");
        String sex = PrefUtil.getString("baby_sex");
        if (!ListUtils.getUserRole().equals("6")) {
            this.initCustomInfo(0, "0", 0);
        } else {
            String[] birthdayParts = birthday.split(",");
            if (birthdayParts.length > 1) {
                try {
                    int months = (DateUtil.getCurrentYear() - Integer.parseInt(birthdayParts[0])) * 12 + (DateUtil.getCurrentMonth() - Integer.parseInt(birthdayParts[1]));
                    // The month argument is current month + 1 minus birth month, and it only
                    // matters in initAgeInfo for age 1 under type 1.
                    this.initCustomInfo(months / 12, sex, DateUtil.getCurrentMonth() + 1 - Integer.parseInt(birthdayParts[1]));
                } catch (Exception e) {
                    LogUtil.d("xyz", "儿童 定制页面失败");
                    e.printStackTrace();
                }
            } else {
                this.initCustomInfo(0, "0", 0);
            }
        }
    }

    public String getPageId() {
        // Becomes the suffix of the adapter model name set in initExposeParam.
        return this.IsErTongDingZhiJieKou ? "1" : "0";
    }

    public int getScrollY() {
        // Recomputed from the current layout on each call; nothing is cached.
        return this.getScrolledDistance();
    }

    @Override
    public void handlerData(List list, List allList, boolean hasMore) {
        // Ends the pull animation and clears the loading state before the list is updated.
        this.mPullRefreshRecyclerView.onRefreshComplete();
        this.baseLayout.setLoadStats(0);
        // An empty page hides the age/sex selector, and a non-empty page shows it again.
        if (ListUtils.isEmpty(list)) {
            this.initErTongNoData();
        } else {
            this.mCustomAgeSexSelectView.setVisibility(View.VISIBLE);
        }

        this.updateListDeals();
        // After a filter change made from the selector, this scrolls position 1 to 48dp from the
        // top so the selector lands under the sticky header; the initial load skips this.
        if (!this.IsOnCreate.booleanValue() && this.IsShaiXuan) {
            ((LinearLayoutManager) this.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, ScreenUtil.dip2px(this.getActivity(), 48.0F));
        }
        this.floatToolsController.setSwitchImage();
    }

    /**
     * Maps an age in years to an index into ChildBabyCustomHeader's age arrays. Type 1: negative →
     * 1, 0 → 2, 1 → 2 when month is -1 and 3 when month ≥ 0, 2 → 3. Type 2: 3–4 → 4, 5–6 → 5, 7–8
     * → 6, 9–10 → 7, 11–13 → 8. Every other input logs and returns 0, including age 1 with a month
     * below -1.
     */
    public int initAgeInfo(int age, int month) {
        if (1 == this.customType) {
            if (age < 0) {
                return 1;
            }

            if (age == 0) {
                return 2;
            }

            if (age == 1) {
                if (month == -1) {
                    return 2;
                }

                if (month >= 0) {
                    return 3;
                }
            } else if (age == 2) {
                return 3;
            }

            LogUtil.debug("xyz", "baby未定制年龄 " + age + "月份" + month);
            return 0;
        } else if (2 == this.customType) {
            if (age >= 3 && age < 5) {
                return 4;
            }

            if (age >= 5 && age < 7) {
                return 5;
            }

            if (age >= 7 && age < 9) {
                return 6;
            }

            if (age >= 9 && age < 11) {
                return 7;
            } else if (age >= 11 && age <= 13) {
                return 8;
            } else {
                LogUtil.debug("xyz", "儿童未定制年龄 " + age + "月份" + month);
                return 0;
            }
        } else {
            LogUtil.debug("xyz", "定制类型错误");
            return 0;
        }
    }

    public void initClickListener() {
        // Opening either panel from the in-list selector marks the next load as a filter change
        // (IsShaiXuan); the callback always returns false.
        Callback selectCallback = new Callback() {
            @Override
            public boolean callBack(Object[] config) {
                String type = (String) config[0];
                CustomOneLevelClassificationFragment.this.IsOnCreate = false;
                CustomOneLevelClassificationFragment.this.IsShaiXuan = true;
                if (!StringUtil.isEmpty(type)) {
                    if (type.equals("age")) {
                        CustomOneLevelClassificationFragment.this.setAgeOrSex(true, false);
                    } else if (type.equals("sex")) {
                        CustomOneLevelClassificationFragment.this.setAgeOrSex(false, true);
                    }
                }

                return false;
            }
        };
        this.mCustomAgeSexSelectView.setClickCallBack(selectCallback);
        // Picks in the sticky header's panels save the new choice and reload through
        // setSexSelected and setAgeSelected.
        ChildBabyCustomHeader.ChildBabyCallback headerListener = new ChildBabyCustomHeader.ChildBabyCallback() {
            @Override
            public void onSexSelected(String text, int value) {
                CustomOneLevelClassificationFragment.this.setSexSelected(text, value);
            }

            @Override
            public void onAgeSelected(String text, int value) {
                CustomOneLevelClassificationFragment.this.setAgeSelected(text, value);
            }

            @Override
            public void onDismiss() {
                CustomOneLevelClassificationFragment.this.clothSomething();
            }
        };
        this.mChildBabyCustomHeader.setClickCallBack(headerListener);
    }

    /**
     * Turns a raw age and sex into header indexes. It updates the selector texts and the sticky
     * header's selection, then saves the matching ageValues/sexValues entries as mAge and mSex.
     * Both indexes must be valid for the header arrays, which initAgeInfo and initSexInfo keep
     * within their returned ranges.
     */
    public void initCustomInfo(int age, String sex, int month) {
        LogUtil.d("xyz", age + "       " + sex);
        int ageIndex = this.initAgeInfo(age, month);
        int sexIndex = this.initSexInfo(age, sex);
        LogUtil.d("xyz", ChildBabyCustomHeader.ageValues[ageIndex] + "   wwww    " + ChildBabyCustomHeader.sexValues[sexIndex]);
        this.setCustomAgeText(ChildBabyCustomHeader.ageLabels[ageIndex], ChildBabyCustomHeader.ageValues[ageIndex]);
        this.setCustomSexText(ChildBabyCustomHeader.sexLabels[sexIndex], ChildBabyCustomHeader.sexValues[sexIndex]);
        this.mChildBabyCustomHeader.setSelected(ageIndex, sexIndex);
        this.setCustomizedInfo(ChildBabyCustomHeader.ageValues[ageIndex], ChildBabyCustomHeader.sexValues[sexIndex] + "");
    }

    public void initCustomType() {
        // The same parse as in onCreate, except that a missing category yields type 0 instead of
        // failing.
        this.customType = Integer.parseInt(this.getArguments().get("category") != null ? ((Category) this.getArguments().get("category")).special_tag : "0");
    }

    public void initCustomizedData(boolean immediate) {
        // Switches the adapter to customized mode and requests the age/gender endpoint. The
        // loading state shows only when the list is still empty, so a reload keeps the old deals
        // visible until new ones arrive.
        this.isFirstSetPosition = false;
        this.IsErTongDingZhiJieKou = true;
        this.isFirstSetPosition = false;
        this.mAnalyticsCallback.onClickCallback((View) null, "jutag_" + this.mCategory.urlName);
        this.initExposeParam();
        ((ClassificationRecyclerAdapter) this.mRecyclerAdapter).isCustomized = true;
        if (this.mRecyclerAdapter.getItemCount() == 0) {
            this.baseLayout.setLoadStats(1);
        }

        RequestParams2 params = new RequestParams2();
        // A category query takes precedence; otherwise url_name is sent, plus parent_tag, which is
        // empty when the category itself is "-1".
        if (CommonUtils.isEmpty(this.mCategory.query)) {
            params.put("url_name", this.getUrlName());
            if (this.mCategory.urlName.equals("-1")) {
                params.put("parent_tag", "");
            } else {
                params.put("parent_tag", this.mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", this.mCategory.query);
        }

        params.put("list_type", "");
        params.put("image_type", CommonUtils.getImageType());
        params.putInt("age", this.mAge);
        params.put("gender", this.mSex);
        params.putInt("exclude", 0);
        this.setPageCountKey("per_page");
        this.setRepeateFilter(true);
        // Type 1 uses the MUYING URL and any other type the ERTONG URL.
        String url = ApiUrls.getInstance().CATEGORY_ERTONG;
        if (1 == this.customType) {
            url = ApiUrls.getInstance().CATEGORY_MUYING;
        }

        LogUtil.debug("xyz", "获取定制数据 " + ApiUrls.appendParams(params.getParamsString(), url));
        // "immediate" picks immediateLoadData (refresh paths) over reLoadData (first load and
        // filter changes).
        if (immediate) {
            this.immediateLoadData(ApiUrls.appendParams(params.getParamsString(), url), SimpleDeal.class, "objects", true, true);
        } else {
            this.reLoadData(ApiUrls.appendParams(params.getParamsString(), url), SimpleDeal.class, "objects", true);
        }

    }

    /**
     * Requests the plain deal list with user type and role in place of age and gender. On the home
     * tab it also turns off the layout's loading view.
     */
    public void initData(boolean immediate) {
        this.IsErTongDingZhiJieKou = false;
        this.mAnalyticsCallback.onClickCallback((View) null, "jutag_" + this.mCategory.urlName);
        this.initExposeParam();
        if (this.isHome) {
            this.baseLayout.loadingEnabled = false;
        }

        ((ClassificationRecyclerAdapter) this.mRecyclerAdapter).isCustomized = false;
        if (this.mRecyclerAdapter.getItemCount() == 0) {
            this.baseLayout.setLoadStats(1);
        }

        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(this.mCategory.query)) {
            params.put("url_name", this.getUrlName());
            if (this.mCategory.urlName.equals("-1")) {
                params.put("parent_tag", "");
            } else {
                params.put("parent_tag", this.mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", this.mCategory.query);
        }

        params.put("user_type", ListUtils.isNewUser() ? "1" : "0");
        params.put("user_role", ListUtils.getUserRole());
        params.put("image_type", CommonUtils.getImageType());
        params.put("pos_type", ActivityInitHelper.getPosType());
        this.setPageCountKey("per_page");
        this.setRepeateFilter(true);
        String url = ApiUrls.getInstance().GET_SIMPLE_DEALS_V2;
        LogUtil.d("xyz", "非定制数据 " + ApiUrls.appendParams(params.getParamsString(), url));
        if (immediate) {
            this.immediateLoadData(ApiUrls.appendParams(params.getParamsString(), url), SimpleDeal.class, "objects");
        } else {
            this.reLoadData(ApiUrls.appendParams(params.getParamsString(), url), SimpleDeal.class, "objects");
        }

    }

    /**
     * Runs on every scroll. Once the scroll offset minus the margin reaches the selector's top, it
     * shows the sticky age/sex header. Scrolling back above the selector deselects its tabs and
     * hides it. Example: offset 900, margin 60, selector top 800 gives 840 ≥ 800, so the header is
     * shown.
     */
    public void initErTong() {
        int scrollY = this.getScrollY() - this.distance;
        int top = this.mCustomAgeSexSelectView.getTop();
        LogUtil.debug("tag", "getScrollY():" + scrollY);
        LogUtil.debug("tag", "top:" + top);
        if (scrollY >= top && this.mChildBabyCustomHeader.getVisibility() != View.VISIBLE) {
            if (this.mChildBabyCustomHeader.getVisibility() != View.VISIBLE) {
                this.mChildBabyCustomHeader.setVisibility(View.VISIBLE);
            }
        } else if (scrollY < top && this.mChildBabyCustomHeader.getVisibility() == View.VISIBLE) {
            this.mChildBabyCustomHeader.setTopTextSelected(false, false);
            this.mChildBabyCustomHeader.setVisibility(View.GONE);
        }

    }

    public void initErTongNoData() {
        this.mCustomAgeSexSelectView.setVisibility(View.GONE);
    }

    public void initExposeParam() {
        // The source is "jutag" on the home tab and otherwise comes from the "home" preference; a
        // host activity opened through a scheme overrides it with "scheme".
        String source = this.isHome ? "jutag" : ActivityInitHelper.getSource(PrefUtil.getString("home"));
        String pageId = "jutag_" + (this.mCategory == null ? "" : this.mCategory.urlName);
        if (this.getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) this.getActivity();
            if (mainActivity.isFromScheme) {
                source = "scheme";
            }
        } else if (this.getActivity() instanceof OneLevelCategoryActivity) {
            OneLevelCategoryActivity categoryActivity = (OneLevelCategoryActivity) this.getActivity();
            if (categoryActivity.isFromScheme) {
                source = "scheme";
            }
        } else {
            LogUtil.d("xyz", "CustomOneLevelClassificationFragment-initExposeParam class wrong :" + this.getActivity());
        }

        // Builds the exposure page info from the source and page id chosen above and hands it to
        // the adapter.
        ExposePageInfo pageInfo = new ExposePageInfo(true, true, "jutag", pageId, source, this.mPushId);
        this.mRecyclerAdapter.setExposePageInfo(pageInfo);
        // Each call re-binds the scroll listener to the list and turns on exposure tracking, so
        // loadNextPageOnScrollListener must already exist.
        this.loadNextPageOnScrollListener.setRecyclerView(this.mRecyclerView);
        this.loadNextPageOnScrollListener.setExposeEnabled(true);
        this.mRecyclerAdapter.setListPosition(String.valueOf(0));
        this.mRecyclerAdapter.setUserRole(StringUtil.isNullOrEmpty(ListUtils.getUserRole()) ? "0" : ListUtils.getUserRole());
        this.mRecyclerAdapter.setModelName("deallist_||||" + this.getPageId());
        this.mRecyclerAdapter.setPageName("jutagdlst");
    }

    /**
     * The sex index is kept only on one side of ageValues[4]: type 2 needs age ≥ ageValues[4],
     * type 1 needs age ≤ ageValues[4]. Any other age or custom type gives index 0.
     */
    public int initSexInfo(int age, String sex) {
        if (2 == this.customType) {
            return ChildBabyCustomHeader.ageValues[4] > age ? 0 : this.getSexPosByCode(sex);
        } else {
            return 1 == this.customType ? (ChildBabyCustomHeader.ageValues[4] < age ? 0 : this.getSexPosByCode(sex)) : 0;
        }
    }

    public void initTopView() {
        // The sticky header starts hidden; initErTong shows it once the list scrolls past the
        // selector.
        this.mChildBabyCustomHeader.setType(this.customType);
        this.mChildBabyCustomHeader.initAgeItems();
        this.mChildBabyCustomHeader.initSexItems();
        this.mChildBabyCustomHeader.setListener();
        this.mChildBabyCustomHeader.setVisibility(View.GONE);
    }

    /**
     * Once a home instance has set VisitTag, a non-home instance restores the choice saved by
     * setCustomizedInfo for its type, when one is stored. Otherwise it derives one from the user's
     * role and birthday. The saved
     * value is an AGE_VALUES entry, passed back in as an age.
     */
    public void initView() {
        // The selector lives inside the list header and stays hidden until handlerData receives a
        // non-empty page.
        this.mCustomAgeSexSelectView = this.mHeader.getCustomAgeSexSelectView();
        this.mCustomAgeSexSelectView.setVisibility(View.GONE);
        if (!this.isHome && PrefUtil.getBoolean(VisitTag, false)
                && !StringUtil.isNullOrEmpty(PrefUtil.getString(this.customType == 2 ? CHILD_AGE : BABY_AGE))) {
            if (this.customType == 2) {
                // Type 2 passes month 0 and type 1 passes month -1, so in initAgeInfo a saved type
                // 1 age of 1 maps to index 2.
                this.initCustomInfo(Integer.parseInt(PrefUtil.getString(CHILD_AGE)), PrefUtil.getString(CHILD_SEX), 0);
            } else {
                this.initCustomInfo(Integer.parseInt(PrefUtil.getString(BABY_AGE)), PrefUtil.getString(BABY_SEX), -1);
            }
        } else {
            this.getCustomInfo();
        }

    }

    /**
     * Deferred first load for the mIndex 1 instance. It loads only if onActivityCreated has not
     * loaded yet, and attaches the header the first time the fragment is shown.
     */
    public void lazyLoad() {
        if (this.isNew) {
            this.initData(false);
        }
        // The header is attached only the first time; later visibility changes find it already
        // visible and skip this.
        if (this.mHeader != null && this.mHeader.getVisibility() != View.VISIBLE) {
            this.mHeader.loadData(this.getUrlName());
            this.mHeader.setVisibility(View.VISIBLE);
            this.mRecyclerView.setAdapter(this.mRecyclerAdapter);
            this.mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), this.isHome, PrefUtil.getInt("pull_loading_color"));
            this.mRecyclerView.addHeaderView(this.mHeader);
        }

        this.isNew = false;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.debug("uvw-test", "OneLevelClassificationFragment-onActivityCreateed");
        super.onActivityCreated(savedInstanceState);
        // Switches the pull view to mode 1 before any load starts.
        if (this.mPullRefreshRecyclerView != null) {
            this.mPullRefreshRecyclerView.setMode(1);
        }

        // The first pass branches on the age and sex that initView set during onCreateView. A
        // recreated view with a load still running only restores the loading state when the list
        // is empty.
        if (this.isNew) {
            this.IsOnCreate = true;
            // "0".equals also yields false when mSex is null, which routes to the customized load.
            if (this.mAge == 0 && "0".equals(this.mSex)) {
                this.initData(false);
            } else {
                this.initCustomizedData(false);
            }
        } else if (this.isLoading() && (this.mRecyclerAdapter == null || this.mRecyclerAdapter.getItemCount() == 0)) {
            this.baseLayout.setLoadStats(1);
        }

        this.isNew = false;
    }

    @Override
    public void onAgainRefresh() {
        if (!this.isLoading()) {
            this.IsShaiXuan = false;
            if (this.mAge == 0 && "0".equals(this.mSex)) {
                this.clearData();
                this.initData(false);
            } else {
                this.clearData();
                this.initCustomizedData(false);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CustomOneLevelClassificationFragment.class.getName());
        // Set before super.onCreate.
        this.isFromMuying = true;
        super.onCreate(savedInstanceState);
        // Converts the initial 60 px margin into 20dp for this screen's density.
        this.distance = ScreenUtil.dip2px(this.getActivity(), 20.0F);
        // A category whose special_tag is not numeric makes parseInt throw here.
        this.customType = Integer.parseInt(this.getArguments().get("category") != null ? ((Category) this.getArguments().get("category")).special_tag : null);
        this.initExtra();
        // A home instance marks VisitTag so that later non-home instances restore the saved choice
        // in initView.
        if (this.isHome) {
            PrefUtil.putBoolean(VisitTag, true);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_favor_status_and_role_changed");
        filter.addAction("favor_status_change");
        this.getActivity().registerReceiver(this.mBroadcastReceiver, filter);
        this.bmBroadcastReceiverRegistered = true;
        // The adapter is created here instead of in onCreateView, so it and its items survive when
        // the view is rebuilt.
        this.mRecyclerAdapter = new ClassificationRecyclerAdapter(this.getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(CustomOneLevelClassificationFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment", container);
        BaseLayout layout;
        // When the view was built before, it is reused; it must first be removed from its old
        // parent, because a view with a parent cannot be added to another container.
        if (this.baseLayout != null) {
            layout = this.baseLayout;
            ViewGroup parent = (ViewGroup) this.baseLayout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }

            this.floatToolsController.reset();
        } else {
            this.setView(this.getActivity(), R.layout.layer_one_classification_custom_fragment);
            this.mPullRefreshRecyclerView = (PullRefreshRecyclerView) this.baseLayout.findViewById(R.id.pull_refresh_list_recycler);
            this.mChildBabyCustomHeader = (ChildBabyCustomHeader) this.baseLayout.findViewById(R.id.custom_top);
            this.mPullRefreshRecyclerView.setId(-1);
            this.mRecyclerView = (SwipeRecyclerView) this.mPullRefreshRecyclerView.getRefreshableView();
            this.floatToolsController = (FloatToolsController) this.baseLayout.findViewById(R.id.float_tools_controller);
            this.floatToolsController.setListView(this.mRecyclerView);
            this.floatToolsController.setAdapter(this.mRecyclerAdapter);
            this.floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
                @Override
                public void backToTop() {
                    CustomOneLevelClassificationFragment.this.showTopView();
                }
            });
            // Header and top view must exist before initView, which reads the selector from the
            // header and sets the sticky header's selection.
            this.mHeader = new NativeTemplateCustomHeader(this.getContext(), 1, this.getUrlName());
            this.initTopView();
            this.initView();
            this.initClickListener();
            this.mRecyclerView.setAdapter(this.mRecyclerAdapter);
            // The mIndex 1 instance keeps its header detached and hidden until lazyLoad attaches
            // it.
            if (1 != this.mIndex) {
                this.mRecyclerView.addHeaderView(this.mHeader);
                this.mRecyclerAdapter.notifyDataSetChanged();
            } else {
                this.mHeader.setVisibility(View.GONE);
            }

            this.registerListeners();
            this.initExposeParam();
            this.floatToolsController.reset();
            this.mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), this.isHome, PrefUtil.getInt("pull_loading_color"));
            layout = this.baseLayout;
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment");
        return layout;
    }

    @Override
    public void onDestroy() {
        // Unregisters with the activity, because onCreate registered the receiver there.
        if (this.mBroadcastReceiver != null && this.bmBroadcastReceiverRegistered) {
            this.getActivity().unregisterReceiver(this.mBroadcastReceiver);
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the layout's loading flag because the layout itself is kept for reuse.
        this.baseLayout.setLoading(false);
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float distance) {
        PullRefreshHelper.onPullUp(this, distance);
    }

    @Override
    public void onPullUpRelease(float distance) {
        PullRefreshHelper.onPullUpRelease(this, distance);
    }

    @Override
    public void onRefresh() {
        if (!this.isLoading()) {
            this.showTopView();
            this.IsShaiXuan = false;
            this.mPullRefreshRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CustomOneLevelClassificationFragment.this.mAge == 0 && "0".equals(CustomOneLevelClassificationFragment.this.mSex)) {
                        CustomOneLevelClassificationFragment.this.initData(true);

                    } else {
                        CustomOneLevelClassificationFragment.this.initCustomizedData(true);
                    }

                    CustomOneLevelClassificationFragment.this.mHeader.loadData(CustomOneLevelClassificationFragment.this.getUrlName());
                }
            }, 0L);
        }

    }

    /**
     * Type 1 smooth-scrolls to the top, then jumps there after 250 ms to settle. Type 2 shows the
     * refresh header and after 200 ms reloads plain data, whatever the customized choice is.
     */
    public void onTabClick(int clickType) {
        if (clickType == 1) {
            this.mRecyclerView.smoothScrollToPosition(0);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomOneLevelClassificationFragment.this.mRecyclerView.scrollToPosition(0);
                }
            }, 250L);
        } else if (clickType == 2 && !this.isLoading()) {
            this.mPullRefreshRecyclerView.setHeadRefresh(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomOneLevelClassificationFragment.this.initData(true);
                }
            }, 200L);
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment");
    }

    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CustomOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CustomOneLevelClassificationFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Brings the selector row to 48dp from the top, opens the requested panel, and shows the top
     * background after 700 ms.
     */
    public void setAgeOrSex(boolean ageTop, boolean sexTop) {
        ((LinearLayoutManager) this.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, ScreenUtil.dip2px(this.getActivity(), 48.0F));
        this.mChildBabyCustomHeader.setAgeOrSexTop(ageTop, sexTop);
        this.mChildBabyCustomHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomOneLevelClassificationFragment.this.mChildBabyCustomHeader.setTopBgVisibility(true);
            }
        }, 700L);
    }

    /**
     * Keeps the current sex, saves the new age, and reloads the list in whichever mode the
     * combined choice now selects.
     */
    public void setAgeSelected(String text, int age) {
        this.setAllUnSelect();
        LogUtil.d("xyz", "已选择性别 " + age);
        this.setCustomizedInfo(age, this.mSex);
        this.setCustomAgeText(text, age);
        this.clearData();
        if (this.mAge == 0 && "0".equals(this.mSex)) {
            this.initData(false);
        } else {
            this.initCustomizedData(false);
        }

    }

    public void setAllUnSelect() {
        this.mChildBabyCustomHeader.setTopTextSelected(false, false);
    }

    public void setCustomAgeText(String text, int age) {
        this.mCustomAgeSexSelectView.setAgeText("年龄：" + text);
    }

    public void setCustomSexText(String text, int sex) {
        this.mCustomAgeSexSelectView.setSexText("性别：" + text);
    }

    /**
     * Updates the fields used by every later load decision and saves them for the current type;
     * any other type only updates the fields.
     */
    public void setCustomizedInfo(int age, String sex) {
        this.mAge = age;
        this.mSex = sex;
        if (2 == this.customType) {
            PrefUtil.putString("child_age", age + "");
            PrefUtil.putString("child_sex", sex);
        } else if (1 == this.customType) {
            PrefUtil.putString("mAge", age + "");
            PrefUtil.putString("mSex", sex);
        } else {
            LogUtil.d("xyz-baby-child", "设置sp定制信息出错");
        }

    }

    public void setParentPageId(String pageId) {
        if (this.getActivity() instanceof MainActivity) {
            ((MainActivity) this.getActivity()).setPageId(pageId);
        } else if (this.getActivity() instanceof OneLevelCategoryActivity) {
            ((OneLevelCategoryActivity) this.getActivity()).setPageId(pageId);
        }

    }

    /**
     * The sex value is stored as its decimal string, the same form that getSexPosByCode reads.
     */
    public void setSexSelected(String text, int sex) {
        this.setAllUnSelect();
        LogUtil.d("xyz", "已选择性别 " + sex);
        this.setCustomSexText(text, sex);
        this.setCustomizedInfo(this.mAge, "" + sex);
        this.clearData();
        if (this.mAge == 0 && "0".equals(this.mSex)) {
            this.initData(false);
        } else {
            this.initCustomizedData(false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CustomOneLevelClassificationFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (this.mIndex != 1) {
            return;
        }

        this.setOnVisiblity(this.getUserVisibleHint());
    }

    @Override
    public void showHideTitleBar(boolean isShow) {
        // Forwards to the parent only when it is a HomeTabFragment; otherwise nothing happens.
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment != null && parentFragment instanceof HomeTabFragment) {
            HomeTabFragment homeTabFragment = (HomeTabFragment) parentFragment;
            homeTabFragment.showHideTitleBar(isShow);
        }
    }

    /**
     * In customized mode it records in the adapter the index of every fake deal in the full list.
     * It then hands the full list to the adapter. An empty list leaves the adapter unchanged.
     */
    public void updateListDeals() {
        List allData = this.getAllData();
        if (!ListUtils.isEmpty(allData)) {
            int index;
            if (this.IsErTongDingZhiJieKou) {
                for (index = 0; index < allData.size(); ++index) {
                    if (((SimpleDeal) allData.get(index)).IsFake) {
                        ((ClassificationRecyclerAdapter) this.mRecyclerAdapter).addFakePosition(index);
                    }
                }
            }

            this.mRecyclerAdapter.setList(allData);
            this.mRecyclerAdapter.notifyDataSetChanged();
        }

    }



}
