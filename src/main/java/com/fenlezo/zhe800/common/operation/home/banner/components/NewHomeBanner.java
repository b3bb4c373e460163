/*
 * Home-page banner carousel that loads its list of banner models from a network endpoint and shows
 * them in a paging view over a background image. Construction inflates the layout, hides the view,
 * and on a background thread fetches the banner JSON synchronously. A non-empty response is
 * written to the cache, parsed from its "data" field and handed to the UI thread, which shows the
 * view, sets the background from the first banner and fills the pager. The first instance in the
 * process also renders the cached JSON before fetching. Fetches share lastRequestTime, so calls
 * less than a second apart are dropped.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.BannerViewPager;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerAdapter;
import unnamed.CacheStore;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DrawableIds;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.RequestParams;
import androidx.core.content.ContextCompat;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

public class NewHomeBanner extends RelativeLayout {
    /**
     * Static, so it is cleared by the first NewHomeBanner built in the process; later instances
     * skip the cached render and only fetch.
     */
    public static boolean isFirstInstance = true;
    public Activity activity = null;
    public BannerAdapter adapter;
    /**
     * Wall-clock ms of the last fetch that isThrottled let through; it starts at 0, so the first
     * fetch passes.
     */
    public long lastRequestTime;
    public RelativeLayout bgLayout;
    public BannerViewPager viewPager;

    public NewHomeBanner(Context context) {
        super(context);
        activity = ListUtil.getActivity(context);
        initViews(context);
        if (isFirstInstance) {
            isFirstInstance = false;
            // Show the cached banners once before the network refresh completes.
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    showBanners(NewHomeBanner.this, parseBanners(NewHomeBanner.this, CacheStore.getNewHomeBanner()));
                }
            });
        }
        postFetch();
    }

    /**
     * Static forwarders like this one and those below let the anonymous Runnable and callback
     * classes reach the instance methods and fields.
     */
    public static List parseBanners(NewHomeBanner banner, String bannersStr) {
        return banner.parseBannerJson(bannersStr);
    }

    public static void showBanners(NewHomeBanner banner, List banners) {
        banner.renderBanners(banners);
    }

    public void setBannerAnalsKey(String bannerAnalsKey) {
    }

    public static void applyBackground(NewHomeBanner banner, String imageUrl) {
        banner.setBg(imageUrl);
    }

    public static BannerViewPager getViewPager(NewHomeBanner banner) {
        return banner.viewPager;
    }

    public static void fetchBanners(NewHomeBanner banner) {
        banner.requestBanners();
    }

    /**
     * An empty URL or a failed image load falls back to default_banner_bg; a loaded bitmap becomes
     * the background of bgLayout, not of this view.
     */
    private void setBg(String bgUrl) {
        if (!StringUtil.isEmptyString(bgUrl)) {
            ImageLoadHelper.fetchBitmap(this.activity, bgUrl, new ImageLoadHelper.BitmapCallback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    NewHomeBanner.getBgLayout(NewHomeBanner.this).setBackground(bitmapDrawable);
                }

                @Override
                public void onLoadFailed(Throwable exception) {
                    NewHomeBanner.getBgLayout(NewHomeBanner.this).setBackgroundResource(DrawableIds.default_banner_bg);
                }
            });
            return;
        }
        this.bgLayout.setBackgroundResource(DrawableIds.default_banner_bg);
    }

    public boolean hasItems() {
        return this.adapter.getItemCount() > 0;
    }

    /**
     * Runs on the calling thread and blocks in getSync, so it is reached through postFetch's
     * background Runnable. Retry is turned off on the requester, and any exception is printed
     * while the banners already shown stay as they are. Only a non-empty response replaces the
     * cache, so a blank reply keeps the old cached list for the next first instance.
     */
    public final void requestBanners() {
        if (!isThrottled(1000)) {
            HttpRequester loader = new HttpRequester();
            try {
                loader.mNeedRetry = false;
                // The query string from getHomeBannerDataV2Params is appended to the banner
                // endpoint taken from the network config.
                String response = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(getHomeBannerDataV2Params().toQueryString(), NetworkUtils.getNetwork().GET_OPERATION_BANNER_V1), loader);
                if (!StringUtil.isEmptyString(response)) {
                    CacheStore.setNewHomeBanner(response);
                    renderBanners(parseBannerJson(response));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void postFetch() {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                NewHomeBanner.fetchBanners(NewHomeBanner.this);
            }
        });
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.view_new_home_banner, this);
        this.bgLayout = (RelativeLayout) findViewById(ViewIdResources.new_banner_bg);
        ViewGroup.LayoutParams layoutParams = this.bgLayout.getLayoutParams();
        // The background height keeps a 750:262 ratio to screen width; a 1080 px wide screen gives
        // 1080 * 262 / 750 = 377 px after integer division.
        layoutParams.height = (ScreenUtil.getWidth() * 262) / 750;
        this.viewPager = (BannerViewPager) findViewById(ViewIdResources.viewpager);
        this.adapter = new BannerAdapter();
        // The activity is cast to FragmentActivity so the pager can follow its lifecycle, so this
        // view must live in a FragmentActivity. Indicator colours, radii and gap come from
        // resources, and 3000 is passed as the pager interval.
        this.viewPager.setIndicatorSlideMode(4).setIndicatorSliderColor(ContextCompat.getColor(this.activity, ColorRes.half_translucent_white), ContextCompat.getColor(this.activity, ColorRes.app_red_by_120)).setIndicatorSliderRadius(getResources().getDimensionPixelOffset(DimenRes.dp_2), getResources().getDimensionPixelOffset(DimenRes.dp_2)).setIndicatorSliderGap(getResources().getDimensionPixelOffset(DimenRes.dp_3)).setLifecycleRegistry(((FragmentActivity) this.activity).getLifecycle()).setAdapter(this.adapter).setInterval(3000);
        // The view is shown only once renderBanners gets a non-empty list.
        setVisibility(View.GONE);
    }

    public static RelativeLayout getBgLayout(NewHomeBanner banner) {
        return banner.bgLayout;
    }

    public final void renderBanners(final List<BannerV1> banners) {
        // Nothing is rendered once the activity is gone or finishing. Posting to the UI thread is
        // needed because both callers here run on background threads. A null or empty list leaves
        // the view as it is, still hidden if nothing has been shown yet.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("banner-test", "initViewsInUIThread  @" + this);
                    if (banners != null && banners.size() > 0) {
                        NewHomeBanner.this.setVisibility(View.VISIBLE);
                        NewHomeBanner.applyBackground(NewHomeBanner.this, banners.get(0).background);
                        NewHomeBanner.getViewPager(NewHomeBanner.this).create(banners);
                    }
                }
            });
        }
    }

    // Returns true when called again within intervalMs of the last accepted call.
    public final synchronized boolean isThrottled(int intervalMs) {
        boolean throttled = true;
        synchronized (this) {
            long now = System.currentTimeMillis();
            // Passes when the clock has not moved past lastRequestTime or at least intervalMs have
            // elapsed. With intervalMs 1000 and lastRequestTime 5000, a call at 5600 is throttled,
            // while one at 6000 passes and moves lastRequestTime to 6000.
            if (now - this.lastRequestTime <= 0 || now - this.lastRequestTime >= ((long) intervalMs)) {
                this.lastRequestTime = now;
                throttled = false;
            }
        }
        return throttled;
    }

    public final List<BannerV1> parseBannerJson(String response) {
        List<BannerV1> items = new ArrayList<>();
        // Nothing cached yet (an empty string) gives no banners.
        if (StringUtil.isEmptyString(response)) {
            return items;
        }
        // Expects a JSON object whose "data" member holds the banner array as a string; a response
        // without "data", or with an empty one, yields an empty list.
        if (new JsonObjectWrapper(response).has("data")) {
            String bannersStr = new JsonObjectWrapper(response).getString("data");
            if (!StringUtil.isEmptyString(bannersStr)) {
                return ModelParser.parseList(bannersStr, BannerV1.class);
            }
        }
        return items;
    }

    public void refresh() {
        postFetch();
    }

    /**
     * The single query parameter, location=1, added to the banner request.
     */
    public static RequestParams getHomeBannerDataV2Params() {
        RequestParams params = new RequestParams();
        params.put("location", 1);
        return params;
    }
}
