/*
 * Shows the brand-group screen as a row of tabs over a ViewPager. The tab list comes from a
 * category request and is cached in preferences. When the view is created, the cached JSON is
 * parsed at once if present; otherwise the request is sent behind a loading view. Each successful
 * parse refills listTabType and either builds or refreshes the pager adapter. Each request carries
 * an MD5 token of the last response, a 304 reply keeps the cached list, and a five-minute flag
 * limits refetches when the fragment is revealed. The adapter creates a web-view page or a native
 * list page per tab, pauses and resumes the visible page, and reports page names and ids to
 * MainActivity.
 */
package com.fenlezo.tao800.bll.brand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.WarnView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.TabClickObservable;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.widget.PagerSlidingTabStrip_brand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌团 tag页
 *
 */
public class BrandGroupBaseViewPagerFragment extends FaceBaseFragment implements Observer {
    /**
     * Set while a category request is in flight and cleared when either callback arrives.
     */
    private boolean isgetService;
    private PagerSlidingTabStrip_brand indicator;
    private RelativeLayout containers;
    public ViewPager pager;
    FragmentManager fm;
    /**
     * The child page the adapter last made primary; it receives pause/resume calls and forwarded
     * bottom-tab clicks.
     */
    FaceBaseFragment fragmentCurrent;
    private View mView;
    /**
     * Parsed tabs in server order, filled by saxSetting and read by the adapter and the page-id
     * helpers; the clear-and-refill and most reads synchronize on the list itself.
     */
    private volatile List<TabType> listTabType = new ArrayList<>();
    /**
     * Index of the tab last selected or clicked, read by getCurrenPageId and getCurrenPageIdAll.
     */
    private int mCurPosition = 0;
    private FaceUIHanderCallBack mFaceUIHanderCallBack;
    private WarnView mWarnView;
    private boolean isFromOnCreate = false;
    /**
     * Sub-category name reported back by a native tab page; appended to the page id when the
     * current tab has more than one sub-category.
     */
    private String UrlKeyName;
    private Handler mHandler;

    /**
     * Created lazily on the hosting activity's main looper, so the first call must happen while
     * attached; this handler posts the five-minute flag reset and is cleared in onDestroy.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getActivity().getMainLooper());
        }
        return mHandler;
    }

    /**
     * Sends the tab category request; isMustLoad shows the loading view first and is passed on to
     * saxSetting. The callback object is built on the first call and reused by later ones.
     */
    private void getAllSetting(boolean isMustLoad) {
        LogUtil.d("zp7品牌团请求tab数据" + isMustLoad);
        if (isMustLoad)
            showloadingView();
        isgetService = true;
        if (mFaceUIHanderCallBack == null) {
            mFaceUIHanderCallBack = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
                @Override
                public boolean onCallBackErr(int key, Object params) {
                    LogUtil.d("zp7tab返回网络状态onCallBackErr回调");
                    isgetService = false;
                    if (isOnTop())
                        showErrForTab(key, params);
                    return false;
                }

                @Override
                public boolean onCallBackData(final int form, Object re, final Object o, final JSONObject jsonObject, long key) {
                    LogUtil.d("zp7tab返回网络状态onCallBackData回调form" + form);
                    isgetService = false;
                    // Proceeds on a parsed body or on status 304; any other reply shows the
                    // no-data state.
                    if (jsonObject != null || form == 304) {
                        // On 304 the current page is only marked on top; when no page exists yet,
                        // saxSetting is called, and a null object there falls back to the cached
                        // "new_brand_tags" JSON.
                        if (form == 304) {
                            // Clearing mRequestFlag and re-posting the reset runnable limits
                            // FromMain-triggered refetches to one per five minutes after each
                            // answered request; removing any pending reset first keeps a single
                            // timer.
                            mRequestFlag = false;
                            if (mHandler != null) {
                                mHandler.removeCallbacks(runnable);
                            }
                            mWarnView.setLoadedOk();
                            getHandler().postDelayed(runnable, 5 * 60 * 1000);
                            //正在显示这个页面
                            if (fragmentCurrent != null)
                                fragmentCurrent.setOnTop(true);
                            //还没有页面,解析缓存数据
                            else {
                                saxSetting(jsonObject, isMustLoad);
                            }
                            return true;
                        } else {
                            mRequestFlag = false;
                            if (mHandler != null) {
                                mHandler.removeCallbacks(runnable);
                            }
                            getHandler().postDelayed(runnable, 5 * 60 * 1000);
                            // Stores an MD5 of the raw response text with carriage returns, line
                            // feeds and spaces stripped; it is sent back as the token on the next
                            // request.
                            PreferencesUtils.putString("new_brand_group_category", MD5Util.getMD5(((String) o).replaceAll("\\r|\\n", "").replace(" ", "")));
                            saxSetting(jsonObject, isMustLoad);
                            return true;
                        }
                    } else {
                        mWarnView.setLoadedNoData();
                    }
                    return false;
                }
            });
        }
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        String url = Tao800API.getNetwork().Brand_Group_CATEGORY_URL;
        param.setUserInfoBoolean();
        param.put("image_model", "webp");
        // While the "IDENTITY" flag is set, the stored hash is replaced by an empty token.
        param.put("token", PreferencesUtils.getString("new_brand_group_category"));
        if (PreferencesUtils.getBoolean("IDENTITY")) {
            param.put("token", "");
        }
        mFaceUIHanderCallBack.sendHttpForGetCallBack(url, param, false);
    }

    /**
     * True when a FromMain-triggered refetch is allowed; starts true and is set back to true by
     * the runnable five minutes after each answered request.
     */
    private boolean mRequestFlag = true;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mRequestFlag = true;
        }
    };

    private void showloadingView() {
        mWarnView.setVisibility(View.VISIBLE);
        mWarnView.setLoadProgressStatus();
    }

    /**
     * Only the key is shown; params are not used.
     */
    private void showErrForTab(int key, Object params) {
        mWarnView.setErrKey(key, 0);
    }

    /**
     * Parses the tab JSON into listTabType and rebuilds the pager. A non-null object is first
     * cached under "new_brand_tags"; a null object is replaced by that cached string.
     */
    private void saxSetting(JSONObject mJSONObject, boolean isMustLoad) {
        try {
            if (mJSONObject != null) {
                PreferencesUtils.putString("new_brand_tags", mJSONObject.toString());
            } else {
                String string = PreferencesUtils.getString("new_brand_tags");
                mJSONObject = new JSONObject(string);
                if (!isMustLoad) {
                    if (PreferencesUtils.getBoolean("IDENTITY")) {
                        PreferencesUtils.putBoolean("IDENTITY", false);
                    }
                }
            }
            // A missing "objects" array throws JSONException and goes to the error path at the
            // end.
            JSONArray mJsonArray = mJSONObject.getJSONArray("objects");
            int length = mJsonArray.length();
            synchronized (listTabType) {
                listTabType.clear();
                // IDENTITY is cleared on every parse that reaches the objects array, so the next
                // request sends the stored token again.
                PreferencesUtils.putBoolean("IDENTITY", false);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);
                    String category_name = jsonObject.optString("title");
                    String id = jsonObject.optString("id");
                    long data_type = jsonObject.optLong("data_type");
                    TabType mTabType;
                    // data_type 2 marks a web-view tab whose data_content is its page URL. Every
                    // other type is a native tab: its data_content becomes UrlKey and its
                    // "categorys" array becomes the sub-category items.
                    if (data_type != 2) {
                        String data_content = jsonObject.optString("data_content");
                        mTabType = new TabType(category_name, data_content, id, data_type);
                        // A tab without a "categorys" array keeps null items, which the page-id
                        // helpers treat like a single-category tab.
                        try {
                            JSONArray mmJsonArray = jsonObject.getJSONArray("categorys");
                            int mmlength = mmJsonArray.length();
                            ArrayList<TabTypeItem> listsss = new ArrayList<>(mmlength);
                            for (int k = 0; k < mmlength; k++) {
                                JSONObject jsonObject2 = mmJsonArray.getJSONObject(k);
                                String name = jsonObject2.optString("name");
                                String image = jsonObject2.optString("pic");
                                String ii = jsonObject2.optString("id");
                                String url_name = jsonObject2.optString("url_name");
                                listsss.add(new TabTypeItem(name, image, ii, url_name));
                            }
                            mTabType.setmTabTypeItems(listsss);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        String webViewUrl = jsonObject.optString("data_content");
                        mTabType = new TabType(category_name, webViewUrl, id, false);
                    }
                    if (mTabType != null) {
                        listTabType.add(mTabType);
                    }
                }
            }
            // With at least one tab, the warning view is set to loaded and MainActivity gets the
            // current tab's page id. An empty list still runs setNew, so the pager shows zero
            // pages under the no-data view.
            if (listTabType.size() > 0) {
                setNew();
                mWarnView.setLoadedOk();
                ((MainActivity) getActivity()).setPageName("brand");
                ((MainActivity) getActivity()).setPageId(getCurrenPageId());
            } else {
                setNew();
                mWarnView.setVisibility(View.VISIBLE);
                mWarnView.setLoadedNoData();
            }
        } catch (JSONException e) {
            // A parse failure clears IDENTITY. When the request callback exists, the error goes
            // through its error handler, which resets isgetService and shows error key 10 only if
            // this fragment is on top; otherwise the key is shown directly.
            e.printStackTrace();
            PreferencesUtils.putBoolean("IDENTITY", false);
            if (mFaceUIHanderCallBack != null)
                mFaceUIHanderCallBack.onCallBackErr(10, e);
            else
                showErrForTab(10, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment system.
        return inflater.inflate(R.layout.base_viewpager_view_brand, null);
    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("zp7品牌团onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
        // Becoming visible refetches tabs whenever IDENTITY is set. Otherwise it refetches only
        // when "FromMain" is set and mRequestFlag allows it, and then clears FromMain. Example:
        // after an answered request, a second FromMain reveal within five minutes finds
        // mRequestFlag false and sends nothing.
        if (!hidden) {
            if (PreferencesUtils.getBoolean("IDENTITY")) {
                try {
                    LogUtil.d("zp8 IDENTITY调getAllSetting" + PreferencesUtils.getBoolean("IDENTITY"));
                    getAllSetting(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (PreferencesUtils.getBoolean("FromMain") && mRequestFlag) {
                    try {
                        LogUtil.d("zp8 FromMain调getAllSetting mRequestFlag =" + mRequestFlag);
                        getAllSetting(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PreferencesUtils.putBoolean("FromMain", false);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mView = view;
        initView();
        // The warning view is laid over the content 51dp from the top and stays hidden until a
        // load starts. Its retry action forces a reload with the loading view.
        mWarnView = new WarnView(getActivity());
        mWarnView.setVisibility(View.GONE);
        mWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onAgainRefresh() {
                try {
                    getAllSetting(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        containers = (RelativeLayout) mView.findViewById(R.id.containers);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.topMargin = ScreenUtil.dip2px(getActivity(), 51);
        containers.addView(mWarnView, mLayoutParams);
        fm = getChildFragmentManager();
        // Registers for bottom-tab clicks; the observer is removed again in onDestroy.
        TabClickObservable.getInstance().addObserver(this);
        // Cached tabs are shown at once without a request; a request is sent here only when no
        // cache exists.
        String string = PreferencesUtils.getString("new_brand_tags");
        if (StringUtil.isEmpty(string)) {
            try {
                isFromOnCreate = true;
                getAllSetting(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject mJSONObject = new JSONObject(string);
                saxSetting(mJSONObject, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receiver for the "com.fenlezo.tao800.brand.change" broadcast; it rebuilds the tabs only
     * while this fragment is on top.
     */
    private BroadcastReceiver mConnectivityChangedReceiver;

    private void setListener() {
        if (mConnectivityChangedReceiver == null) {
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Su.log("接收 " + "com.fenlezo.tao800.brand.change");
                    if (isOnTop())
                        setNew();
                }
            };
        }
        // Runs on every setOnTop(true); setDisListener unregisters it on setOnTop(false).
        getActivity().registerReceiver(mConnectivityChangedReceiver, new IntentFilter("com.fenlezo.tao800.brand.change"));
    }

    public void initView() {
        pager = (ViewPager) mView.findViewById(R.id.pager);
        indicator = (PagerSlidingTabStrip_brand) mView.findViewById(R.id.indicator);
    }

    private void setDisListener() {
        if (mConnectivityChangedReceiver != null) {
            getActivity().unregisterReceiver(mConnectivityChangedReceiver);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        TabClickObservable clickObservable = (TabClickObservable) observable;
        if (getString(R.string.tab_label_brand_group).equals(clickObservable.getTag())) {
            if (fragmentCurrent != null) {
                if (fragmentCurrent instanceof FragmentForShowBrandGroup) {
                    ((FragmentForShowBrandGroup) (fragmentCurrent)).onTabClick(clickObservable.getStatus());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabClickObservable.getInstance().deleteObserver(this);
        // Drops the pending five-minute reset along with any other posts on this handler.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getViewKey() {
        return 10003;
    }

    @Override
    public void setOnTop(boolean isOnTop) {
        LogUtil.d("zp7品牌团setOnTop" + isOnTop);
        this.isOnTop = isOnTop;
        if (isOnTop)
            setListener();
        else
            setDisListener();
    }

    MyFragmentStatePagerAdapter mPagerAdapter = null;

    /**
     * The first call builds the adapter, tab strip and listeners; later calls keep them and only
     * refresh the data.
     */
    void coreView() {
        if (mPagerAdapter == null) {
            mPagerAdapter = new MyFragmentStatePagerAdapter(fm);
            pager = (ViewPager) mView.findViewById(R.id.pager);
            pager.setAdapter(mPagerAdapter);
            indicator = (PagerSlidingTabStrip_brand) mView.findViewById(R.id.page_indicator);
            // Four tabs or fewer put the strip in expanding mode; more tabs turn it off.
            if (listTabType.size() <= 4)
                indicator.setShouldExpand(true);
            else
                indicator.setShouldExpand(false);
            indicator.setViewPager(pager);
            // Tab clicks and page changes both set mCurPosition and push page name "brand". The id
            // comes from getCurrenPageId when the tab has more than one sub-category, else from
            // getCurrenPageIdAll.
            indicator.setOnTabItemClick(new PagerSlidingTabStrip_brand.TabItemOnClick() {
                @Override
                public void onTabClick(int position) {
                    LogUtil.d("zp7brand tab点击");
                    mCurPosition = position;
                    synchronized (listTabType) {
                        if (listTabType.get(position).getmTabTypeItems() != null && listTabType.get(position).getmTabTypeItems().size() > 1) {
                            ((MainActivity) getActivity()).setPageName("brand");
                            ((MainActivity) getActivity()).setPageId(getCurrenPageId());
                        } else {
                            ((MainActivity) getActivity()).setPageName("brand");
                            ((MainActivity) getActivity()).setPageId(getCurrenPageIdAll());
                        }
                    }
                }
            });
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.d("zp7brand页面切换");
                    mCurPosition = position;
                    synchronized (listTabType) {
                        if (listTabType.get(position).getmTabTypeItems() != null && listTabType.get(position).getmTabTypeItems().size() > 1) {
                            ((MainActivity) getActivity()).setPageName("brand");
                            ((MainActivity) getActivity()).setPageId(getCurrenPageId());
                        } else {
                            ((MainActivity) getActivity()).setPageName("brand");
                            ((MainActivity) getActivity()).setPageId(getCurrenPageIdAll());
                        }
                    }
                    // Logs the 1-based position and the tab id; for example, the third tab with id
                    // "7" sends "3" and "7".
                    Analytics2.onEvent2("tab", "" + (position + 1), listTabType.get(mCurPosition).id);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pager.setOffscreenPageLimit(0);
        } else {
            if (listTabType.size() <= 4)
                indicator.setShouldExpand(true);
            else
                indicator.setShouldExpand(false);
            // Bumping mTabsVersion changes every item id, so the FragmentPagerAdapter creates new
            // pages rather than reusing pages tagged with old ids; the pager then returns to the
            // first tab.
            mTabsVersion++;
            mPagerAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("zp7品牌团onResume");
        super.onResume();
    }

    private void setNew() {
        coreView();
    }

    /**
     * One top-level tab. Native tabs use the first constructor (URL key, type, sub-categories).
     * Web tabs use the second, which sets webViewUrl and leaves UrlKey null and mType 0.
     */
    public static class TabType implements Serializable {
        private String webViewUrl;
        private String showName;
        public String id;
        public String UrlKey;
        public long mType;
        private ArrayList<TabTypeItem> mTabTypeItems;

        public TabType(String showName, String url, String id, long mType) {
            this.showName = showName;
            this.id = id;
            this.UrlKey = url;
            this.mType = mType;
        }

        public ArrayList<TabTypeItem> getmTabTypeItems() {
            return mTabTypeItems;
        }

        public void setmTabTypeItems(ArrayList<TabTypeItem> mTabTypeItems) {
            this.mTabTypeItems = mTabTypeItems;
        }

        public TabType(String showName, String webViewUrl, String id, boolean is) {
            this.showName = showName;
            this.id = id;
            this.webViewUrl = webViewUrl;
        }
    }

    /**
     * One sub-category of a native tab, as read from the "categorys" array.
     */
    public static class TabTypeItem implements Serializable {
        public String showName, imageUrl, id;
        public String url_name;

        public TabTypeItem(String showName, String imageUrl, String id, String url_name) {
            this.showName = showName;
            this.imageUrl = imageUrl;
            this.id = id;
            this.url_name = url_name;
        }
    }

    private int mPositon;
    /**
     * Generation counter for the tab list, incremented on each rebuild after the first.
     */
    private int mTabsVersion;

    /**
     * Pages are created by getItem from listTabType and identified by version-qualified ids.
     */
    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Puts the version in the high 32 bits and the position in the low ones; for example,
            // version 1, position 2 gives 4294967298, which differs from any id of version 0.
            return ((long) mTabsVersion << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as gone on notifyDataSetChanged, so all pages are rebuilt for
            // the new list.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmentthis;
            TabType mTabtype;
            synchronized (listTabType) {
                mTabtype = listTabType.get(position);
            }
            // A non-empty webViewUrl gives a web-view page with the standardized URL. Otherwise a
            // native brand list page gets the whole TabType and a callback that stores the
            // sub-category name passed in t[0] and republishes the page id.
            if (!StringUtil.isEmpty(mTabtype.webViewUrl)) {
                fragmentthis = FragmentForShowBrandGroupWebView.newInstance(Tao800Util.getStandardUrlForActionAddRefer(mTabtype.webViewUrl, ""), position);
            } else {
                fragmentthis = FragmentForShowBrandGroup.newInstance(mTabtype, position, new FaceCommCallBack() {
                    @Override
                    public boolean callBack(Object[] t) {
                        UrlKeyName = ((String) t[0]);
                        ((MainActivity) getActivity()).setPageName("brand");
                        ((MainActivity) getActivity()).setPageId(getCurrenPageId());
                        return false;
                    }
                });
                ((FragmentForShowBrandGroup) fragmentthis).setFaceCommCallBack(new FaceCommCallBack() {
                    @Override
                    public boolean callBack(Object[] t) {
                        UrlKeyName = ((String) t[0]);
                        ((MainActivity) getActivity()).setPageName("brand");
                        ((MainActivity) getActivity()).setPageId(getCurrenPageId());
                        return false;
                    }
                });
            }
            return fragmentthis;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            synchronized (listTabType) {
                return listTabType.get(position).showName;
            }
        }

        @Override
        public int getCount() {
            synchronized (listTabType) {
                return listTabType.size();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Repeats of the current page are ignored. A page whose isBelieveOnTop returns true is
            // not made current, and the superclass call is skipped as well. Otherwise the old page
            // is paused, the new one is resumed and becomes fragmentCurrent.
            if (object == null || fragmentCurrent == object) {
                return;
            }
            mPositon = position;
            FaceBaseFragment nowfragment = ((FaceBaseFragment) object);
            if (nowfragment.isBelieveOnTop()) {
                return;
            }
            if (fragmentCurrent != null) {
                fragmentCurrent.onFaceFragmentPause();
            }
            fragmentCurrent = nowfragment;
            fragmentCurrent.onFaceFragmentResume();

            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Builds "brand_<id>" plus "_<UrlKeyName>" for a tab with more than one sub-category, else
     * "brand_<id>_all". For example, id "12" with three sub-categories and UrlKeyName "shoes"
     * gives "brand_12_shoes". A position past the list end gives "".
     */
    public String getCurrenPageId() {
        String pageId = "";
        if (mCurPosition < listTabType.size()) {
            if (listTabType.get(mCurPosition).getmTabTypeItems() != null && listTabType.get(mCurPosition).getmTabTypeItems().size() > 1) {
                pageId = "brand_" + listTabType.get(mCurPosition).id + (StringUtil.isNull(UrlKeyName) ? "" : "_" + UrlKeyName);
            } else {
                pageId = "brand_" + listTabType.get(mCurPosition).id + "_all";
            }
        }
        return pageId;
    }

    /**
     * Always the "_all" form for the current tab, such as "brand_12_all", or "" when mCurPosition
     * is past the list end.
     */
    public String getCurrenPageIdAll() {
        String pageId = "";
        if (mCurPosition < listTabType.size()) {
            pageId = "brand_" + listTabType.get(mCurPosition).id + "_all";
        }
        return pageId;
    }
}
