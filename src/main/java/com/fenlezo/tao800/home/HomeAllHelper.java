/*
 * Drives the home screen from one home-data payload: the raw JSON saved under HOME_DATA is shown
 * first on a first load, then a network request replaces it and is saved again. The payload feeds
 * the header, the tab fragment, the pull-to-refresh view and, through the MainActivity tab host,
 * the bottom bar's colour and icons. Bottom icons are fetched as ten bitmaps into iconBitmaps, and
 * the tab drawables are built only once all ten have arrived. Deleted deal ids are kept in a set
 * that a background thread and deleteDeal share under a lock on this object. The setters for
 * header, refreshView and activity must be called before reloadHome, because the apply paths
 * dereference header and refreshView without null checks.
 */
package com.fenlezo.tao800.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.components.NewHomeHeader;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.db.DeletedDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.DeviceInfo;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.FilterUtil;
import unnamed.UserSession;
import unnamed.HomeData;
import unnamed.DeletedDealDao;
import unnamed.BaseAsyncTask;
import unnamed.HomeStyleHolder;
import unnamed.ToastUtil;

/**
 * Holds UI references that its owner injects through the setters, plus state that load callbacks
 * write later: bottomConfig, iconBitmaps and deletedDealIds.
 */
public class HomeAllHelper {

    private NewHomeHeader header;
    private PullToRefreshBase refreshView;

    /**
     * Raw JSON read back from PrefKeys.HOME_DATA on a first load. It is kept only so it can be
     * parsed and shown before the network reply arrives.
     */
    String cachedHomeData;
    /**
     * Set to false when a reload starts and set to true by either apply method once a non-null
     * HomeData has been applied.
     */
    public boolean dataLoaded = false;
    /**
     * Stays null until loadDeletedDeals finishes or deleteDeal creates it. Every read-modify-write
     * on this field is done while synchronized on this helper.
     */
    public HashSet<String> deletedDealIds;
    /**
     * Expected to be set, as loadDeletedDeals does, before deleteDeal runs, because deleteDeal
     * calls insert on it directly.
     */
    public DeletedDealDao dealStore;

    private Activity activity;
    /**
     * Keys are IconState name + tabIndex + image URL, for example "AFTER2" followed by the URL. A
     * full set of five tabs fills ten entries.
     */
    private HashMap<String,Bitmap> iconBitmaps = new HashMap<>();
    /**
     * Last bottom config applied. Icon load callbacks read it again when they try to rebuild the
     * tab drawables.
     */
    private HomeData.BottomConfig bottomConfig;
    private HomeTabFragment tabFragment;
    /**
     * Ensures the cached payload is applied at most once across successive first loads. A
     * non-first reload clears it.
     */
    private boolean cacheApplied = false;


    // home data count info begin
    private String searchText;
    /**
     * Raw now_count string from the count response. It is saved to preferences and passed to the
     * tab fragment.
     */
    private String nowCount;
    private String homeSearchText;
    /**
     * Content of the single tip entry in the count response's text array.
     */
    private String countTipContent;
    // home data count info end

    public void loadDeletedDeals() {
        // The DAO is fetched lazily, so deleteDeal depends on this method having been called
        // first.
        if(dealStore == null)
            dealStore = DeletedDealDao.getInstance();
        // deletedDealIds is assigned when this thread finishes. Ids added by deleteDeal before
        // then are merged into the loaded set.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("home-test currentThread:" + Thread.currentThread());
                // Expired rows are purged before the ids are read, so they never reach the
                // in-memory set.
                dealStore.deleteExpired();
                // The ids are copied into a fresh set, so the merge below never changes the DAO's
                // own collection.
                HashSet<String> ids = new HashSet<>(dealStore.getDealIds());
                synchronized (HomeAllHelper.this) {
                    if (deletedDealIds != null)
                        ids.addAll(deletedDealIds);
                    deletedDealIds = ids;
                }
            }
        });

        thread.start();
    }

    /**
     * Hides a deal: the id goes into the shared set straight away, a DeletedDeal row is persisted,
     * and the click is reported with the list position.
     */
    public void deleteDeal(Deal deal ,int position) {
        synchronized (this) {
            if (deletedDealIds == null)
                deletedDealIds = new HashSet<>();
            deletedDealIds.add(deal.id);
        }
        // Stores the current time and the deal's expire_time converted to millis with the id.
        DeletedDeal deletedDeal = new DeletedDeal(deal.id, System.currentTimeMillis(), TimeUtil.toMillis(deal.expire_time));
        dealStore.insert(deletedDeal);
        reportHomeDealClick(deal.id, position);

    }

    /**
     * Fire-and-forget click report to dealClickUrl. The response callback is empty, so failures
     * are never surfaced.
     */
    public void reportHomeDealClick(String dealId, int index) {
        HttpRequester reqP = new HttpRequester();
        HashMap<String, Object> params = new HashMap<>();

        reqP.setCookie(AppSettings.getInstance().getCommonHeaders(RequestParams2.HEADER_KEY));
        reqP.addRequestHeader("User-Agent", ToastUtil.getUserAgent());
        reqP.addRequestHeader("X-Zhe800filter", FilterUtil.getFilterValue());
        // A logged-out user contributes id 0, so the token takes the form "userid0deviceid"
        // followed by the device id.
        String token = "userid" + String.valueOf(UserSession.isLoggedIn() ? UserSession.getUser().getId() : 0) + "deviceid" + String.valueOf(DeviceInfo.getDeviceId());

        // If signing throws, the request is still posted, just without a sign parameter.
        try {
            String sign = ToastUtil.sign(token);
            params.put("sign", sign.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams2 rp = new RequestParams2();

        // Falls back to city id "1" when no current city is set.
        rp.put("cityId", AppConfig.currentCity != null ? AppConfig.currentCity.id : "1");
        rp.put("createtime", TimeUtil.currentTime());
        rp.put("dealId", dealId);
        rp.put("platform", "android");
        rp.put("pos_type", "home");
        rp.put("pos_value", "home");
        // sortId is one-based: position 0 is reported as 1.
        rp.put("sortId", index + 1);
        // The deal parameters travel encoded inside a single "info" field next to the sign.
        String encodeInfo = ApiUrls.encode(rp.build());
        params.put("info", encodeInfo);
        reqP.setParams(params);
        NetworkWorker.getInstance().post(ApiUrls.getInstance().dealClickUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
            }
        }, reqP);
    }

    private void clearSearchTexts() {
        PreferenceUtil.save(PrefKeys.SEARCH_TEXT, "");
        PreferenceUtil.save(PrefKeys.HOME_SEARCH_TEXT, "");
    }

    /**
     * Clears the saved search texts and now_count before requesting, so a failed or null response
     * leaves them empty. fragment must be a HomeTabFragment because the result handler casts it.
     * The request runs on the thread pool and the result is handled in onPostExecute.
     */
    public void loadHomeCountInfo(final Fragment fragment, final BaseLayout base_layout, final LinearLayout date_count_layout, final TextView date_count_text){
        clearSearchTexts();
        PreferenceUtil.save(PrefKeys.NOW_COUNT, "");
        new BaseAsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return requestCountInfo((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object s) {
                handleCountInfo((String) s);
            }

            // Returns null if building the URL or the blocking GET throws, and handleCountInfo
            // then does nothing.
            protected String requestCountInfo(Void... params) {
                String url;
                String result = null;
                RequestParams2 rp;

                rp = new RequestParams2();
                ToastUtil.addCommonParams(rp);
                try {
                    url = ApiUrls.buildUrl(rp.build(), ApiUrls.getInstance().homeCountUrl);
                    result = NetworkWorker.getInstance().getSync(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            // Runs on the main thread. Any parse or view error inside is caught and printed, which
            // can leave the views only partly updated.
            protected void handleCountInfo(String response) {
                super.onPostExecute(response);
                if (response != null) {
                    try {
                        JsonObjectWrapper holo;
                        String begin_time_str;
                        String end_time_str;
                        JsonArrayWrapper larray;

                        holo = new JsonObjectWrapper(response);
                        begin_time_str = holo.optString("begin_time");
                        end_time_str = holo.optString("end_time");
                        nowCount = holo.optString("now_count");
                        // Search text cases: a missing key clears both texts. A key whose value is
                        // not an object saves SEARCH_TEXT as "", and HOME_SEARCH_TEXT is already
                        // empty from the start of the method. If both home and search are
                        // non-empty they are saved. If either is empty, both are cleared.
                        if (holo.has("search_text")) {
                            JsonObjectWrapper holoSearchText = holo.optJsonObject("search_text");
                            if (holoSearchText == null) {
                                PreferenceUtil.save(PrefKeys.SEARCH_TEXT, "");
                                homeSearchText = "";
                            } else {
                                homeSearchText = holoSearchText.optString("home");
                                searchText = holoSearchText.optString("search");
                                if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(homeSearchText)) {
                                    clearSearchTexts();
                                    homeSearchText = "";
                                } else {
                                    PreferenceUtil.save(PrefKeys.SEARCH_TEXT, searchText);
                                    PreferenceUtil.save(PrefKeys.HOME_SEARCH_TEXT, homeSearchText);
                                }
                            }

                        } else {
                            clearSearchTexts();
                            homeSearchText = "";
                        }
                        PreferenceUtil.save(PrefKeys.NOW_COUNT, nowCount);
                        ((HomeTabFragment) fragment).setGoodsSum(nowCount, homeSearchText);
                        if (holo.has("text")) {
                            larray = holo.optJsonArray("text");
                            // A tip is considered only when the text array has exactly one
                            // element.
                            if(larray != null && larray.length() == 1){
                                String old_refresh_time = PreferenceUtil.getString("data_count_refresh_time");
                                // show the tip only once per begin/end window
                                if (StringUtil.isEmpty(old_refresh_time) || TimeUtil.toMillis(begin_time_str) >= TimeUtil.toMillis(old_refresh_time) || TimeUtil.toMillis(end_time_str) <= TimeUtil.toMillis(old_refresh_time)) {
                                    countTipContent = larray.getObject(0).optString("content");
                                    if (!StringUtil.isEmpty(countTipContent)) {
                                        // Records when the tip was shown, so the window check
                                        // above suppresses repeats.
                                        PreferenceUtil.save("data_count_refresh_time", TimeUtil.currentTime());
                                        base_layout.setLoadStats(12);
                                        date_count_text.setText(countTipContent);
                                        date_count_layout.setVisibility(View.VISIBLE);
                                        // The tip layout hides itself 4000 ms after it becomes
                                        // visible.
                                        date_count_layout.postDelayed(new Runnable() {
                                            public void run() {
                                                date_count_layout.setVisibility(View.GONE);
                                            }
                                        }, 4000);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    public void setTabFragment(HomeTabFragment fragment) {
        this.tabFragment = fragment;
    }

    public void setHeader(NewHomeHeader header) {
        this.header = header;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRefreshView(PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * header must already be set, since it is used without a null check.
     */
    public void setRecommendVisible(boolean visible) {
        header.setRecomendVisible(visible);
    }


    /**
     * Calls header.loadBanners, then refreshes from cache and network, then header.loadBrands. The
     * network result is applied later, after this method returns.
     */
    public void reloadHome(boolean isFirstLoad) {
        hideHeaderContent();
        refreshWithCache(isFirstLoad);
        showHeaderContent();
    }

    /**
     * Asynchronous counterpart of loadHomeDataSync, built with the same request parameters. A
     * non-empty reply is applied with applyCachedHomeData and then saved raw, so the next first
     * load can show it from cache.
     */
    public void loadHomeData() {
        new BaseAsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return requestHomeData((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object s) {
                handleHomeData((String) s);
            }

            protected String requestHomeData(Void... params) {
                String url;
                String result = null;
                RequestParams2 rp;
                HttpRequester reqP;

                reqP = new HttpRequester();
                reqP.setCookie(AppSettings.getInstance().getCommonHeaders(RequestParams2.HEADER_KEY));
                reqP.addRequestHeader("User-Agent", ToastUtil.getUserAgent());

                rp = new RequestParams2();
                // User type, role, student flag and area come from local state, so the home
                // payload depends on who is logged in and where they are.
                rp.put("user_type", ListUtil.hasUserType() ? 1 : 0);
                rp.put("user_role", ListUtil.getUserRole());
                rp.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
                rp.put("platform", "android");
                rp.put("model", Build.MODEL);
                rp.put("image_model", "webp");//webp
                rp.put("baoyou_type", 1);
                rp.put("area", PreferenceUtil.getString("area_code"));
                try {
                    url = ApiUrls.buildUrl(rp.build(), ApiUrls.getInstance().homeDataUrl);
                    result = NetworkWorker.getInstance().getSync(url, reqP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void handleHomeData(final String response) {
                super.onPostExecute(response);
                // A null or empty reply leaves whatever is on screen, including a cached payload,
                // unchanged.
                if (!ToastUtil.isEmpty(response)) {
                    HomeData data = new HomeData(response);
                    applyCachedHomeData(data);
                    PreferenceUtil.save(PrefKeys.HOME_DATA, response);
                }
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Performs the network call on the calling thread. It does not apply the result itself: it
     * posts the parsed HomeData on the default EventBus and saves the raw reply.
     */
    public void loadHomeDataSync() {
        String response = null;
        String url = null;
        HttpRequester reqP = null;
        RequestParams2 rp = null;

        reqP = new HttpRequester();
        reqP.setCookie(AppSettings.getInstance().getCommonHeaders(RequestParams2.HEADER_KEY));
        reqP.addRequestHeader("User-Agent", ToastUtil.getUserAgent());

        rp = new RequestParams2();
        rp.put("user_type", ListUtil.hasUserType() ? 1 : 0);
        rp.put("user_role", ListUtil.getUserRole());
        rp.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        rp.put("platform", "android");
        rp.put("model", Build.MODEL);
        rp.put("image_model", "webp");//webp
        rp.put("baoyou_type", 1);
        rp.put("area", PreferenceUtil.getString("area_code"));
        try {
            url = ApiUrls.buildUrl(rp.build(), ApiUrls.getInstance().homeDataUrl);
            response = NetworkWorker.getInstance().getSync(url, reqP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ToastUtil.isEmpty(response)) {

            final HomeData data = new HomeData(response);
            // A subscriber with ThreadMode.MAIN, such as onLoadHomeViewDataForRNEvent on a
            // registered helper, receives this on the main thread.
            EventBus.getDefault().post(data);
            PreferenceUtil.save(PrefKeys.HOME_DATA, response);
        }
    }

    /**
     * Applies home data that arrives through EventBus. The MAIN thread mode lets it touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadHomeViewDataForRNEvent(HomeData data) {
        applyHomeData(data);
    }


    /**
     * Differs from applyCachedHomeData in two ways: the home colour is only saved to preferences
     * rather than applied to the header, and the header sections are not rebound.
     */
    private void applyHomeData(HomeData data) {

        if (data != null) {
            dataLoaded = true;
            if (data.buttons != null) {
                PreferenceUtil.save(PrefKeys.HEADER_EXTRA_INFO, data.buttons.extraInfo);
            }
            // Stored in a static holder, so the style is visible to any code that reads
            // HomeStyleHolder.
            HomeStyleHolder.style = data.style;
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.showTop(data);
            }
            // refreshView must be non-null by this point. It is themed from the saved
            // pull_image_home preference.
            refreshView.setImgAndLoadingColor(PreferenceUtil.getString("pull_image_home"), true, 0);
            PreferenceUtil.save("homecolor", data.homeColor);
            LogUtil.d("home-test updateFirstView;initHomeHeader(homeHeadV5) ");

            // Stored before icon loading starts, so IconLoadListener callbacks rebuild the tabs
            // from this config.
            bottomConfig = data.bottomConfig;
            if (bottomConfig != null) {
                applyBottomBgConfig(bottomConfig);
                preloadTabIcons(bottomConfig.tabs);
            } else {
                showDefaultBottomBar();
                resetBottomBar();
            }
        }
    }

    /**
     * Full apply path used for both cached and fresh network data. It also recolours the header
     * and rebinds its categories, buttons and op module, so header must be set.
     */
    private void applyCachedHomeData(HomeData data) {

        if (data != null) {
            dataLoaded = true;
            if (data.buttons != null) {
                PreferenceUtil.save(PrefKeys.HEADER_EXTRA_INFO, data.buttons.extraInfo);
            }
            HomeStyleHolder.style = data.style;
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.showTop(data);
            }
            refreshView.setImgAndLoadingColor(PreferenceUtil.getString("pull_image_home"), true, 0);
            setHeaderBgColor(data.homeColor);
            updateHeaderData(data);
            LogUtil.d("home-test updateFirstView;initHomeHeader(homeHeadV5) ");

            bottomConfig = data.bottomConfig;
            if (bottomConfig != null) {
                applyBottomBgConfig(bottomConfig);
                preloadTabIcons(bottomConfig.tabs);
            } else {
                showDefaultBottomBar();
                resetBottomBar();
            }
        }
    }

    /**
     * Both branches start a network load. Only a first load shows the cache before the request,
     * and only when HOME_DATA holds a non-empty string.
     */
    private void refreshWithCache(boolean isFirstLoad) {
        dataLoaded = false;
        if (isFirstLoad) {
            // show the cached home data before the request returns
            cachedHomeData = PreferenceUtil.getString(PrefKeys.HOME_DATA);
            if (!ToastUtil.isEmpty(cachedHomeData)) {
                if (!cacheApplied) {
                    applyCachedHomeData(new HomeData(cachedHomeData));
                    cacheApplied = true;
                }
            }
            loadHomeData();
        } else {
            // Clearing the flag lets the next first load show the cached payload again.
            cacheApplied = false;
            loadHomeData();
        }
    }

    /**
     * Null data clears every header section by binding null to each.
     */
    public void updateHeaderData(HomeData data) {
        if (data != null) {
            setBottomCategories(data.categories);
            setHeaderButtons(data.buttons);
            setHeaderInfo(data.headerInfo);
        } else {
            setBottomCategories(null);
            setHeaderButtons(null);
            setHeaderInfo(null);
        }
    }


    public void setHeaderInfo(HomeData.OpModule headerInfo) {
        header.bindModule0(headerInfo);
    }

    /**
     * An empty list is bound as null, the same as no list.
     */
    public void setBottomCategories(List<BottomCategory> list) {
        if (header != null) {
            if(list != null && list.size() != 0){
                LogUtil.d("home-test updateFirstView;list != null && list.size() != 0 ");
                header.bindHomesetting(list);
            }else{
                header.bindHomesetting(null);
            }
        }
    }

    /**
     * Binds the four button rows to modules 1 to 4 in order. Null clears all four rows.
     */
    public void setHeaderButtons(HomeData.HeaderButtons buttons) {
        if (header != null) {
            if (buttons != null) {
                header.bindModule1(buttons.firstRow);
                header.bindModule2(buttons.secondRow);
                header.bindModule3(buttons.thirdRow);
                header.bindModule4(buttons.fourthRow);
            }else{
                header.bindModule1(null);
                header.bindModule2(null);
                header.bindModule3(null);
                header.bindModule4(null);
            }
        }
    }

    /**
     * Only a six-character colour is applied. For example "FF6600" is used, while "#FF6600" (seven
     * characters) or null restores the default bottom background.
     */
    private void applyBottomBgConfig(HomeData.BottomConfig config) {
        if (config.bgColor != null) {
            if (config.bgColor.length() == 6) {
                setBottomBgColor2(config.bgColor);
            } else {
                resetBottomBar();
            }
        } else {
            resetBottomBar();
        }
    }

    /**
     * Despite its name, it rebuilds the tab icons. It acts only once iconBitmaps holds exactly ten
     * bitmaps, so the calls made for earlier icon loads do nothing.
     */
    public void updateBottomBgColor(HomeData.BottomConfig config) {
        if (config != null && iconBitmaps.size() == 10) {
            setBottomTabIcons(config.tabs);
        }
    }

    /**
     * activity must be a MainActivity, because it is cast without a check. The same holds for the
     * two bottom-bar helpers below.
     */
    public void resetBottomBar() {
        if (activity != null && ((MainActivity)activity).getMainTabHost() != null) {
            ((MainActivity)activity).getMainTabHost().restoreBottomBackground();
        }
    }

    public void setBottomBgColor2(String bgColor) {
        if (activity != null && ((MainActivity)activity).getMainTabHost() != null) {
            ((MainActivity)activity).getMainTabHost().setBottomBgColor(bgColor);
        }
    }

    public void showDefaultBottomBar() {
        if (activity != null && ((MainActivity)activity).getMainTabHost() != null) {
            ((MainActivity)activity).getMainTabHost().refreshTabIcons();
        }
    }

    /**
     * Matches each tab by tabIndex 1 to 5 to a fixed slot. An index outside 1 to 5 is ignored, and
     * an unmatched slot stays null. The list always has five entries, in the order home, capture,
     * mi, shopping, newest.
     */
    public void setBottomTabIcons(List<HomeData.BottomTab> bottomTabs){
        StateListDrawable homeTabStateListDrawable = null;
        StateListDrawable captureTabStateListDrawable = null;
        StateListDrawable miTabStateListDrawable = null;
        StateListDrawable shoppingtabrStateListDrawable = null;
        StateListDrawable newestTabStateListDrawable = null;

        for (HomeData.BottomTab bottomTab : bottomTabs) {
            switch (bottomTab.tabIndex) {
                case 1:
                    homeTabStateListDrawable = createTabDrawable(bottomTab);
                    break;
                case 2:
                    captureTabStateListDrawable = createTabDrawable(bottomTab);
                    break;
                case 3:
                    miTabStateListDrawable = createTabDrawable(bottomTab);
                    break;
                case 4:
                    shoppingtabrStateListDrawable = createTabDrawable(bottomTab);
                    break;
                case 5:
                    newestTabStateListDrawable = createTabDrawable(bottomTab);
                    break;
            }
        }
        ArrayList<StateListDrawable> bottomTabDrawables = new ArrayList<>();
        bottomTabDrawables.add(homeTabStateListDrawable);
        bottomTabDrawables.add(captureTabStateListDrawable);
        bottomTabDrawables.add(miTabStateListDrawable);
        bottomTabDrawables.add(shoppingtabrStateListDrawable);
        bottomTabDrawables.add(newestTabStateListDrawable);
        if (activity != null && ((MainActivity)activity).getMainTabHost() != null) {
            ((MainActivity)activity).getMainTabHost().setBottomTabs(bottomTabDrawables);
        }
    }


    /**
     * Both old-bitmap clears reset the ten-bitmap count that updateBottomBgColor waits for. A list
     * that is not null but does not have five tabs falls through to the default bar.
     */
    public void preloadTabIcons(List<HomeData.BottomTab> bottomTabs) {
        // falls back to the default bottom bar unless exactly five complete tabs are given
        boolean needRefresh = true;
        if (bottomTabs != null) {
            iconBitmaps.clear();
            if (bottomTabs.size() > 0) {
                iconBitmaps.clear();
                if (bottomTabs.size() == 5) {
                    List<TabIcon> icons = new ArrayList<>();
                    needRefresh = false;
                    for (HomeData.BottomTab bottomTab : bottomTabs) {
                        // An empty URL marks the config as incomplete, but all ten loads are still
                        // started. The default bar is shown now and may be replaced if all ten
                        // bitmaps still arrive.
                        if (ToastUtil.isEmpty(bottomTab.normalIconUrl) || ToastUtil.isEmpty(bottomTab.selectedIconUrl)) {
                            needRefresh = true;
                        }
                        icons.add(new TabIcon(bottomTab.tabIndex, bottomTab.normalIconUrl, IconState.BEFORE));
                        icons.add(new TabIcon(bottomTab.tabIndex, bottomTab.selectedIconUrl, IconState.AFTER));
                    }

                    // Five tabs with two icons each give ten entries.
                    if (icons.size() == 10) {
                        for (TabIcon icon : icons) {
                            // Each load completes asynchronously. Its listener stores the bitmap
                            // under the key that createTabDrawable later looks up.
                            ImageLoader.getInstance().loadImage(icon.imageUrl, new IconLoadListener(icon));
                        }
                    } else {
                        needRefresh = true;
                    }
                }
            }
            if (needRefresh) {
                showDefaultBottomBar();
            }
        } else {
            showDefaultBottomBar();
        }
    }


    /**
     * Builds a selector whose focused, pressed, selected and checked states all show the selected
     * icon. The empty state set matches any state, so it must be added last or it would hide the
     * other states.
     */
    private StateListDrawable createTabDrawable(HomeData.BottomTab tab) {
        // Keys must match the format used in IconLoadListener.onLoadingComplete, for example
        // "BEFORE1" plus the normal icon URL.
        String bkey = IconState.BEFORE.toString() + tab.tabIndex + tab.normalIconUrl;
        String akey = IconState.AFTER.toString() + tab.tabIndex + tab.selectedIconUrl;


        BitmapDrawable before = new BitmapDrawable(iconBitmaps.get(bkey));
        BitmapDrawable after = new BitmapDrawable(iconBitmaps.get(akey));
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_focused}, after);
        sld.addState(new int[]{android.R.attr.state_pressed}, after);
        sld.addState(new int[]{android.R.attr.state_selected}, after);
        sld.addState(new int[]{android.R.attr.state_checked}, after);
        sld.addState(new int[]{}, before);
        return sld;
    }

    /**
     * BEFORE tags a normal-state icon and AFTER a selected-state icon. The constant's name is also
     * the prefix of each iconBitmaps key.
     */
    enum IconState {
        BEFORE, AFTER;
    }

    /**
     * One pending icon download: which tab it belongs to, its URL and which state it fills.
     */
    class TabIcon {
        int tabIndex;
        String imageUrl;
        IconState state = IconState.BEFORE;

        public TabIcon(int tabIndex, String imageUrl, IconState state) {
            this.tabIndex = tabIndex;
            this.imageUrl = imageUrl;
            this.state = state;
        }
    }

    /**
     * Listener for one icon download. A failure falls back to the default bottom bar, and a
     * success stores the bitmap and tries to rebuild the tabs.
     */
    class IconLoadListener implements ImageLoadListener {
        private TabIcon info;

        public IconLoadListener(TabIcon info) {
            this.info = info;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            showDefaultBottomBar();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // After each success, updateBottomBgColor checks the count again. The tabs are built
            // on the tenth bitmap.
            iconBitmaps.put(info.state.toString()+info.tabIndex+info.imageUrl, loadedImage);
            updateBottomBgColor(bottomConfig);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }


    }

    public void showHeaderContent() {
        if (header != null)
            header.loadBrands();
    }

    public void hideHeaderContent() {
        if (header != null)
            header.loadBanners();
    }

    /**
     * Uses the same six-character rule as the bottom bar. Any other value, null included, passes
     * null to the header.
     */
    public void setHeaderBgColor(String color) {
        if (color != null) {
            if (color.length() == 6) {
                header.setAllViewsBgColor(color);
            } else {
                header.setAllViewsBgColor(null);
            }
        } else {
            header.setAllViewsBgColor(null);
        }
    }

}
