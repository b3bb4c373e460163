package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * Opens the pages the group-buy screens link to: any link (app scheme or web address) through
 * SchemeHelper, a titled web page through the web scheme, and a group-buy product natively or,
 * when it is not a normal product or its native page is off for it, as its web page.
 */
public class PageRouter {

    public static void openUrl(Context context, String url) {
        SchemeHelper.startFromAllScheme(context, url);
    }

    public static void openWeb(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWap(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebView(Context context, String url) {
        openUrl(context, url);
    }

    public static void openRecommendDeal(Context context, String url) {
        openUrl(context, url);
    }

    /** A deal's page by its id. */
    public static void openDealById(Context context, String dealId) {
        openUrl(context, "zhe800://m.zhe800.com/deal/detail?deal_id=" + dealId);
    }

    public static void openDeal(Context context, Deal deal) {
        openDealById(context, deal.id);
    }

    /** A web page with the given title; requestCode -1 asks for no result. */
    public static void openWebPage(Context context, String url, String title, int requestCode) {
        WebSchemeLauncher.openWebPage(context, title, url);
    }

    public static void openProduct(Context context, String zid, String dealId, boolean isNormal, String detailUrl) {
        if (isNormal && !ClickedItems.items.containsKey(zid)) {
            openUrl(context, "zhe800://m.zhe800.com/mid/pina/detail?zid=" + zid + "&deal_id=" + dealId);
        } else {
            openUrl(context, detailUrl);
        }
    }
}
