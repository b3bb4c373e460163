/*
 * Turns a deal into a route string for SchemeHelper.startFromAllScheme: either the fixed detail
 * route with a zid query, or the deal's own detail_url. The static navigate and openNativeDetail
 * both end in openDeal(Context, String). openDeal(LbDeal) uses the context field instead, so it
 * only works on an instance built with a Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

/**
 * Opens a deal's detail page through the zdetail route (native detail), or through the deal's own
 * detail link when the deal carries one.
 */
public class DealNavigator {
    public static final String DETAIL_SCHEME = "zhe800://m.zhe800.com/mid/zdetail";

    public static final DealNavigator INSTANCE = new DealNavigator();
    /**
     * Same object as INSTANCE; its context stays null, so openDeal(LbDeal) called on it returns
     * without navigating.
     */
    public static final DealNavigator instance = INSTANCE;

    public Context context;

    public DealNavigator() {
    }

    public DealNavigator(Context context) {
        this.context = context;
    }

    public static void navigate(Context context, String zid) {
        INSTANCE.openDeal(context, zid);
    }

    public void openNativeDetail(Activity activity, String zid) {
        openDeal(activity, zid);
    }

    public void openDeal(Context context, String zid) {
        if (context == null || TextUtils.isEmpty(zid)) {
            return;
        }
        SchemeHelper.startFromAllScheme(context, DETAIL_SCHEME + "?zid=" + zid);
    }

    public void openDeal(LbDeal deal) {
        if (context == null || deal == null) {
            return;
        }
        // detail_url wins over zid; a deal with neither opens nothing.
        if (!TextUtils.isEmpty(deal.detail_url)) {
            SchemeHelper.startFromAllScheme(context, deal.detail_url);
        } else if (!TextUtils.isEmpty(deal.zid)) {
            // For zid "a1" and id 7 this yields DETAIL_SCHEME + "?zid=a1&dealid=7".
            SchemeHelper.startFromAllScheme(context, DETAIL_SCHEME + "?zid=" + deal.zid + "&dealid=" + deal.id);
        }
    }
}
