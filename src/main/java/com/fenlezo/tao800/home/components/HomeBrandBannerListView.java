/*
 * Shows the home brand banners as a vertical stack of single-item carousels. Construction inflates
 * the layout and schedules a background fetch. requestBanners then makes a blocking GET limited to
 * one per second, caches any non-empty body, parses its data array and hands the list to
 * showBanners. showBanners rebuilds the stack on the activity's UI thread. An empty list hides the
 * container while the view itself stays visible, and isBannerVisible reports that container state.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.BannerViewPager;
import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.utils.BannerUtils;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;
import unnamed.HomeBannerAdapter;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import androidx.core.content.ContextCompat;
import unnamed.StringUtil;

public class HomeBrandBannerListView extends RelativeLayout {
    /**
     * Static, so it is shared by every instance; only the first construction in the process posts
     * the background task below.
     */
    public static boolean firstLaunch = true;

    public Context context;
    public LinearLayout bannerContainer;
    public long lastRequestTime;
    /**
     * Resolved from the context; if it is null, showBanners drops every result.
     */
    public Activity activity = null;

    public HomeBrandBannerListView(Context context) {
        super(context);
        this.context = context;
        this.activity = ListUtil.getActivity(context);

        initLayout(context);

        if (firstLaunch) {
            firstLaunch = false;
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // 刷新Banner
        scheduleRefresh();
    }

    /**
     * The request carries the single query parameter location=2.
     */
    public static RequestParams4 getHomeBannerDataV2Params() {
        RequestParams4 params = new RequestParams4();
        params.put("location", 2);
        return params;
    }

    // 刷新Banner
    private static void refreshBanners(HomeBrandBannerListView view) {
        view.requestBanners();
    }

    // 品牌Banner是否显示
    public boolean isBannerVisible() {
        return bannerContainer.getVisibility() == View.VISIBLE;
    }

    // 请求Banner数据
    public final void requestBanners() {
        // A call within one second of the last accepted request returns without fetching.
        if (this.isRequestThrottled(1000)) {
            return;
        }

        final HttpRequester requester = new HttpRequester();
        try {
            // Retries are turned off, so a failed fetch is a single attempt.
            requester.mNeedRetry = false;
            // 通过 NetworkWorker 加载数据
            RequestParams4 homeBannerDataV2Params = getHomeBannerDataV2Params();
            String url = NetworkUtils.appendQueryParams(
                    homeBannerDataV2Params.toQueryString(),
                    NetworkUtils.getNetwork().GET_OPERATION_BANNER_V1);
            // getSync blocks the calling thread; scheduleRefresh runs this method on a background
            // thread.
            String response = NetworkWorker.getInstance().getSync(url, requester);

            // An empty response, like any caught exception, leaves the cache and the displayed
            // banners as they were.
            if (!StringUtil.isEmptyString(response)) {
                // 缓存Banner数据
                CacheStore.setHomeBrandBanner(response);
                // 展示Banner数据
                showBanners(parseBanners(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBg(String response) {

    }

    public void setBannerAnalsKey(String response) {

    }

    /**
     * Both the constructor and reload go through here, so every fetch runs off the UI thread.
     */
    public final void scheduleRefresh() {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                refreshBanners(HomeBrandBannerListView.this);
            }
        });
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_brand_banner_list, this);
        bannerContainer = findViewById(R.id.new_banner_bg);
    }

    // 展示Banner
    public final void showBanners(List<BannerV1> banners) {
        // Checked on the calling thread before posting, so results for a finishing activity are
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String key = "banner-test";
                LogUtil.d(key, "initViewsInUIThread  @" + this);
                if (banners != null && banners.size() > 0) {
                    bannerContainer.removeAllViews();
                    setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    // Each banner gets its own pager holding a one-item list with looping off, so
                    // the stack shows every banner at once.
                    for (int i = 0; i < banners.size(); i++) {
                        // 加载Layout
                        BannerViewPager bannerViewPager = (BannerViewPager) LayoutInflater.from(context).inflate(R.layout.view_home_banner_item, null);
                        // 初始化BannerAdapter
                        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter();
                        bannerViewPager.setVisibility(View.VISIBLE);
                        // 设置Banner属性
                        bannerViewPager
                                // 设置指示器样式
                                .setIndicatorSlideMode(4)

                                .setIndicatorSliderColor(
                                        ContextCompat.getColor(
                                                activity, R.color.half_translucent_white),
                                        ContextCompat.getColor(
                                                activity, R.color.app_red_by_120))

                                .setIndicatorSliderRadius(0, 0)

                                .setIndicatorSliderGap(0)

                                .setLifecycleRegistry(
                                        ((FragmentActivity) activity).getLifecycle())

                                .setRoundCorner(
                                        BannerUtils.dp2px(11))

                                .setAdapter(
                                        bannerAdapter)

                                .setCanLoop(false);

                        // 设置Banner数据
                        List<BannerV1> bannerFor = new ArrayList<>();
                        bannerFor.add(banners.get(i));
                        bannerViewPager.create(bannerFor);

                        // 添加BannerItem到Container
                        bannerContainer.addView(bannerViewPager);
                        // Height keeps a 334:750 ratio to the screen width; 1080 px gives 1080 *
                        // 334 / 750 = 480 (integer division).
                        bannerViewPager.getLayoutParams().height = ScreenUtil.getWidth() * 334/750;
                        // addView gave the inflated child default layout params from the
                        // LinearLayout container, which this cast relies on; the bottom margin
                        // adds an 11 dp gap under each banner.
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
                        layoutParams1.setMargins(0,0,0, ScreenUtil.dip2px(context, 11));
                    }
                } else {
                    // With null or empty data the view stays visible but the container is GONE, so
                    // isBannerVisible returns false.
                    HomeBrandBannerListView.this.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });

    }

    // 合併短時間內的多次請求
    public final synchronized boolean isRequestThrottled(int ms) {
        long currentTime = System.currentTimeMillis();
        // Example: a last accepted request at 10,000 ms blocks a call at 10,400 ms, while a call
        // at 11,200 ms proceeds and becomes the new mark; a clock that moved backwards gives a
        // non-positive difference and is not blocked.
        if (currentTime - lastRequestTime > 0 && (currentTime - lastRequestTime) < ms) {
            return true;
        }
        lastRequestTime = currentTime;
        return false;
    }

    public final List<BannerV1> parseBanners(String content) {
        List<BannerV1> list = new ArrayList<>();

        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(content);
        // Without a data key, or with an empty data string, the result is an empty list.
        if (jsonObjectWrapper.has("data")) {
            String data = new JsonObjectWrapper(content)
                    .getString("data");
            if (!StringUtil.isEmptyString(data)) {
                list = ModelParser.parseList(data, BannerV1.class);
            }
        }
        return list;
    }

    public void reload() {
        scheduleRefresh();
    }

}
