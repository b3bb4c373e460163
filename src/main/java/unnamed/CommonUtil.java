package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/** Helpers of the deal-detail jump and brand pages. */
public class CommonUtil {

    public static boolean isEmpty(String s) { return ToastUtil.isEmpty(s); }
    public static void showToast(Context context, String message) { ToastUtil.show(context, message); }
    public static String getImageType() { return ToastUtil.getImageType(); }
    public static Activity getActivity(Context context) { return ListUtil.getActivity(context); }
    public static String getSchoolCode() { return ToastUtil.getSchoolCode(); }
    public static String getNetworkState() { return CommonUtils2.getNetworkType(); }

    /** Goods types the native detail page shows: ordinary goods ("" or "0") and Tmall goods ("1"). */
    public static boolean checkGoodsType(String goodsType) {
        return TextUtils.isEmpty(goodsType) || "0".equals(goodsType) || "1".equals(goodsType);
    }

    /** Opens the share panel for the share info. */
    public static void shareUrl(ShareInfo info, Context context) {
        new ShareDialog2(context, null, info, info.shareType, info.shareMethodIds()).show();
    }
    public static String getH5UrlByKey(String key) { return CommonUtils2.getH5UrlByKey(key); }
}
