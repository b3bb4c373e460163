/*
 * Handles taps on a startup banner described by a Startinfo. onClick picks a destination from
 * startinfo.type, applies a fade transition, logs an analytics event and an exposure record, then
 * hands over to the TrackedClickListener superclass. openWithVisitType records an exposure and
 * calls the superclass without navigating. Both paths set visitType and modelIndex before calling
 * super.onClick, so the overridden getters report values that match that call. The static helpers
 * serve group-buy lists: they open a banner's or group's link, or record a group's exposure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.Startinfo;

public class BannerClickHandler extends TrackedClickListener {
    public Context context;
    public Startinfo startinfo;
    public String visitType;
    public String modelIndex;

    /**
     * Starts with the defaults that a plain banner tap uses. A null startup registers a null
     * static key under "home".
     */
    public BannerClickHandler(Context context, Startinfo startup) {
        visitType = "page_exchange";
        modelIndex = "1";
        this.context = context;
        startinfo = startup;
        StatisticContext.registerStaticKey(startup == null ? null : startup.static_key, "home");
    }

    /**
     * Exposure-only entry. It marks the module index as "2" and passes a null view to the
     * superclass, and no screen is opened.
     */
    public void openWithVisitType(String visitType) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "home";
        bean.posValue = "home";
        bean.modelItemIndex = "1";
        bean.modelIndex = "2";
        bean.modelname = "datu";
        // startinfo must be non-null here and in every method below that reads it.
        bean.modelId = startinfo.id;
        bean.sourcetype = "";
        bean.static_key_id = startinfo.static_key_id;
        bean.item_attribute_id = startinfo.item_attribute_id;
        bean.visit_type = visitType;
        ExposeManager.reportSafely(bean);
        // These fields are set before super.onClick so that getVisitType and getModelIndex return
        // this call's values.
        this.visitType = visitType;
        modelIndex = "2";
        super.onClick(null);
    }

    @Override
    public String getModelIndex() {
        return modelIndex;
    }

    @Override
    public String getStaticKey() {
        return startinfo.static_key;
    }

    @Override
    public String getVisitType() {
        return visitType;
    }

    @Override
    public void onClick(View view) {
        // Types 0, 1 and 17 open the web view, 5 opens a fixed scheme link, 6 and 7 open
        // MainActivity with (3, 1) and (3, 0), 9 and any unlisted type open MainActivity, 51
        // builds a brand link, and 65 and 88 open wapUrl as a full scheme. Types 3 and 4 only show
        // a toast.
        switch (startinfo.type) {
            case 0:
            case 1:
                CommonWebViewActivity5_W2.invoke(context, CommonUtils2.appendTrackingParamsWithRefer(startinfo.wapUrl, "startup"), startinfo.title, true);
                break;

            case 3:
                Toast.makeText(context, "\u5BA2\u6237\u7AEF\u79EF\u5206\u5546\u57CE\u5DF2\u7ECF\u79FB\u9664", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                Toast.makeText(context, "\u5BA2\u6237\u7AEF\u79EF\u5206\u5546\u57CE\u5DF2\u7ECF\u79FB\u9664", Toast.LENGTH_SHORT).show();
                break;

            case 5:
                SchemeHelper.startFromAllScheme(context, "https://hd.shop.example/j/control/get/money/get_cash_checkin?static_key_id=%7B%22activityid%22%3A%22%22%2C%22operationid%22%3A126345%2C%22operationtype%22%3A%22t%22%7D");
                break;

            case 6:
                // The Activity cast means context must be an Activity for these cases and for the
                // transition after the switch.
                MainActivity.invoke((Activity)context, 3, 1);
                break;

            case 7:
                MainActivity.invoke((Activity)context, 3, 0);
                break;

            case 9:
                MainActivity.invoke((Activity) context);
                break;

            case 10:
                // no navigation for this type
                break;

            case 17:
                CommonWebViewActivity5_W2.invoke(context, CommonUtils2.appendTrackingParamsWithRefer(startinfo.wapUrl, "startup"), startinfo.title, true);
                break;

            case 51:
                // For this type wapUrl holds a brand id, not a URL. It is appended as the brand_id
                // value, followed by an empty source parameter.
                String url = "shop://m.shop.example/deal/brand/detail?brand_id="+this.startinfo.wapUrl+"&source=";
                SchemeHelper.startFromAllScheme(context, url);
                break;

            case 65:
                SchemeHelper.startFromAllScheme(context, startinfo.wapUrl);
                break;

            case 88:
                SchemeHelper.startFromAllScheme(context, startinfo.wapUrl);
                break;
            default:
                MainActivity.invoke((Activity)context);
                break;
        }
        ((Activity)context).overridePendingTransition(android.R.anim.fade_in, R.anim.anim_splash_fade_out);
        // For example, an id of "7" gives "d:7,s:1,t:2,u:" followed by the user tracking info.
        Analytics.onEvent(context, "b", (new StringBuilder()).append("d:").append(startinfo.id).append(",s:").append(1).append(",t:").append(2).append(",u:").append(CommonUtils2.getUserTrackingInfo()).toString());
        ExposeBean bean = new ExposeBean();
        bean.posType = "home";
        bean.posValue = "home";
        bean.modelItemIndex = "1";
        bean.modelIndex = "1";
        bean.modelname = "datu";
        bean.modelId = startinfo.id;
        // Unlike openWithVisitType, a real tap reports module index "1", source type "type:banner"
        // and a fixed "page_exchange" visit type.
        bean.sourcetype = "type:banner";
        bean.static_key_id = startinfo.static_key_id;
        bean.item_attribute_id = startinfo.item_attribute_id;
        bean.visit_type = "page_exchange";
        ExposeManager.reportSafely(bean);
        // These reset the fields to the tap values, so an earlier openWithVisitType cannot change
        // what the getters report for this click.
        visitType = "page_exchange";
        modelIndex = "1";
        super.onClick(view);
    }

    @Override
    public String getModelItemIndex() {
        return "1";
    }

    @Override
    public String getModelName() {
        return "datu";
    }

    /** A group-buy list's banner: opens its link. */
    public static void handleBanner(Context context, com.fenlezo.zhe800.pintuan.model.PinBanner banner, int position) {
        // A null banner, or a null or empty link, does nothing.
        if (banner != null && banner.link != null && !banner.link.isEmpty()) {
            SchemeHelper.startFromAllScheme(context, banner.link);
        }
    }

    /** A group-buy list's group: opens its link. */
    public static void handleGroup(Context context, com.fenlezo.zhe800.pintuan.model.Group group, int position) {
        // A null group, or a null or empty url, does nothing.
        if (group != null && group.url != null && !group.url.isEmpty()) {
            SchemeHelper.startFromAllScheme(context, group.url);
        }
    }

    /** A group-buy list's group came into view: its exposure. */
    public static void handleGroupShow(Context context, com.fenlezo.zhe800.pintuan.model.Group group) {
        // A null group records no exposure. Otherwise the numeric group_id becomes the exposure's
        // model id string.
        if (group == null) return;
        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.modelname = "group";
        bean.modelId = String.valueOf(group.group_id);
        ExposeTracker.trackExpose(bean);
    }
}
