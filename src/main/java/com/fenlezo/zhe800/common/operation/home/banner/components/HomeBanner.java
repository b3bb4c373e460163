/*
 * Loads and shows a banner list: construction shows the cached banner JSON once per process and
 * then fetches fresh data in the background. requestBanners throttles itself, downloads the list,
 * stores the raw response in CacheStore and passes the parsed list to showBanners. showBanners
 * switches to the UI thread and either sets the banners or falls back to the default banner.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.app.Activity;
import android.content.Context;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.StringUtil;

public class HomeBanner extends AutoLoopBanner {

    /**
     * Millisecond time of the last request that shouldThrottle let through; it starts at 0, so the
     * first request always goes ahead.
     */
    public long lastRequestTime;
    public Activity activity = null;
    /**
     * Static, so only the first HomeBanner built in the process reads the cache; later instances
     * rely on the network request alone.
     */
    public static boolean firstLoad = true;

    public HomeBanner(final Context context) {
        super(context, true);
        // If this is null, showBanners displays nothing.
        activity = ListUtil.toActivity(context);
        if (firstLoad) {
            firstLoad = false;
            // 单独线程中进行过耗时io读取，防止阻塞
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    String determineCacheStr = CacheStore.getHomeBanner();
                    showBanners(parseBanners(determineCacheStr));
                }
            });
        }
        // Every instance, the first one included, also asks the network for fresh banners.
        postRefresh();
    }

    public final void postRefresh() {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                requestBanners();
            }
        });
    }

    public final void requestBanners() {
        // Drops any call that comes within one second of the previous request, so banners built
        // close together send a single request.
        if (shouldThrottle(1000)) return;
        HttpRequester requester = new HttpRequester();
        try {
            requester.mNeedRetry = false;
            RequestParams4 params4 = getHomeBannerDataV2Params();
            String url = NetworkUtils.appendQueryParams(params4.getParams(), NetworkUtils.getNetwork().GET_OPERATION_BANNER_V1);
            String result = NetworkWorker.getInstance().getSync(url, requester);
            // An empty response leaves both the cache and the banners on screen unchanged.
            if (!StringUtil.isEmptyString(result)) {
                CacheStore.setHomeBanner(result);
                showBanners(parseBanners(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because requests start on background threads. With lastRequestTime at 10000, a
     * call at 10500 is throttled and leaves the time unchanged, while a call at 11200 passes and
     * records 11200; a gap of zero or less is never throttled.
     */
    public final synchronized boolean shouldThrottle(int span) {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 0 && now - lastRequestTime < span) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public final void showBanners(final List<BannerV1> banners) {
        // Nothing is shown when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("banner-test", "initViewsInUIThread  @" + this);
                // A null or empty list, for example one parsed from an empty cache, shows the
                // default banner instead.
                if (banners != null && banners.size() > 0) {
                    setBanners(banners);
                } else {
                    showDefaultBanner();
                }
            }
        });

    }

    public final List<BannerV1> parseBanners(String jsonStr) {
        List<BannerV1> banners = new ArrayList<>();
        // Nothing cached yet (an empty string) gives no banners.
        if (StringUtil.isEmptyString(jsonStr)) {
            return banners;
        }
        // Only the "data" field is parsed as the BannerV1 list; a response without it, or with it
        // empty, gives an empty list.
        if (new JsonObjectWrapper(jsonStr).has("data")) {
            String data = new JsonObjectWrapper(jsonStr).getString("data");
            if (!StringUtil.isEmptyString(data)) {
                banners = ModelParser.parseList(data, BannerV1.class);
            }
        }
        return banners;
    }

    public static RequestParams4 getHomeBannerDataV2Params() {
        RequestParams4 params = new RequestParams4();
        // location is the only query parameter added before the banner URL is built.
        params.put("location", 1);
        return params;
    }

}
