/*
 * Chooses which web-view activity an H5 page opens in and then starts it. It also exposes two
 * pass-through builders for the result strings sent back to a page. Both invokeToH5 overloads go
 * through addIntentClass, which fills in the caller's own Intent and returns it; the overloads
 * then start it either plainly or for a result. A URL that starts with the "shop_detail" H5 prefix
 * overrides whatever type is passed.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;

import unnamed.MoreMenuConfig;
import unnamed.PreferenceUtil;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;

public class H5InteractionUtil {
    public static final int H5_TYPE_DEAL_DETAIL = 1;
    public static final int H5_TYPE_DEAL_COMMON = 2;
    public static final int H5_TYPE_COMMON = 3;

    public static final String TAG = "H5InteractionUtil";

    /**
     * This method and the next delegate to the class of the same simple name in another package,
     * passing their arguments through unchanged.
     */
    public static String getContactDataToH5(Boolean isResult, String contactNumber) {
        return unnamed.H5InteractionUtil.buildPhoneResult(isResult, contactNumber);
    }

    public static String getScanResutReturnToH5(Boolean isResult, String message) {
        return unnamed.H5InteractionUtil.buildStatusResult(isResult, message);
    }

    /***
     * 唤起webView页面
     */
    public static void invokeToH5(Activity activity, String url, Intent intent, int type) {
        Intent appInstent = addIntentClass(activity, url, intent, type);
        activity.startActivity(appInstent);
    }

    public static void invokeToH5(Activity activity, String url, Intent intent, int type, int requestCode) {
        Intent appInstent = addIntentClass(activity, url, intent, type);
        activity.startActivityForResult(appInstent, requestCode);
    }

    /**
     * The passed Intent is changed in place and returned rather than copied, so extras the caller
     * already put on it are kept. Example: type 2 with a non-shop URL selects
     * DealCommonWebViewActivity6_w3, while type 2 with a shop_detail URL selects
     * DealDetailWebViewActivity6_w3 and sets is_to_shop_detail. Any type other than 1, 2 or 3
     * falls back to CommonWebViewActivity5_W2.
     */
    public static Intent addIntentClass(Activity activity, String url, Intent intent, int type) {
        // The null-or-empty check comes first so startsWith is never called on a null URL.
        if (!CommonUtils2.isEmptyOrNull(url) && url.startsWith(CommonUtils2.getH5UrlByKey("shop_detail"))) {
            intent.setClass(activity, DealDetailWebViewActivity6_w3.class);
            intent.putExtra("is_to_shop_detail", true);
        } else {
            switch (type) {
                case H5_TYPE_DEAL_DETAIL://活动详情
                    intent.setClass(activity, DealDetailWebViewActivity6_w3.class);
                    break;
                case H5_TYPE_DEAL_COMMON://常用
                    intent.setClass(activity, DealCommonWebViewActivity6_w3.class);
                    break;
                case H5_TYPE_COMMON://常用
                    intent.setClass(activity, CommonWebViewActivity5_W2.class);
                    break;
                default:
                    intent.setClass(activity, CommonWebViewActivity5_W2.class);
                    break;
            }
        }

        // With no URL, no more-menu key is added and the stored last position value is left as it
        // was.
        if (!CommonUtils2.isEmptyOrNull(url)) {
            intent.putExtra("webview_more_layout_show_key", MoreMenuConfig.findUrlKey(url));
            PreferenceUtil.put("webview_more_layout_dadian_last_pos_value", PosTypeUtil.getCurrentPosValue());
        }
        return intent;
    }
}
