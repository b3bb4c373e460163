/*
 * Routes a tap on a deal item to the right screen and records analytics for it. Callers fill the
 * shared singleton through the chaining setters, then call jumpToDeal or jumpToScheme. Both read
 * those fields, drop taps that come within 500 ms of the last accepted one, and open a scheme or
 * third-party link. On the main path they also report an exposure-click or a plain click. Fields
 * are overwritten on the one instance and never cleared, so each jump relies on the setters called
 * before it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.kepler.JumpJdDialogActivity;
import com.fenlezo.zhe800.framework.kepler.JumpPddDialogActivity;

import java.net.URLEncoder;

public class DealJumpHelper {

    public static long lastClickTime;
    public SimpleDeal deal;
    public Context context;
    public ExposePageInfo exposeInfo;
    public int position;
    public boolean similar;
    /**
     * Volatile so that the double-checked locking in getInstance, which rechecks under the lock,
     * publishes a fully built instance to other threads.
     */
    public static volatile DealJumpHelper instance = null;

    public static DealJumpHelper getInstance() {
        if (instance == null) {
            synchronized (DealJumpHelper.class) {
                if (instance == null) {
                    instance = new DealJumpHelper();
                }
            }
        }
        return instance;
    }

    // The click time is only recorded when the click is not rejected as too fast.
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: with the last accepted tap at 1000 ms, a tap at 1300 gives 300 and is dropped,
        // while one at 1600 gives 600, is accepted and stored. The first tap is measured from 0
        // and accepted, and a zero or negative gap is accepted too.
        if (time - lastClickTime > 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public DealJumpHelper() {

    }

    /**
     * 曝光展示埋点
     */
    public final void reportExpose(ExposePageInfo exposePageInfo, SimpleDeal dealItem, String moduleName, String adResult, int position) {
        // Mutates the caller's exposePageInfo with the deal's ids and module name. The position is
        // sent one-based: int addition runs before string concatenation, so position 0 becomes
        // "1".
        Tao800Application.pendingCount++;
        PreferenceUtil.putString("module_name", moduleName);
        exposePageInfo.static_key_id = dealItem.static_key_id;
        exposePageInfo.item_attribute_id = dealItem.item_attribute_id;
        exposePageInfo.modelname = moduleName;
        ExposeTracker2.trackExposeClick(exposePageInfo, moduleName, position + 1 + "", dealItem.id, "1", adResult);
    }

    /**
     * 点击跳转埋点
     */
    public final void reportClick(String dealId, String moduleName, String adResult, int position) {
        ExposeTracker2.trackClick(moduleName, position + 1 + "", dealId, "1", adResult);
    }

    /**
     * jump to deal
     */
    public void jumpToDeal(String moduleName, String adResult) {
        // Rapid taps and a missing deal return without tracking, as do all the third-party
        // branches below.
        if (isFastClick()) {
            return;
        }
        if (deal == null) {
            return;
        }
        // A helper marked similar whose deal reports CPS finished opens the similar-items page for
        // the deal id instead.
        if (similar && deal.isCpsFinished()) {
            String url = "zhe800://m.zhe800.com/mid/deal/similar?id=" + deal.id + "&status=similarGone";
            SchemeHelper.startFromAllScheme(context, url, new Intent());
            return;
        }
        // Type 9 always returns here. An empty jump_3rd_url does nothing; if
        // ListUtil.isTaobaoInstalled reports the app missing, a toast is shown; otherwise
        // openBaichuanUrl opens the URL.
        if (deal.deal != null && deal.deal.type == 9) {
            if (!TextUtils.isEmpty(deal.jump_3rd_url)) {
                if (!ListUtil.isTaobaoInstalled(Application.getAppContext())) {
                    ToastUtil2.showToastIfAttached(context, "请先下载淘宝APP");
                } else {
                    if (!StringUtil.isEmptyString(deal.jump_3rd_url)) {
                        SchemeHelper.openBaichuanUrl(this.context, deal.jump_3rd_url);
                    }
                }
            }
            return;
        }

        // Type 7: a "convert:" URL goes to JumpJdDialogActivity, and any other non-empty one goes
        // to UrlOpener.
        if (deal.deal != null && deal.deal.type == 7) {
            if (!TextUtils.isEmpty(deal.jump_3rd_url)) {
                if (deal.jump_3rd_url.startsWith("convert:")) {
                    JumpJdDialogActivity.start(context, deal.jump_3rd_url);
                } else {
                    UrlOpener.open(context, deal.jump_3rd_url);
                }
            }
            return;
        }

        // Type 8 acts only on a "convert:" URL, passing search_id along; other URLs are ignored,
        // but the method still returns.
        if (deal.deal != null && deal.deal.type == 8) {
            if (!TextUtils.isEmpty(deal.jump_3rd_url)) {
                if (deal.jump_3rd_url.startsWith("convert:")) {
                    JumpPddDialogActivity.start(context, deal.jump_3rd_url, deal.search_id);
                }
            }
            return;
        }

        // Leaves only when jump_3rd_url is set; otherwise type 6 falls to the next block and type
        // 3 reaches the generic path.
        if (deal.deal != null && (deal.deal.type == 3 || deal.deal.type == 6)) {
            if (!TextUtils.isEmpty(deal.jump_3rd_url)) {
                SchemeHelper.openBaichuanUrl(this.context, deal.jump_3rd_url);
                return;
            }
        }

        // cpc_type 1 maps to shop_type 0 and cpc_type 2 maps to 1; any other value keeps the Deal
        // default. out_url becomes wap_url only when non-empty.
        if (deal.deal != null && 6 == deal.deal.type) {
            Intent intent = new Intent();
            Deal dealModel = new Deal();
            dealModel.id = deal.id;
            dealModel.shop_type_as_kujia = deal.deal.type;
            if (!TextUtils.isEmpty(deal.deal.out_url))
                dealModel.wap_url = deal.deal.out_url;

            int cpc_type = deal.deal.cpc_type;
            if (cpc_type == 1) {
                dealModel.shop_type = 0;
            } else if (cpc_type == 2) {
                dealModel.shop_type = 1;
            }
            intent.putExtra("deal", dealModel);
            com.fenlezo.zhe800.framework.util.TaoBaoCookie cookieStr = DomainRuleManager.getInstance().getCookie();
            intent.putExtra("taobaocookie", cookieStr);
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/deal/taobao", intent);
            return;
        }

        // Tests goods_type rather than type, so any deal not already routed above can match; an
        // empty out_url falls through.
        if (deal.deal != null && 9 == deal.deal.goods_type) {
            if (!TextUtils.isEmpty(deal.deal.out_url)) {
                SchemeHelper.startFromAllScheme(context,deal.deal.out_url);
                return;
            }
        }

        // Writes back into the deal object, so the filled scheme_url persists for later jumps with
        // the same deal.
        if (deal.deal != null && TextUtils.isEmpty(deal.scheme_url)) {
            deal.scheme_url = deal.deal.out_url;
        }

        // Exposure parameters are added before the image parameter; without exposure info, only
        // the image parameter is added.
        if (exposeInfo != null) {
            SchemeHelper.startFromAllScheme(context, appendImageParam(CommonUtils2.appendExposeParams(deal.scheme_url, "", exposeInfo.exposeVersion, exposeInfo.refer, position + "", deal.static_key_id, deal.item_attribute_id)));
            reportExpose(exposeInfo, deal, moduleName, adResult, position);
        } else {
            SchemeHelper.startFromAllScheme(context, appendImageParam(deal.scheme_url));
            reportClick(deal.id, moduleName, adResult, position);
        }
    }

    /**
     * jump to scheme
     */
    public void jumpToScheme(String scheme, String moduleName, String adResult) {
        if (isFastClick()) {
            return;
        }
        // The exposure path needs both exposure info and a deal. Otherwise the scheme opens as
        // given, with no image parameter, and a click is reported only when a deal is set.
        if (exposeInfo != null && deal != null) {
            SchemeHelper.startFromAllScheme(context, CommonUtils2.appendExposeParams(scheme, "", exposeInfo.exposeVersion, exposeInfo.refer, position + "", deal.static_key_id, deal.item_attribute_id));
            reportExpose(exposeInfo, deal, moduleName, adResult, position);
        } else {
            SchemeHelper.startFromAllScheme(context, scheme);
            if (deal != null) {
                reportClick(deal.id, moduleName, adResult, position);
            }
        }
    }

    /**
     * 拼接图片参数
     */
    public final String appendImageParam(String schemeStr) {
        // Reads deal.image_url, so a deal must be set before this is called. Empty schemes, empty
        // image URLs and schemes without one of the two detail prefixes come back unchanged, and
        // so does the original when encoding fails.
        if (TextUtils.isEmpty(schemeStr)) {
            return schemeStr;
        }

        if (TextUtils.isEmpty(deal.image_url)) {
            return schemeStr;
        }

        if (!schemeStr.startsWith("zhe800://m.zhe800.com/mid/zdetail") && !schemeStr.startsWith("zhe800://m.zhe800.com/deal/detail")) {
            return schemeStr;
        }

        StringBuilder builder = new StringBuilder(schemeStr);
        // A scheme like detail?id=5 gets "&", one ending in "?" gets nothing, and one without "?"
        // gets "?". The UTF-8 URL-encoded image URL is appended after the separator.
        if (schemeStr.indexOf("?") > -1) {
            if (!schemeStr.endsWith("?")) {
                builder.append("&");
            }
        } else {
            builder.append("?");
        }
        try {
            builder.append("list_image_to_native_detail_android").append("=").append(URLEncoder.encode(deal.image_url, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return schemeStr;
        }

        return builder.toString();
    }

    /**
     * Setters return this so they chain, for example
     * getInstance().setContext(c).setDeal(d).setPosition(0).
     */
    public DealJumpHelper setContext(Context context) {
        this.context = context;
        return this;
    }

    public DealJumpHelper setPosition(int position) {
        this.position = position;
        return this;
    }

    public DealJumpHelper setExposeInfo(ExposePageInfo exposeInfo) {
        this.exposeInfo = exposeInfo;
        return this;
    }

    public DealJumpHelper setSimilar(boolean similar) {
        this.similar = similar;
        return this;
    }

    public DealJumpHelper setDeal(SimpleDeal deal) {
        this.deal = deal;
        return this;
    }
}
