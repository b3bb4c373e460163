/*
 * Resolves a target URL and banner id from one of several banner models when built or through
 * setBanner. Each model picks its target differently. onClick records the click with the analytics
 * key and source, then opens the target through SchemeHelper. buildIntent instead returns an
 * intent that carries the key and source as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.deskWidget.DeskBanner;
import com.fenlezo.tao800.share.activities.SplashActivity;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeInterceptor;
import com.fenlezo.zhe800.framework.models.Banner;

/**
 * Opens a banner's target (an in-app scheme or a web page) when it is clicked, and records the
 * click with the banner's analytics key and where it was shown.
 */
public class BannerClickListener implements View.OnClickListener {

    private Activity activity;
    private String target;
    private String bannerId;
    private String analsKey = "";
    private int sourceFrom;

    public BannerClickListener(Activity activity, BannerV1 banner, String analsKey, int sourceFrom) {
        this.activity = activity;
        // If banner is null, target stays null and later clicks do nothing.
        setBanner(banner);
        this.analsKey = analsKey;
        this.sourceFrom = sourceFrom;
    }

    public BannerClickListener(Activity activity, Banner banner, String analsKey, int sourceFrom) {
        this.activity = activity;
        if (banner != null) {
            // value is used only when it looks like a URI with "://". Otherwise the target is
            // wapUrl, so a value of "abc" falls back to the web page.
            this.target = banner.value == null || !banner.value.contains("://") ? banner.wapUrl : banner.value;
            this.bannerId = banner.id;
        }
        this.analsKey = analsKey;
        this.sourceFrom = sourceFrom;
    }

    public BannerClickListener(Activity activity, Banner banner) {
        this(activity, banner, "", 0);
    }

    /** A desk-widget banner of the app side; opened from the widget, so no activity. */
    public BannerClickListener(com.fenlezo.tao800.deskWidget.DeskBanner banner, String analsKey, int sourceFrom) {
        // Delegates with a null activity, so onClick falls back to the clicked view's context.
        this((Activity) null, (Banner) banner, analsKey, sourceFrom);
    }

    public BannerClickListener(DeskBanner banner, String analsKey, int sourceFrom) {
        if (banner != null) {
            // Here any non-empty value wins, with no "://" check, and the activity stays null.
            this.target = TextUtils.isEmpty(banner.value) ? banner.wapUrl : banner.value;
            this.bannerId = banner.id;
        }
        this.analsKey = analsKey;
        this.sourceFrom = sourceFrom;
    }

    public void setBanner(BannerV1 banner) {
        if (banner != null) {
            // new_data is preferred; data is used only when new_data is empty.
            this.target = TextUtils.isEmpty(banner.new_data) ? banner.data : banner.new_data;
            this.bannerId = banner.id;
        }
    }

    public void setAnalsKey(String analsKey) {
        this.analsKey = analsKey;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /** An intent of this app that opens the banner's target through the router, or the app without one. */
    public Intent buildIntent(Context context) {
        // Without a target the intent just starts SplashActivity. Otherwise it is an ACTION_VIEW
        // of the target, sent explicitly to SchemeInterceptor by setClass.
        Intent intent = TextUtils.isEmpty(target) ? new Intent(context, SplashActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setClass(context, SchemeInterceptor.class);
        intent.putExtra("banner_anals_key", analsKey);
        intent.putExtra("banner_source_from", sourceFrom);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // With no target the click is neither tracked nor followed.
        if (TextUtils.isEmpty(target)) return;
        ExposeTracker2.track("banner", analsKey, bannerId, String.valueOf(sourceFrom));
        // Several constructors leave activity null, so the view's own context is the fallback.
        Context context = activity != null ? activity : v.getContext();
        SchemeHelper.startFromAllScheme(context, target);
    }
}
