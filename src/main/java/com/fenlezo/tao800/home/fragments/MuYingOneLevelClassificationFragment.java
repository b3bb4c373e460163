/*
 * Shows a one-level category deal list with a filter for a baby's age bucket and sex, and loads it
 * from either a generic deal endpoint or a filtered endpoint. The filter bar exists twice: one
 * copy sits inside the list header and scrolls away, and a pinned copy in the layout is revealed
 * by mInitMuyingViewSet, which ScrollListener calls on every scroll. Two dropdown panels slide by
 * translationY beneath a dimming overlay (mView). Every tap on these views goes through the single
 * mFaceCommCallBack. It updates the mAge/mSex codes, the AGE/SEX preferences and both bars'
 * labels, then reloads through changeData. Reloads call initCustomData unless both pinned-bar
 * labels read "all", and the custom request reads age and gender back from the preferences, so a
 * preference must be written before any reload.
 */
package com.fenlezo.tao800.home.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.tao800.share.components.MuYingAgeSelsectView;
import com.fenlezo.tao800.share.components.MuYingSexSelectView;
import com.fenlezo.zhe800.common.components.MuYingAgeSexSelect;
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

import unnamed.AnalyticsCallback;
import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.MuYingListAdapter;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.StringUtil;

@Deprecated
@NBSInstrumented
public class MuYingOneLevelClassificationFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.OnPullListener, EmbedViewPagerFragment.TitleBarListener {
    public NBSTraceUnit _nbs_trace;
    public String lastCategoryStr = "";
    /**
     * First visible position last passed to setBackTopAndPageNumberStatus by ScrollListener; that
     * call is skipped while the position stays the same.
     */
    public int lastPosition = 0;

    public MuYingOneLevelClassificationFragment() {
    }

    /**
     * Receives "jutag_" plus the category url name from initData and initCustomData and forwards
     * it as the host's page id; obj must not be null because toString is called on it.
     */
    public AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
        @Override
        public void onClickCallback(View view, Object obj) {
            setParentPageId(obj.toString());
        }
    };

    /**
     * Only MainActivity and MuYingOneLevelCategoryActivity hosts receive the page id; under any
     * other host the call does nothing.
     */
    public void setParentPageId(String pageId) {

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPageId(pageId);
        } else if (getActivity() instanceof MuYingOneLevelCategoryActivity) {
            ((MuYingOneLevelCategoryActivity) getActivity()).setPageId(pageId);
        }
    }

    /**
     * Dropdown panel listing the age choices; opening it shifts it down by its own height, and
     * closing it animates translationY back to 0.
     */
    public MuYingAgeSelsectView rl_muying_age;
    public MuYingSexSelectView rl_muying_sex;
    public NativeTemplateCustomHeader mHeader;
    /**
     * Pinned copy of the age/sex bar, held in baseLayout rather than in the list; its label texts
     * decide which endpoint onRefresh, autoRefresh and changeData use.
     */
    public MuYingAgeSexSelect rl_muying_view_top;
    /**
     * Age/sex bar taken from the list header via mHeader.getMuYingView(), so it scrolls with the
     * list; handlerData hides it when a load returns no items.
     */
    public MuYingAgeSexSelect rl_muying_view;
    /**
     * Read from the "mIndex" argument, which newInstance never sets, so it stays 0 unless the
     * caller adds it; when it is 1, the header is deferred to lazyLoad.
     */
    public int mIndex = 0;
    /**
     * Dimming overlay (view_wrap_sp); it is shown while a panel is open, and a tap on it calls
     * clothSomething to close both panels.
     */
    public View mView;
    /**
     * Open/closed toggles for panels opened from the pinned bar; at most one is true after each
     * callback branch.
     */
    public boolean agetop = false;
    public boolean sextop = false;
    public static String Tag = "MuYingOneLevelClassificationFragment";

    /**
     * Set when a panel is opened from the header bar, then consumed once by initMuyingTop or
     * mInitMuyingViewSet to highlight the same label on the pinned bar, and reset to false.
     */
    public Boolean IsClickAge = false;
    public Boolean IsClickSex = false;
    /**
     * True when initBabyData puts the stored birthday into an age bucket; onActivityCreated then
     * makes the first load a filtered load.
     */
    public boolean IsHasBaby = false;

    /**
     * Preference keys for the current sex and age codes; initCustomData sends these stored
     * strings, not the mAge/mSex fields.
     */
    public static final String SEX = "mSex";
    public static final String AGE = "mAge";
    /**
     * Age code: 0 means all, -10 means the in-gestation bucket, 1 means 0–1 years and 2 means 1–3
     * years, matching the strings written under AGE.
     */
    public int mAge;
    /**
     * Sex code: 0 means all, 4 means boy and 5 means girl, matching the strings written under SEX.
     */
    public int mSex;
    public int mFirstItem;
    public int mVisibleItemCount;
    public String mPushId;
    public Category mCategory;
    public boolean isHome;
    /**
     * Packs the category, push id and home flag into arguments, which initExtra later reads back
     * in onCreate.
     */
    public static MuYingOneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome) {
        MuYingOneLevelClassificationFragment fragment = new MuYingOneLevelClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("mPushId", pushId);
        bundle.putBoolean("isHome", isHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads only if onActivityCreated has not loaded yet; the header left out by onCreateView is
     * attached the first time the fragment is shown.
     */
    public void lazyLoad() {

        // isNew is also cleared by onActivityCreated, so this load runs only if the fragment
        // becomes visible before its first onActivityCreated load.
        if (isNew) {
            initData(false);
        }
        // The header is left hidden by onCreateView when mIndex is 1; setting the adapter again
        // before addHeaderView attaches it the first time the fragment is shown.
        if (mHeader != null && mHeader.getVisibility() != View.VISIBLE) {
            mHeader.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mRecyclerAdapter);
            mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));
            mRecyclerView.addHeaderView(mHeader);
        }
        isNew = false;
    }

    /**
     * Builds one Callback shared by all four filter views; obj[0] is the tapped type string. It
     * must run after onCreateView has assigned the bar and panel views.
     */
    private void initCallBack() {

        mFaceCommCallBack = new Callback() {
            @Override
            public boolean callBack(Object[] obj) {
                String currentType = (String) obj[0];
                // Any tap clears the first-load and filter-change flags; only the branches that
                // call changeData set isShaiXuan again.
                IsOnCreate = false;
                isShaiXuan = false;
                if (StringUtil.isEmpty(currentType)) {
                    return false;
                }
                // The header bar opened the age panel. The list scrolls so item 1 sits 48dp from
                // the top, and the pinned bar is shown after the next layout pass. After 300 ms
                // the age panel slides down by its height, and after 700 ms the overlay is shown.
                if (currentType.equals("age")) {

                    IsClickAge = true;
                    IsClickSex = false;

                    rl_muying_age.setSelectedAll(mAge);
                    rl_muying_view_top.setAgeTextSelect(true);
                    rl_muying_view.setAgeTextSelect(true);
                    rl_muying_view.setSexTextSelect(false);
                    rl_muying_view_top.setSexTextSelect(false);
                    rl_muying_age.setVisibility(View.VISIBLE);
                    rl_muying_sex.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(1, ScreenUtil.dip2px(getActivity(), 48));

                    // Snaps the sex panel back to translationY 0 at once, so only the age panel
                    // ends up shifted.
                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(000).start();
                    rl_muying_age.post(new Runnable() {
                        @Override
                        public void run() {
                            initMuyingTop();
                        }
                    });

                    rl_muying_age.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator.ofFloat(rl_muying_age, "translationY", rl_muying_age.getHeight()).setDuration(300).start();
                        }
                    }, 300);
                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.setVisibility(View.VISIBLE);
                        }
                    }, 700);


                } else if (currentType.equals("sex")) {

                    IsClickSex = true;
                    IsClickAge = false;
                    rl_muying_sex.setSelectedAll(mSex);
                    rl_muying_view_top.setAgeTextSelect(false);
                    rl_muying_view_top.setSexTextSelect(true);
                    rl_muying_view.setAgeTextSelect(false);
                    rl_muying_view.setSexTextSelect(true);
                    rl_muying_age.setVisibility(View.VISIBLE);
                    rl_muying_sex.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(1, ScreenUtil.dip2px(getActivity(), 42));

                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                    rl_muying_sex.post(new Runnable() {
                        @Override
                        public void run() {
                            initMuyingTop();
                        }
                    });
                    rl_muying_sex.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator.ofFloat(rl_muying_sex, "translationY", rl_muying_sex.getHeight()).setDuration(300).start();
                        }
                    }, 300);
                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.setVisibility(View.VISIBLE);
                        }
                    }, 700);
                } else if (currentType.equals("age_top")) {

                    sextop = false;
                    if (!agetop) {
                        rl_muying_age.setSelectedAll(mAge);
                        rl_muying_view_top.setAgeTextSelect(true);
                        rl_muying_view_top.setSexTextSelect(false);
                        rl_muying_age.setVisibility(View.VISIBLE);
                        rl_muying_sex.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
                        ObjectAnimator.ofFloat(rl_muying_age, "translationY", rl_muying_age.getHeight()).setDuration(300).start();
                        mView.setVisibility(View.VISIBLE);
                        agetop = true;
                    } else {
                        ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(300).start();
                        agetop = false;
                        mView.setVisibility(View.GONE);
                        rl_muying_view_top.setAgeTextSelect(false);
                    }

                } else if (currentType.equals("sex_top")) {
                    if (!sextop) {
                        agetop = false;
                        rl_muying_sex.setSelectedAll(mSex);
                        rl_muying_view_top.setAgeTextSelect(false);
                        rl_muying_view_top.setSexTextSelect(true);
                        rl_muying_age.setVisibility(View.VISIBLE);
                        rl_muying_sex.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                        ObjectAnimator.ofFloat(rl_muying_sex, "translationY", rl_muying_sex.getHeight()).setDuration(300).start();
                        mView.setVisibility(View.VISIBLE);
                        sextop = true;
                    } else {
                        ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(300).start();
                        sextop = false;
                        mView.setVisibility(View.GONE);
                        rl_muying_view_top.setSexTextSelect(false);
                    }

                } else if (currentType.equals("age_all")) {
                    setAllUnSelect();
                    // The label must be set before changeData, because changeData picks the
                    // endpoint from the pinned bar's texts.
                    setAge("年龄：全部");
                    mAge = 0;
                    sextop = false;
                    agetop = false;
                    PrefUtil.putString(AGE, "0");
                    rl_muying_age.setSelectedAll(mAge);

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    mCurrentType = currentType;

                } else if (currentType.equals("sex_all")) {
                    setAllUnSelect();
                    agetop = false;
                    sextop = false;
                    PrefUtil.putString(SEX, "0");
                    mSex = 0;
                    rl_muying_sex.setSelectedAll(mSex);
                    setSex("性别：全部");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    mCurrentType = currentType;

                } else if (currentType.equals("man")) {
                    setAllUnSelect();
                    agetop = false;
                    sextop = false;
                    mSex = 4;
                    rl_muying_sex.setSelectedAll(mSex);
                    PrefUtil.putString(SEX, "4");
                    setSex("性别：男孩");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }

                    mCurrentType = currentType;

                } else if (currentType.equals("woman")) {
                    setAllUnSelect();
                    mSex = 5;
                    rl_muying_sex.setSelectedAll(mSex);
                    PrefUtil.putString(SEX, "5");
                    setSex("性别：女孩");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }

                    mCurrentType = currentType;

                } else if (currentType.equals("inbody")) {
                    setAllUnSelect();
                    mAge = -10;
                    rl_muying_age.setSelectedAll(mAge);
                    PrefUtil.putString(AGE, "-10");
                    setAge("年龄：孕育中");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    mCurrentType = currentType;

                } else if (currentType.equals("belowone")) {
                    setAllUnSelect();
                    mAge = 1;
                    rl_muying_age.setSelectedAll(mAge);
                    PrefUtil.putString(AGE, "1");
                    setAge("年龄：0-1岁");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    mCurrentType = currentType;

                } else if (currentType.equals("upone")) {
                    mAge = 2;
                    rl_muying_age.setSelectedAll(mAge);
                    setAllUnSelect();
                    PrefUtil.putString(AGE, "2");
                    setAge("年龄：1-3岁");

                    ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
                    ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
                    if (!mCurrentType.equals(currentType)) {
                        isShaiXuan = true;
                        changeData();
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    mCurrentType = currentType;
                }
                // Every branch returns false, and so does an empty type.
                return false;
            }
        };

        // The pinned bar registers through setClikeCallBackTop, which is where the "_top" type
        // strings come from.
        rl_muying_view.setClikeCallBack(mFaceCommCallBack);
        rl_muying_view_top.setClikeCallBackTop(mFaceCommCallBack);
        rl_muying_sex.setClikeCallBack(mFaceCommCallBack);
        rl_muying_age.setClikeCallBack(mFaceCommCallBack);
    }

    /**
     * Last type that ran a reload-capable branch; resetCustomData empties it so the next choice
     * always reloads.
     */
    public String mCurrentType = "";

    /**
     * Only for user role "6": turns the stored "year,month" birthday into an age bucket and the
     * stored baby sex into a sex code, writing labels, preferences and fields together. Other
     * roles get the "all" codes and labels without a preference write, since onCreate has already
     * written "0".
     */
    private void initBabyData() {

        String ageString = PrefUtil.getString("baby_birthday");
        String sex = PrefUtil.getString("baby_sex");
        if (ListUtils.getUserRole().equals("6")) {

            // A birthday with fewer than two comma parts returns early and leaves labels and codes
            // as they were; a part that fails to parse falls into the catch below.
            String[] birthday = ageString.split(",");
            if (birthday == null || birthday.length <= 1) {
                return;
            }
            try {
                //计算年龄和月份
                int yearMinis = DateUtil.getCurrentYear() - Integer.parseInt(birthday[0]);
                // Adds 1 to DateUtil.getCurrentMonth() before subtracting the stored month. For
                // example, a birthday one year back and three months later in the year gives
                // yearMinis 1 and monthMinis -3, so 9 months.
                int monthMinis = (DateUtil.getCurrentMonth() + 1) - Integer.parseInt(birthday[1]);
                // In the same year, a stored month not after the adjusted current month counts as
                // 0–1; a later month counts as in gestation.
                if (yearMinis == 0) {
                    if (monthMinis >= 0) { //0-1岁
                        IsHasBaby = true;
                        initSex(sex);
                        rl_muying_view_top.setAgeText("年龄：0-1岁");
                        rl_muying_view.setAgeText("年龄：0-1岁");
                        PrefUtil.putString(AGE, "1");
                        mAge = 1;
                    } else { //孕育中
                        IsHasBaby = true;
                        initSex(sex);
                        rl_muying_view_top.setAgeText("年龄：孕育中");
                        rl_muying_view.setAgeText("年龄：孕育中");
                        PrefUtil.putString(AGE, "-10");
                        mAge = -10;
                    }
                } else if (yearMinis < 0) {
                    IsHasBaby = true;
                    initSex(sex);
                    rl_muying_view_top.setAgeText("年龄：孕育中");
                    rl_muying_view.setAgeText("年龄：孕育中");
                    PrefUtil.putString(AGE, "-10");
                    mAge = -10;
                } else if (yearMinis * 12 + monthMinis < 12) { //0-1岁
                    IsHasBaby = true;
                    initSex(sex);
                    rl_muying_view_top.setAgeText("年龄：0-1岁");
                    rl_muying_view.setAgeText("年龄：0-1岁");
                    PrefUtil.putString(AGE, "1");
                    mAge = 1;
                } else if (36 >= yearMinis * 12 + monthMinis) {    //3岁以下的
                    IsHasBaby = true;
                    initSex(sex);
                    rl_muying_view_top.setAgeText("年龄：1-3岁");
                    rl_muying_view.setAgeText("年龄：1-3岁");
                    PrefUtil.putString(AGE, "2");
                    mAge = 2;
                } else {
                    // Older than 36 months resets both labels and both codes to all.
                    IsHasBaby = false;
                    rl_muying_view_top.setAgeText("年龄：全部");
                    rl_muying_view.setAgeText("年龄：全部");
                    rl_muying_view_top.setSexText("性别：全部");
                    rl_muying_view.setSexText("性别：全部");
                    PrefUtil.putString(AGE, "0");
                    PrefUtil.putString(SEX, "0");
                    mAge = 0;
                    mSex = 0;
                }
            } catch (Exception e) {
                rl_muying_view_top.setSexText("性别：全部");
                rl_muying_view_top.setAgeText("年龄：全部");
                rl_muying_view.setAgeText("年龄：全部");
                rl_muying_view.setSexText("性别：全部");
                PrefUtil.putString(AGE, "0");
                PrefUtil.putString(SEX, "0");
                mAge = 0;
                mSex = 0;
            }
        } else {
            mAge = 0;
            mSex = 0;
            rl_muying_view_top.setSexText("性别：全部");
            rl_muying_view_top.setAgeText("年龄：全部");
            rl_muying_view.setAgeText("年龄：全部");
            rl_muying_view.setSexText("性别：全部");
        }
    }

    //初始化性别
    public void initSex(String sex) {
        // Maps the stored baby sex "1" to code 4 and "2" to code 5; any other value means all (0).
        if (sex.equals("1")) {
            rl_muying_view_top.setSexText("性别：男孩");
            rl_muying_view.setSexText("性别：男孩");
            PrefUtil.putString(SEX, "4");
            mSex = 4;
        } else if (sex.equals("2")) {
            rl_muying_view_top.setSexText("性别：女孩");
            rl_muying_view.setSexText("性别：女孩");
            PrefUtil.putString(SEX, "5");
            mSex = 5;
        } else {
            rl_muying_view_top.setSexText("性别：全部");
            rl_muying_view.setSexText("性别：全部");
            PrefUtil.putString(SEX, "0");
            mSex = 0;
        }
    }

    //清除所有选中状态
    public void setAllUnSelect() {

        // Closes the pinned-bar toggles and clears the label highlights on both bars.
        sextop = false;
        agetop = false;
        rl_muying_view_top.setAgeTextSelect(false);
        rl_muying_view_top.setSexTextSelect(false);
        rl_muying_view.setAgeTextSelect(false);
        rl_muying_view.setSexTextSelect(false);
    }

    //初始化年龄段和性别段
    public void initMuyingTop() {

        rl_muying_view_top.setVisibility(View.VISIBLE);
        rl_muying_age.setVisibility(View.VISIBLE);
        rl_muying_sex.setVisibility(View.VISIBLE);

        // Applies the pending header-bar click once, so the pinned bar highlights the label that
        // opened the panel.
        if (IsClickSex) {
            rl_muying_view_top.setSexTextSelect(true);
        } else if (IsClickAge) {
            rl_muying_view_top.setAgeTextSelect(true);
        }
        IsClickAge = IsClickSex = false;
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        loadNextPageOnScrollListener = new ScrollListener(MuYingOneLevelClassificationFragment.this, getActivity());
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);

        if (isHome) {
            mRecyclerView.setOnMoveTouchListener(new MoveTouchListener());
        }

    }

    public Callback mFaceCommCallBack;


    /**
     * 顶部年龄和性别段是否显示的适配
     */
    public void mInitMuyingViewSet() {
        int scrollY = getScrollY() - ScreenUtil.dip2px(getActivity(), 20);
        int scrollTop = rl_muying_view.getTop();
        LogUtil.debug("tag", "getScrollY():" + scrollY);
        LogUtil.debug("tag", "top:" + scrollTop);
        if (scrollY >= scrollTop) {
            if (rl_muying_view.getVisibility() == View.VISIBLE) {
                rl_muying_view_top.setVisibility(View.VISIBLE);
                rl_muying_age.setVisibility(View.VISIBLE);
                rl_muying_sex.setVisibility(View.VISIBLE);

                if (IsClickSex) {
                    rl_muying_view_top.setSexTextSelect(true);
                } else if (IsClickAge) {
                    rl_muying_view_top.setAgeTextSelect(true);
                }
                IsClickAge = IsClickSex = false;

            }
        } else {
            rl_muying_age.clearAnimation();
            rl_muying_age.setVisibility(View.GONE);
            rl_muying_sex.clearAnimation();
            rl_muying_sex.setVisibility(View.GONE);
            rl_muying_view.setAgeTextSelect(false);
            rl_muying_view.setSexTextSelect(false);
            rl_muying_view_top.setSexTextSelect(false);
            rl_muying_view_top.setAgeTextSelect(false);
            rl_muying_view_top.clearAnimation();
            rl_muying_view_top.setVisibility(View.GONE);
        }
    }

    // 回到顶部滚动结束后，收起顶部年龄和性别段
    final void dismissAfterBackToTop() {
        rl_muying_age.clearAnimation();
        rl_muying_age.setVisibility(View.GONE);
        rl_muying_sex.clearAnimation();
        rl_muying_sex.setVisibility(View.GONE);
        rl_muying_view.setAgeTextSelect(false);
        rl_muying_view.setSexTextSelect(false);
        rl_muying_view_top.setSexTextSelect(false);
        rl_muying_view_top.setAgeTextSelect(false);
        rl_muying_view_top.clearAnimation();
        rl_muying_view_top.setVisibility(View.GONE);
    }

    /**
     * Estimates how far the list has scrolled using children 0 and 1. It returns 0 with fewer than
     * two children, and minus child 0's top while position 0 is visible. Otherwise it adds
     * (position+1) times child 1's height and the header height. For example, position 3, top -50,
     * height 400 and header 900 give 50+1600+900=2550.
     */
    private int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        View view = mRecyclerView.getChildAt(0);
        View firstVisibleItem = mRecyclerView.getChildAt(1);
        if (firstVisibleItem == null) {
            return 0;
        }

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibleItem.getHeight();

        int firstItemBottom = layoutManager.getDecoratedBottom(firstVisibleItem);

        if (firstItemPosition < 1 && view != null) {
            LogUtil.d("tag", "-view.getTop()=" + -view.getTop());
            return -view.getTop();
        } else {
            LogUtil.d("tag", "-firstVisibleItem.getTop()=" + -firstVisibleItem.getTop());
            LogUtil.d("tag", " mHeader.getHeight()=" + mHeader.getHeight());
            LogUtil.d("tag", " firstItemPosition=" + firstItemPosition);
            LogUtil.d("tag", " (firstItemPosition+1)*itemHeight=" + -(firstItemPosition + 1) * itemHeight);

            return -firstVisibleItem.getTop() + (firstItemPosition + 1) * itemHeight + mHeader.getHeight();
        }
    }

    public int getScrollY() {

        return getScrolledDistance();
    }


    /**
     * Keeps both bars' age labels in sync; the pinned bar's text is the one the reload methods
     * compare.
     */
    public void setAge(String text) {
        rl_muying_view.setAgeText(text);
        rl_muying_view_top.setAgeText(text);
    }

    public void setSex(String text) {
        rl_muying_view.setSexText(text);
        rl_muying_view_top.setSexText(text);
    }

    /**
     * Shows or hides the pinned bar and both panels together; changeData hides them before each
     * reload.
     */
    public void setMuyingTopViewVisible(boolean visible) {
        if (visible) {
            rl_muying_view_top.setVisibility(View.VISIBLE);
            rl_muying_age.setVisibility(View.VISIBLE);
            rl_muying_sex.setVisibility(View.VISIBLE);
        } else {
            rl_muying_view_top.setVisibility(View.GONE);
            rl_muying_age.setVisibility(View.GONE);
            rl_muying_sex.setVisibility(View.GONE);
        }
    }

    /**
     * 获取url_name，为"-1"时返回父类的url_name
     */
    private String getUrlName() {
        // A missing category gives an empty url name rather than failing.
        if (mCategory == null) {
            return "";
        }
        String url;
        if (mCategory.urlName.equals("-1")) {
            url = mCategory.parentUrlName;
        } else {
            url = mCategory.urlName;
        }
        return url;
    }

    @Override
    public void handlerData(List list, List allDeals, boolean isAutoRefresh) {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());

        if (ListUtils.isEmpty(list)) {
            initMuyingNoDate();
        } else {
            rl_muying_view.setVisibility(View.VISIBLE);
        }

        updateListDeals();
        mView.setVisibility(View.GONE);
        floatToolsController.setSwitchImage();
    }

    @Override
    public void OnRefreshAllData() {
        if(isCustomUserRole()){
            initBabyData();
        }else {
            resetCustomData();
        }
        onRefresh();
        floatToolsController.reset();
    }

    /**
     * 判断角色
     *
     * @return true，定制用户角色。
     */
    private boolean isCustomUserRole() {
        return ListUtils.getUserRole().equals("6");
    }

    /**
     * 重置客户数据，同时重置顶部UI数据
     */
    private void resetCustomData() {
        PrefUtil.putString(AGE, "0");
        PrefUtil.putString(SEX, "0");
        setAge("年龄：全部");
        setSex("性别：全部");
        rl_muying_sex.setSelectedAll(0);
        rl_muying_age.setSelectedAll(0);
        mAge = mSex = 0;
        mCurrentType = "";

    }

    @Override
    public void onRefresh() { //下拉刷新

        // Ignored while a load is running. The header reloads its own content, and the endpoint is
        // chosen from the pinned bar's labels; only the filtered path sets isFromRefsh.
        if (!isLoading()) {
            showTopView();
            mHeader.refreshData(getUrlName());
            if (rl_muying_view_top.getAgeText().equals("年龄：全部") && rl_muying_view_top.getSexText().toString().equals("性别：全部")) {
                initData(true);
            } else {
                isFromRefsh = true;
                initCustomData(true);
            }
        }
    }

    //条件刷新的过程中不能下拉刷新
    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            //如果进来的是全部，直接走初始化，否则走定制接口
            if (rl_muying_view_top.getAgeText().equals("年龄：全部") && rl_muying_view_top.getSexText().toString().equals("性别：全部")) {
                initData(true);
            } else {
                initCustomData(true);
            }
        }
    }

    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            // Chooses the endpoint by the numeric codes rather than the labels, and clears the
            // list before reloading.
            if (mAge == 0 && mSex == 0) {
                clearData();
                initData(false);

            } else {
                clearData();
                initCustomData(false);
            }
        }
    }

    /**
     * Reports "1" after the last load went to the filtered endpoint and "0" after a generic load.
     */
    public String getPageId() {
        if (iSMuyingDingZhiJieKou) {
            return "1";
        }
        return "0";
    }

    @Override
    public void onAgainRefreshData() {
        super.onAgainRefreshData();
        mHeader.refreshData(getUrlName());
    }

    public void changeData() { //修改上面定制项之后重新加载

        showTopView();
        setMuyingTopViewVisible(false);

        if (rl_muying_view_top.getAgeText().equals("年龄：全部") && rl_muying_view_top.getSexText().toString().equals("性别：全部")) {
            clearData();
            initData(false);
        } else {
            clearData();
            initCustomData(false);
        }
    }

    /**
     * True only while a filter choice has just changed; cleared at the start of every callback.
     */
    public boolean isShaiXuan = false;

    public Boolean isFromRefsh = false;

    /**
     * Set for the first load in onActivityCreated and cleared by any filter tap.
     */
    public Boolean IsOnCreate = false;

    /**
     * Set by the float tools' back-to-top action; ScrollListener clears it after
     * dismissAfterBackToTop once the scroll settles.
     */
    public Boolean IsBackToTop = false;

    /**
     * 定制接口和非定制接口的切换
     */
    public Boolean iSMuyingDingZhiJieKou = false;

    /**
     * 非定制结果集
     */
    public void initData(boolean isPullRefresh) {

        iSMuyingDingZhiJieKou = false;
        mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName);
        initExposeParam();
        // On the home tab the base layout's loading view is disabled.
        if (isHome) {
            baseLayout.loadingEnabled = false;
        }
        ((MuYingListAdapter) mRecyclerAdapter).isCustomData = false;
        // The loading state is shown only when nothing is listed yet, so a reload over existing
        // items keeps them visible.
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name", getUrlName());
            if (mCategory.urlName.equals("-1")) {
                params.put("parent_tag", "");
            } else {
                params.put("parent_tag", mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", mCategory.query);
        }
        CommonUtils.addCommonParams(params);
        params.put("image_type", CommonUtils.getImageType());
        params.put("pos_type", ActivityInitHelper.getPosType());
        setPageCountKey("per_page");
        setRepeateFilter(true);
        String listUrl = ApiUrls.getInstance().GET_SIMPLE_DEALS_V2;

        if (isPullRefresh) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamsString(), listUrl), SimpleDeal.class, "objects", false, true);
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamsString(), listUrl), SimpleDeal.class, "objects", false);
        }
    }

    //定制结果集
    public void initCustomData(boolean isPullRefresh) {

        iSMuyingDingZhiJieKou = true;
        mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName);
        initExposeParam();
        ((MuYingListAdapter) mRecyclerAdapter).isCustomData = true;
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }

        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name", getUrlName());

            if (mCategory.urlName.equals("-1")) {
                params.put("parent_tag", "");
            } else {
                params.put("parent_tag", mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", mCategory.query);
        }
        CommonUtils.addCommonParams(params);
        params.put("image_type", CommonUtils.getImageType());
        // Reads the codes from preferences, so each filter branch writes its preference before
        // calling changeData.
        params.put("age", PrefUtil.getString(AGE));
        params.put("gender", PrefUtil.getString(SEX));

        //是否排除全部
        params.putInt("exclude", 0);
        setPageCountKey("per_page");
        setRepeateFilter(true);

        if (isPullRefresh) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().CATEGORY_MUYING), SimpleDeal.class, "objects", true, true);
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().CATEGORY_MUYING), SimpleDeal.class, "objects", true);
        }

    }

    /**
     * Empties the adapter before a fresh, non-pull load so old items are not mixed with the new
     * page.
     */
    public void clearData() {
        mRecyclerAdapter.clear();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a tap on the overlay: it clears both toggles and highlights and starts the panels'
     * slide back to 0, then hides them immediately.
     */
    public void clothSomething() {
        mView.setVisibility(View.GONE);
        agetop = false;
        sextop = false;
        setAllUnSelect();
        ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
        ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
        rl_muying_sex.setVisibility(View.GONE);
        rl_muying_age.setVisibility(View.GONE);
        rl_muying_view_top.setSexTextSelect(false);
        rl_muying_view_top.setAgeTextSelect(false);

    }

    /**
     * Hides the header bar when a load returns no items; mInitMuyingViewSet then keeps the pinned
     * bar hidden too.
     */
    public void initMuyingNoDate() {

        rl_muying_view.setVisibility(View.GONE);
    }

    /**
     * Appends everything getAllData returns; an empty result leaves the adapter untouched.
     */
    public void updateListDeals() {
        List<SimpleDeal> deals = getAllData();
        if (ListUtils.isEmpty(deals)) {

        } else {
            mRecyclerAdapter.addData(deals);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True until the first load from onActivityCreated or lazyLoad.
     */
    public boolean isNew = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(MuYingOneLevelClassificationFragment.class.getName());

        isFromMuying = true;
        super.onCreate(savedInstanceState);
        PrefUtil.putString(AGE, "0");
        PrefUtil.putString(SEX, "0");

        initExtra();
        this.mRecyclerAdapter = new MuYingListAdapter(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(MuYingOneLevelClassificationFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment", container);

        if (null != baseLayout) {
            ViewGroup parent = (ViewGroup) this.baseLayout.getParent();
            if (null != parent) {
                parent.removeView(baseLayout);
            }
        } else {
            setView(getActivity(), R.layout.layer_one_classification_muying_recycle_fragemnt);
            mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.pull_refresh_list_recycler);
            mPullRefreshRecyclerView.setId(-1);
            mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
            floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
            floatToolsController.setListView(mRecyclerView);
            floatToolsController.setAdapter(mRecyclerAdapter);
            floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
                @Override
                public void backToTop() {
                    // Back-to-top shows the pinned bar and flags ScrollListener to collapse it
                    // when the scroll comes to rest.
                    showTopView();
                    IsBackToTop = true;
                }
            });

            mHeader = new NativeTemplateCustomHeader(getActivity(), 0, getUrlName());

            rl_muying_view = mHeader.getMuYingView();
            rl_muying_view.setVisibility(View.GONE);
            rl_muying_age = (MuYingAgeSelsectView) baseLayout.findViewById(R.id.muying_age_view);
            rl_muying_sex = (MuYingSexSelectView) baseLayout.findViewById(R.id.muying_sex_view);
            rl_muying_view_top = (MuYingAgeSexSelect) baseLayout.findViewById(R.id.rl_muying_view_top);

            rl_muying_view_top.setLineVisible();

            mView = baseLayout.findViewById(R.id.view_wrap_sp);
            initBabyData();
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    clothSomething();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            initCallBack();
            registerListeners();
            initExposeParam();
            mRecyclerView.setAdapter(mRecyclerAdapter);
            // With mIndex 1 the header stays hidden and detached until lazyLoad runs on first
            // visibility.
            if (1 != mIndex) {
                mRecyclerView.addHeaderView(mHeader);
                mRecyclerAdapter.notifyDataSetChanged();
                floatToolsController.setIsHeader(true);
            } else {
                mHeader.setVisibility(View.GONE);
            }

            floatToolsController.setUrlName(mCategory.urlName);

            //设置刷新样式
            mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment");
        return baseLayout;
    }

    /**
     * Builds the exposure info shared by the adapter and the scroll listener. The home tab uses an
     * empty home page, other hosts use the stored home source, and a host with isFromScheme set
     * uses "scheme". It needs loadNextPageOnScrollListener, so registerListeners must have run.
     */
    public void initExposeParam() {
        String homePage = isHome ? "" : ActivityInitHelper.getHomeSource(PrefUtil.getString("home"));
        String site,homeSite;
        if(iSMuyingDingZhiJieKou){
            site = "jutag_"+(mCategory != null ? mCategory.urlName :"");
            homeSite = "jutag";
        }else {
            site = "jutag_"+(mCategory != null ? mCategory.urlName :"");
            homeSite = "jutag";
        }

        if (getActivity() instanceof MainActivity) {
            homePage = ((MainActivity) getActivity()).isFromScheme ? "scheme" : homePage;


        } else if (getActivity() instanceof OneLevelCategoryActivity) {
            homePage = ((OneLevelCategoryActivity) getActivity()).isFromScheme ? "scheme" : homePage;
        } else if (getActivity() instanceof MuYingOneLevelCategoryActivity) {
            homePage = ((MuYingOneLevelCategoryActivity) getActivity()).isFromScheme ? "scheme": homePage;
        }

        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, homeSite, site, homePage, mPushId);
        mRecyclerAdapter.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setNeedExpose(true);
        loadNextPageOnScrollListener.setExposePageInfo(exposePageInfo);
        mRecyclerAdapter.setSourceIndex(String.valueOf(0));
        mRecyclerAdapter.setUserRole(StringUtil.isNullOrEmpty(ListUtils.getUserRole()) ? "0" : ListUtils.getUserRole());
        mRecyclerAdapter.setListType("deallist");
        mRecyclerAdapter.setListTag("jutagdlst");

    }

    /**
     * Needs the arguments from newInstance; an absent "mIndex" reads as 0.
     */
    private void initExtra() {
        mCategory = (Category) getArguments().getSerializable("category");
        mPushId = getArguments().getString("mPushId");
        isHome = getArguments().getBoolean("isHome");
        mIndex = getArguments().getInt("mIndex");
        if (isHome) {
            // Records a home visit under CustomOneLevelClassificationFragment's VisitTag.
            PrefUtil.putBoolean(CustomOneLevelClassificationFragment.VisitTag, true);
        }
    }


    @Override
    public void onDestroyView() {
        // baseLayout is reused by the next onCreateView, so its loading flag is cleared when the
        // view goes away.
        super.onDestroyView();
        baseLayout.setLoading(false);
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }

        // The first load goes to the filtered endpoint when initBabyData found an age bucket.
        // Later calls only restore the loading state if a load is still running over an empty
        // list.
        if (isNew) {

            IsOnCreate = true;
            if (IsHasBaby) {
                initCustomData(false);
            } else {
                initData(false);
            }
        } else {
            if (isLoading()) {
                if (mRecyclerAdapter == null || mRecyclerAdapter.getItemCount() == 0) {
                    baseLayout.setLoadStats(1);
                }
            }
        }
        isNew = false;
    }

    @Override 
    public void onPause() {
        // The session pause is reported with the fragment's current visibility before the base
        // class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(MuYingOneLevelClassificationFragment.class.getName(), isVisible()!=false);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment");
    }

    @Override 
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MuYingOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.MuYingOneLevelClassificationFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MuYingOneLevelClassificationFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (mIndex != 1) {
            return;
        }
        setOnVisiblity(getUserVisibleHint());
    }

    @Override
    public void showHideTitleBar(boolean showTitle) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof HomeTabFragment) {
            ((HomeTabFragment) fragment).showHideTitleBar(showTitle);
        }
    }

    private void setOnVisiblity(boolean isVisible) {
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float scrollValue) {
        PullRefreshHelper.onPullUp(this, scrollValue);
    }

    @Override
    public void onPullUpRelease(float scrollValue) {
        PullRefreshHelper.onPullUpRelease(this, scrollValue);
    }
}
