/*
 * Routes in-app links and web URLs to screens. startFromAllScheme is the entry point: it rewrites
 * a few links, sends http and https URLs to a web view screen, and passes links in the app's own
 * scheme to dispatchScheme. dispatchScheme either handles a path itself (reflective screen
 * starters, shop pages, WeChat mini programs, external apps) or looks the query-free path up in
 * schemeRoutes and starts the mapped class through launchIntent. launchIntent sends login-gated
 * screens to the login screen, carrying the original intent as an extra. Query parameters of
 * routed links also update shared state: channel fields in ExtParamHolder and a back link on the
 * Application.
 */
package com.fenlezo.zhe800.common.share.utils.scheme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.taobao.TaobaoUtils;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExtParamHolder;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.CommonUtils2;
import unnamed.LoginConfig;
import unnamed.MoreMenuConfig;
import unnamed.PreferenceUtil;
import unnamed.SchemeUrlBuilder;
import unnamed.SignRewardHelper;
import unnamed.StaticKeyHolder;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.TimeUtil;
import unnamed.UrlOpener;
import unnamed.UrlParamUtils;

public class SchemeHelper {

    /**
     * Route table keyed by scheme plus host plus path, with no query string, so lookups must strip
     * everything from the first "?" first, as findRoute does. It is filled once during class
     * initialization and read by findRoute, dispatchScheme and isSchemeSupported.
     */
    public static final HashMap<String, SchemeTarget> schemeRoutes = new HashMap<>();

    static {
        // Each SchemeTarget constructor calls Class.forName on its class name, so building this
        // table loads every named screen class when SchemeHelper is first used. A name that fails
        // to load still keeps its string for launchIntent's setClassName fallback.
        schemeRoutes.put("zhe800://m.zhe800.com/c/web",
                new SchemeTarget(4, "com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2"));
        // Entries with a null class name have no generic launch; dispatchScheme must have a
        // dedicated branch for each of them, or it only logs and still reports the link as
        // handled.
        schemeRoutes.put("zhe800://m.zhe800.com/mid/zdetail",
                new SchemeTarget(5, null));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/detail",
                new SchemeTarget(-1, null));
        schemeRoutes.put("zhe800://m.zhe800.com/h5/web",
                new SchemeTarget(17, "com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3"));
        schemeRoutes.put("zhe800://m.zhe800.com/checkin",
                new SchemeTarget(21, "com.fenlezo.zhe800.sign.activity.NewSignActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/dailyten",
                new SchemeTarget(22, "com.fenlezo.tao800.share.operations.tendeals.activitys.EverydayTenDealsActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/search",
                new SchemeTarget(53, "com.fenlezo.tao800.search.activitys.SearchResultActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/mcenter",
                new SchemeTarget(63, "com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity", true));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/home",
                new SchemeTarget(65, "com.fenlezo.tao800.bll.MainActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/modifypwd",
                new SchemeTarget(71, "com.fenlezo.tao800.account.activities.UserRePwdActivity_v2", true));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/modifyphone",
                new SchemeTarget(72, "com.fenlezo.zhe800.user.activities.UserModificationPhoneActivity", true));
        schemeRoutes.put("zhe800://goto_home",
                new SchemeTarget(-1, "com.fenlezo.tao800.bll.MainActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/im/leavemsg",
                new SchemeTarget(-1, "com.fenlezo.zhe800.im.activitys.IMServiceMessageActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/order_detail",
                new SchemeTarget(77, "com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/order_list",
                new SchemeTarget(78, "com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/setting",
                new SchemeTarget(80, "com.fenlezo.tao800.user.activities.SettingsActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/about",
                new SchemeTarget(81, "com.fenlezo.tao800.user.activities.UserSettingAboutActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/userinfo",
                new SchemeTarget(82, "com.fenlezo.tao800.user.activities.UserAccountActivityV2", true));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/login",
                new SchemeTarget(85, null));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/retrieve_pwd",
                new SchemeTarget(86, "com.fenlezo.zhe800.user.activities.UserRePwdActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/im/service",
                new SchemeTarget(91, "com.fenlezo.zhe800.im.activitys.IMServiceInitActivity", true));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/im/seller",
                new SchemeTarget(92, "com.fenlezo.zhe800.im.activitys.IMSellerChatActivity", true));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/home",
                new SchemeTarget(93, "com.fenlezo.zhe800.user.usermain.UserCenterActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/msgcenter/detaillist",
                new SchemeTarget(100, "com.fenlezo.tao800.msgcenter.activitys.MessageEnteredActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/c/taobaoweb",
                new SchemeTarget(101, "com.fenlezo.tao800.share.webview.DealCommonWebViewNoTaobaoActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/detail/web6",
                new SchemeTarget(188, "com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/taobao/web5",
                new SchemeTarget(189, "com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/common/web6",
                new SchemeTarget(190, "com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3"));

        // Several entries share type -1, so isSchemeSupported(-1) is true whenever any of them
        // exists; type is not a unique key.
        schemeRoutes.put("zhe800://m.zhe800.com/deal/taobao",
                new SchemeTarget(-1, "com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2"));
        schemeRoutes.put("zhe800://m.zhe800.com/deal/detail/noinvoke",
                new SchemeTarget(-1, "com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3"));
        // The mini program, Alipay, Taobao-app and JD-app routes carry no class; they are
        // reachable only through their branches in dispatchScheme.
        schemeRoutes.put("zhe800://m.zhe800.com/wx/miniapp", new SchemeTarget(102, null));
        schemeRoutes.put("zhe800://m.zhe800.com/forward/alipay", new SchemeTarget(103, null));
        schemeRoutes.put("zhe800://m.zhe800.com/forward/tbapp", new SchemeTarget(104, null));
        schemeRoutes.put("zhe800://m.zhe800.com/forward/jdapp", new SchemeTarget(105, null));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/deal/search/middle", new SchemeTarget(106, "com.fenlezo.tao800.search.activitys.SearchPageActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/skip/coudan", new SchemeTarget(1000, "com.fenlezo.zhe800.cart.coudan.mvp.CoudanMainActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/correct", new SchemeTarget(1001, "com.fenlezo.tao800.share.activities.CorrectDealDetailActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/deal/similar", new SchemeTarget(1002, "com.fenlezo.tao800.user.activities.DealSimilarActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/camera/scan", new SchemeTarget(1005, "com.fenlezo.tao800.share.activities.CaptureActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/user/identity", new SchemeTarget(1006, "com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/account/address/edit", new SchemeTarget(1007, "com.fenlezo.zhe800.address.SimpleEditAddressActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/taobao/web", new SchemeTarget(1008, "com.fenlezo.tao800.share.webview.TaoBaoAccountNumberWebActivity5_w2"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/splash", new SchemeTarget(1009, "com.fenlezo.tao800.share.activities.SplashActivity"));
        schemeRoutes.put("zhe800://m.zhe800.com/mid/search/search_page", new SchemeTarget(1014, "com.fenlezo.tao800.search.activitys.SearchPageActivity"));
    }

    /**
     * Prefers the given context when it is an Activity, otherwise falls back to the application's
     * current activity; the result can still be null, and callers check for that before using it.
     */
    public static Activity resolveActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = Application.getInstance().getCurrentActivity();
        }
        return activity;
    }

    /**
     * Strips the query so that "/mid/home?tab=3" finds the "/mid/home" entry (type 65, main
     * screen). A null url throws here, because contains is called on it. Returns null for paths
     * not in the table.
     */
    public static SchemeTarget findRoute(String url) {
        String key = url;
        if (url.contains("?")) {
            // 提取Path, strip queries
            key = url.substring(0, url.indexOf("?"));
        }

        return schemeRoutes.get(key);
    }

    /**
     * One route: a numeric type, the screen class resolved at construction (null if the name was
     * null or failed to load), the raw class name, and whether the user must be logged in first.
     */
    public static final class SchemeTarget {
        public final int type;
        public final Class<?> targetClass;
        public final boolean requiresLogin;
        public final String className;

        public SchemeTarget(int type, String className) {
            this(type, className, false);
        }

        /**
         * Loading failures are printed and swallowed, so a bad class name never stops the static
         * table from being built; targetClass is simply null in that case.
         */
        public SchemeTarget(int type, String className, boolean requiresLogin) {
            Class<?> clazz = null;
            if (className != null) {
                try {
                    clazz = Class.forName(className);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.type = type;
            this.targetClass = clazz;
            this.requiresLogin = requiresLogin;
            this.className = className;
        }

        /**
         * Static accessors that read the public final fields; dispatchScheme uses them instead of
         * direct field access.
         */
        public static Class getTargetClass(SchemeTarget x) {
            return x.targetClass;
        }

        public static String getClassName(SchemeTarget x) {
            return x.className;
        }

        public static boolean needsLogin(SchemeTarget x) {
            return x.requiresLogin;
        }
    }

    /**
     * Starts an intent as given: no target class, no login gate. If the intent has no component
     * and no action, launchIntent gives it ACTION_VIEW, so a link set as its data resolves
     * implicitly.
     */
    public static boolean startIntent(Context context, Intent intent, int requestCode) {
        return launchIntent(context, null, intent, false, requestCode, "");
    }

    /**
     * Target choice runs in order: explicit class, then class name, then implicit ACTION_VIEW.
     * Returns true once a start or a login redirect was issued, and false only when the platform
     * reports no matching activity. Other exceptions are not caught here.
     */
    public static boolean launchIntent(Context context, Class<?> clazz, Intent intent, boolean requiresLogin, int requestCode, String className) {
        try {
            if (clazz != null) {
                intent.setClass(context, clazz);
            } else if (!TextUtils.isEmpty(className)) {
                intent.setClassName(context, className);
            } else {
                if (CommonUtils2.isEmptyOrNull(intent.getAction())) {
                    intent.setAction("android.intent.action.VIEW");
                }
            }

            // The intent is not started here; it rides inside a fresh login intent under
            // "start_intent_after_logined". The requestCode is passed on to the login screen.
            if (requiresLogin && !Tao800Application.isLogin()) {
                // login specified Activity
                Intent params = new Intent();
                params.putExtra("start_intent_after_logined", intent);
                login(context, params, requestCode);
            } else {
                // With an activity available the start goes through startActivityForResult, so
                // requestCode -1 acts like a plain start. Otherwise the raw context starts the
                // intent.
                Activity activity = CommonUtils2.getActivity(context);
                if (activity == null) {
                    context.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as startIntent but with an explicit target class; login is never required on this path.
     */
    public static boolean startIntentWithClass(Context context, Class<?> clazz, Intent intent, int requestCode) {
        return launchIntent(context, clazz, intent, false, requestCode, "");
    }

    /**
     * Does nothing when the "is_user_open" preference is false (the default is true).
     * LoginConfig.loginType 0 picks the native login screen and any other value picks the web view
     * login. A null intent is replaced by an empty one. Class-loading failures are printed and no
     * login starts.
     */
    public static void login(Context context, Intent intent, int requestCode) {
        if (!PreferenceUtil.getBoolean("is_user_open", true)) {
            return;
        }

        try {
            // 登录界面
            Class clazz;
            int mode = LoginConfig.loginType;
            final String LOGIN_ACTIVITY_V3 = "com.fenlezo.zhe800.user.userlogin.view.LoginActivityV3";
            final String LOGIN_WEBVIEW = "com.fenlezo.zhe800.user.login.LoginWebViewActivity";
            if (mode == 0) {
                clazz = Class.forName(LOGIN_ACTIVITY_V3);
            } else {
                clazz = Class.forName(LOGIN_WEBVIEW);
            }

            if (intent == null) {
                intent = new Intent();
            }
            startIntentWithClass(context, clazz, intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overloads: a missing intent becomes null and a missing request code becomes -1.
     */
    public static void login(Context context) {
        login(context, null, -1);
    }

    public static void login(Context context, Intent intent) {
        login(context, intent, -1);
    }

    public static void login(Context context, int requestCode) {
        login(context, null, requestCode);
    }

    // try to open scheme with custom class
    // @return two possible value:
    // true: dispatch is done. false: not handled
    public static boolean dispatchScheme(Context context, String url, Intent params, int requestCode) {
        // The query is stripped only to compare paths; the branches below still parse the full url
        // for its parameters.
        String key = url;
        boolean hasParams = url.contains("?");
        if (hasParams) {
            key = url.substring(0, url.indexOf("?"));
        }
        // 商品详情页为 DealDetailWebViewActivity6_w3
        if ("zhe800://m.zhe800.com/deal/detail/web6".equals(key)) {
            // The detail screen is started through its static invoke method, found by reflection,
            // with the deal JSON and position values read from params extras. The route counts as
            // handled once tried; a reflective failure is printed, not passed to the caller.
            try {
                Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3");
                Method invoke = clazz.getMethod("invoke", Activity.class, String.class, String.class, String.class);
                invoke.invoke(null, context, params.getStringExtra("DEAL_JSON_KEY"),
                        params.getStringExtra("POS_TYPE_KEY"), params.getStringExtra("POS_VALUE_KEY"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }
        if ("zhe800://m.zhe800.com/deal/common/web6".equals(key)) {
            try {
                Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3");
                String url1 = params.getStringExtra("URL_KEY");
                Method invoke = clazz.getMethod("invoke", Activity.class, String.class);
                invoke.invoke(null, context, url1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Same reflective pattern, with six parameters; the cookie extra is cast to TaoBaoCookie,
        // so a different serializable type under that key throws and is printed inside the try.
        if ("zhe800://m.zhe800.com/deal/taobao/web5".equals(key)) {
            try {
                Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2");
                Method invoke = clazz.getMethod("invoke", Activity.class, String.class, String.class, TaoBaoCookie.class, String.class, String.class);
                invoke.invoke(null, context, params.getStringExtra("WEB_TITLE_KEY"),
                        params.getStringExtra("DEAL_JSON_KEY"),
                        (TaoBaoCookie) params.getSerializableExtra("TAOBAO_COOKIE_KEY"),
                        params.getStringExtra("POS_TYPE_KEY"), params.getStringExtra("POS_VALUE_KEY"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }

        // Reads the url, outUrl, title, checkTaobaoLogin and taobaoId query parameters. When
        // outUrl is present it wins over url and is rebuilt with the item id. Returns false only
        // when both are empty.
        if ("zhe800://m.zhe800.com/c/taobaoweb".equals(key)) {
            try {
                final Uri uri = Uri.parse(url);
                String taobao_url = uri.getQueryParameter("url");
                String view_url = uri.getQueryParameter("outUrl");
                String title = uri.getQueryParameter("title");
                String checkTaobaoLoginStr = uri.getQueryParameter("checkTaobaoLogin");
                String taobaoId = uri.getQueryParameter("taobaoId");
                // Only the exact string "1" turns the login check on; "true" or "01" leave it off.
                final boolean checkTaobaoLogin = "1".equals(checkTaobaoLoginStr) ? true : false;
                // A missing taobaoId is taken from the item id parsed out of the shared static
                // key.
                if (TextUtils.isEmpty(taobaoId)) {
                    taobaoId = UrlParamUtils.parseItemId(StaticKeyHolder.getInstance().staticKey);
                }
                if (!TextUtils.isEmpty(view_url)) {
                    taobao_url = CommonUtils2.buildUrlWithParams(view_url, taobaoId, "");
                } else if (TextUtils.isEmpty(taobao_url)) {
                    return false;
                }
                openCommonWebView(context, taobao_url, title, checkTaobaoLogin, new Intent(), -1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }

        // When native order lists are off and the configured H5 order-list URL is not this scheme
        // itself, the link is redirected to that H5 page. If the H5 URL equals the scheme, the
        // code falls through to the table route to avoid opening itself again.
        if ("zhe800://m.zhe800.com/mid/order_list".equals(key)) {
            if (!Tao800Application.nativeOrderList) {
                if (!TextUtils.equals("zhe800://m.zhe800.com/mid/order_list", CommonUtils2.getH5UrlByKey("order_list"))) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("order_type");
                    // For order_type=2 this produces the H5 URL with common parameters, followed
                    // by "&index=2&p_refer=user"; a missing order_type yields "index=null".
                    String orderUrl = String.format("%s&index=%s&p_refer=user", CommonUtils2.appendCommonParams(CommonUtils2.getH5UrlByKey("order_list")), type);
                    startFromAllScheme(context, orderUrl);
                    return true;
                }
            }
        }

        // Generic table path. Routes with a class or class name are launched directly; class-less
        // routes fall to the dedicated branches below.
        SchemeTarget schemeClass = findRoute(key);
        if (schemeClass != null) {
            if ((SchemeTarget.getTargetClass(schemeClass) != null) || !TextUtils.isEmpty(SchemeTarget.getClassName(schemeClass))) {
                // For the two web routes the inner url parameter is tried first as a Taobao-native
                // jump, then as a shop page; only if neither takes it is the web view class
                // launched with params.
                if (url.startsWith("zhe800://m.zhe800.com/c/web")
                        || url.startsWith("zhe800://m.zhe800.com/h5/web")) {
                    Uri uri = Uri.parse(url);
                    String url_temp = uri.getQueryParameter("url");
                    if (gotoTaobaoNative(context, url_temp)) {
                        return true;
                    } else if (openShopDetail(context, url_temp, params, requestCode)) {
                        return true;
                    }
                }
                // The result of launchIntent is ignored; once a route has a class the link is
                // reported as handled even if no activity was found.
                launchIntent(context, SchemeTarget.getTargetClass(schemeClass), params, SchemeTarget.needsLogin(schemeClass), requestCode, SchemeTarget.getClassName(schemeClass));
                return true;
            }
            // Reached only for class-less detail routes. startsWith also matches longer paths such
            // as "/deal/detail/web6", but those carry class names and are handled earlier.
            if (url.startsWith("zhe800://m.zhe800.com/mid/zdetail") ||
                    url.startsWith("zhe800://m.zhe800.com/deal/detail")) {
                final Uri uri = Uri.parse(url);
                String goods_type = null;
                try {
                    goods_type = Uri.parse(url).getQueryParameter("goods_type");
                    // goods_type "30" opens the link's url parameter in the Taobao flow instead of
                    // the detail screen. It is handled even when no activity or url is available.
                    if ("30".equals(goods_type)) {
                        if (!TextUtils.isEmpty(url)) {
                            Activity activity = resolveActivity(context);
                            String taobao_url = Uri.parse(url).getQueryParameter("url");
                            if (activity != null && !StringUtil.isBlank(taobao_url)) {
                                TaobaoUtils.openTaobaoUrl(activity, taobao_url);
                            }
                        }
                        return true;
                    }
                    // Other goods types go to the detail module's static startFromScheme method
                    // with the whole parsed Uri, found by reflection.
                    Class<?> clazz = Class.forName("com.fenlezo.zhe800.common.detailopenapi.DetailOpenScheme");
                    Method invoke = clazz.getMethod("startFromScheme", Activity.class, Uri.class);
                    invoke.invoke(null, context, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("zhe800://m.zhe800.com/mid/account/login")) {
                // The login route passes params as the login intent, so extras the caller set
                // reach the login screen.
                login(context, params, requestCode);
            } else if (url.startsWith("zhe800://m.zhe800.com/wx/miniapp")) {
                try {
                    String wxUserName = Uri.parse(url).getQueryParameter("id");
                    String h5Url = Uri.parse(url).getQueryParameter("url");

                    // Needs at least one of the mini program id or an H5 fallback url; with
                    // neither, a toast is shown and the link is reported unhandled.
                    if (TextUtils.isEmpty(h5Url) && TextUtils.isEmpty(wxUserName)) {
                        Toast.makeText(context, "缺少小程序ID", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    // Without mini program support or without an id, the H5 url is opened instead
                    // through startFromAllScheme. With no H5 url the link is unhandled, and a
                    // toast appears only when WeChat is missing.
                    if (!SignRewardHelper.isWXMiniProgramSupported() || TextUtils.isEmpty(wxUserName)) {
                        if (!TextUtils.isEmpty(h5Url)) {
                            startFromAllScheme(context, h5Url);
                        } else {
                            if (!SignRewardHelper.isWXInstalled()) {
                                Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                    } else {
                        // The optional "path" parameter chooses the page inside the mini program;
                        // null leaves the choice to WeChat.
                        String path = Uri.parse(url).getQueryParameter("path");
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = wxUserName;
                        req.path = path;
                        req.miniprogramType = 0;
                        // When sendReq reports failure, the H5 url is the fallback; without one a
                        // toast is shown and false is returned.
                        boolean send = api.sendReq(req);
                        if (!send) {
                            if (!TextUtils.isEmpty(h5Url)) {
                                startFromAllScheme(context, h5Url);
                            } else {
                                Toast.makeText(context, "打开小程序失败", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                    // Reaching here means the mini program request was sent or an H5 fallback was
                    // started. Exceptions skip it and return false below.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else if ("zhe800://m.zhe800.com/forward/alipay".equals(key)) {
                try {
                    String aliUrl = url;
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        aliUrl = uri.getQueryParameter("url");
                    }
                    if (ListUtil.isAlipayInstalled(context)) {
                        if (!TextUtils.isEmpty(aliUrl)) {
                            params.setAction(Intent.ACTION_VIEW);
                            params.setData(Uri.parse(aliUrl));
                            Activity activity = CommonUtils2.getActivity(context);
                            if (activity == null) {
                                context.startActivity(params);
                            } else {
                                activity.startActivityForResult(params, requestCode);
                            }
                        }
                    } else {
                        Toast.makeText(context, "请先下载支付宝，再领取红包！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            } else if ("zhe800://m.zhe800.com/forward/tbapp".equals(key)) {
                // Opens the url parameter through the Taobao helper; this is the route that
                // openBaichuanUrl builds. Nothing happens without an activity or a url, yet the
                // link is still handled.
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        String taobao_url = uri.getQueryParameter("url");
                        Activity activity = resolveActivity(context);
                        if (activity != null && !TextUtils.isEmpty(taobao_url)) {
                            TaobaoUtils.openTaobaoUrl(activity, taobao_url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("zhe800://m.zhe800.com/forward/jdapp".equals(key)) {
                // Same as the Taobao branch, but the url parameter goes to UrlOpener.
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        String jdUrl = uri.getQueryParameter("url");
                        Activity activity = resolveActivity(context);
                        if (activity != null && !TextUtils.isEmpty(jdUrl)) {
                            UrlOpener.openUrl(activity, jdUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A class-less route with no branch of its own is only logged.
                LogUtil.d("应该需要支持的scheme确没有明确的落地页");
            }
            // Every routed link that reaches here counts as handled; only the mini program,
            // Alipay-failure and empty-taobaoweb cases above return false.
            return true;
        }
        // False means the path is not in the table, so startFromAllScheme may start the link
        // implicitly instead.
        return false;
    }

    /**
     * Acts only on routed links that carry show_deeplink_back=1, storing their backurl on the
     * Application; a missing backurl stores null. Other links leave any earlier back URL
     * untouched.
     */
    public static void handleBackUrl(Context context, String url) {
        try {
            if (!isSupportSchemeUrl(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String backUrl = uri.getQueryParameter("backurl");
            String showBackIcon = uri.getQueryParameter("show_deeplink_back");
            if ("1".equals(showBackIcon)) {
                Application.getInstance().setBackUrl(backUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True exactly when findRoute finds an entry for the query-free path.
     */
    public static boolean isSupportSchemeUrl(String url) {
        SchemeTarget schemeTarget = SchemeHelper.findRoute(url);
        if (schemeTarget == null) {
            return false;
        }
        return true;
    }

    /**
     * Linear scan over all route values comparing types; it stops at the first match.
     */
    public static boolean isSchemeSupported(int type) {
        Set set = schemeRoutes.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            if (type == ((SchemeTarget) me.getValue()).type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Diverts a web URL to the Taobao app when it carries tbbzSrc=taobao, Taobao is installed and
     * the popup switch allows it. The marker is removed and the rest is re-dispatched through the
     * tbapp route. Returns true only when diverted.
     */
    public static boolean gotoTaobaoNative(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String tbbzSrc = uri.getQueryParameter("tbbzSrc");
                    if (!TextUtils.isEmpty(tbbzSrc) && "taobao".equals(tbbzSrc)) {
                        if (ListUtil.isTaobaoInstalled(Application.getInstance())
                                && SwitchConfig.canShowPopup()
                                && !StringUtil.isBlank(url)) {
                            // The first matching form is removed. For "?x=1&tbbzSrc=taobao&y=2"
                            // the first form turns it into "?x=1&y=2"; a leading
                            // "?tbbzSrc=taobao&y=2" becomes "?y=2". replaceAll treats the text as
                            // a regular expression, which is harmless here because it has no
                            // special characters.
                            if ((url.contains("&tbbzSrc=taobao&"))
                                    || (url.contains("&tbbzSrc=taobao"))) {
                                url = url.replaceAll("&tbbzSrc=taobao", "");
                            } else if (url.contains("tbbzSrc=taobao&")) {
                                url = url.replaceAll("tbbzSrc=taobao&", "");
                            } else if (url.contains("tbbzSrc=taobao")) {
                                url = url.replaceAll("tbbzSrc=taobao", "");
                            }
                            // The cleaned URL is wrapped and sent back through startFromAllScheme,
                            // which reaches the tbapp branch of dispatchScheme.
                            SchemeHelper.openBaichuanUrl(context, url);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * URL-encodes the link as the url parameter of the tbapp route, so its own "?" and "&" survive
     * parsing. UTF-8 is always supported in Java, so the exception branch, which returns the input
     * unchanged, is not expected to run.
     */
    public static String getOpenBaichuanUrl(String url) {
        try {
            url = "zhe800://m.zhe800.com/forward/tbapp?url=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    // 百川调起
    public static void openBaichuanUrl(Context context, String url) {
        url = getOpenBaichuanUrl(url);
        SchemeHelper.startFromAllScheme(context, url);
    }

    // 从 JSON 中取出 from_code 作为登录参数
    public static Intent getLoginParamsIntent(String from_code) {
        // The argument is a JSON text, not a bare code. Only a present "from_code" member is
        // copied to the "from_code_h5_login" extra, and bad JSON gives an empty intent.
        Intent params = new Intent();
        try {
            if (!TextUtils.isEmpty(from_code)) {
                JsonObjectWrapper object = new JsonObjectWrapper(from_code);
                if (object.has("from_code")) {
                    params.putExtra("from_code_h5_login", object.optString("from_code"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Overloads that default the request code to -1 and the intent to null; all of them end in the
     * four-argument form.
     */
    public static boolean startFromAllScheme(Context context, String url) {
        return startFromAllScheme(context, url, -1);
    }

    public static boolean startFromAllScheme(Context context, String url, int requestCode) {
        return startFromAllScheme(context, url, null, requestCode);
    }

    public static boolean startFromAllScheme(Context context, String url, Intent intent) {
        return startFromAllScheme(context, url, intent, -1);
    }

    /**
     * Returns false for empty input, for the four blocked paths and for links outside the own
     * scheme. It returns true for web URLs and for own-scheme links, whether or not anything
     * started.
     */
    public static boolean startFromAllScheme(Context context, String url, Intent params, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Runs first so every later prefix check sees the rewritten form.
        url = takenForm(context, url);
        // These paths are refused with false before any routing or recording.
        if (url.startsWith("zhe800://m.zhe800.com/mid/account/history")
                || url.startsWith("zhe800://m.zhe800.com/mid/cart/home")
                || url.startsWith("zhe800://m.zhe800.com/mid/deal/favorites")
                || url.startsWith("zhe800://m.zhe800.com/deal/brand/detail")) {
            return false;
        }

        // These two prefixes, and the check-in one below, replace the whole link, so their query
        // parameters are dropped; daily-ten links therefore never reach their own table entry
        // through this method.
        if (url.startsWith("zhe800://m.zhe800.com/mid/xsq/home")) {
            // 限时抢
            url = "zhe800://m.zhe800.com/mid/home?tab=3";
        }

        if (url.startsWith("zhe800://m.zhe800.com/deal/dailyten")) {
            //天天捡漏
            url = "zhe800://m.zhe800.com/mid/home?tab=4";
        }

        if (url.startsWith("zhe800://m.zhe800.com/checkin")) {
            url = "https://hd.mall.example/j/control/get/money/get_cash_checkin?static_key_id=%7B%22activityid%22%3A%22%22%2C%22operationid%22%3A126345%2C%22operationtype%22%3A%22t%22%7D";
        }
        // Records the link after all rewrites.
        CommonUtils2.recordOpenUrl(url);
        if (params == null) {
            params = new Intent();
        }
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")) {
            openWebView(context, url, params, requestCode);
            return true;
        } else {
            Uri uri = Uri.parse(url);
            params.setData(uri);
            // Own-scheme links update channel state before dispatch; the back link is stored only
            // when dispatchScheme handled the link.
            if (url.startsWith("zhe800://")) {
                recordExtParams(url);
                if (dispatchScheme(context, url, params, requestCode)) {
                    handleBackUrl(context, url);
                } else if (!(context instanceof SchemeInterceptor)) {
                    startIntent(context, params, requestCode);
                }
                return true;
            } else {
                // Links in other schemes are still started implicitly, but reported as unsupported
                // with false.
                startIntent(context, params, requestCode);
                LogUtil.d("Not support scheme");
                return false;
            }
        }
    }

    /** The app's own link forms, the table's first. */
    private static final String[] LINK_FORMS = {"zhe800://m.zhe800.com", "shopapp://m.shop.example",
            "dealapp://m.dealapp.example", "dealapp://m.deals.example", "app://m.shop.example"};

    /** A non-web link on one of the app's own hosts, its path and query in group 1. */
    private static final Pattern OWN_LINK = Pattern.compile("(?!https?:)[\\w.+-]+://m\\.\\w+\\.example(/.*)");

    /**
     * A link on one of the app's own hosts that no activity takes as written goes in the first of the app's forms
     * whose path the table routes or a screen's filter takes; any other link stays as it is.
     */
    static String takenForm(Context context, String url) {
        // Links on the first form's host do not match the pattern's ".example" host, so they come
        // back unchanged. takerOf is queried only for matching links.
        Matcher link = OWN_LINK.matcher(url);
        ResolveInfo own = link.matches() ? takerOf(context, url) : null;
        // Kept as is when the link is not an own-host link, or when some activity other than
        // SchemeInterceptor resolves it; rewriting happens only when nothing else resolves it.
        if (!link.matches() || own != null && !SchemeInterceptor.class.getName().equals(own.activityInfo.name)) {
            return url;
        }
        for (String form : LINK_FORMS) {
            String candidate = form + link.group(1);
            ResolveInfo taker = takerOf(context, candidate);
            if (findRoute(candidate) != null
                    || taker != null && !SchemeInterceptor.class.getName().equals(taker.activityInfo.name)) {
                return candidate;
            }
        }
        // With no acceptable candidate, the original link is kept.
        return url;
    }

    /**
     * Asks the package manager for the activity that would take an ACTION_VIEW of the link with no
     * flags; null means none.
     */
    private static ResolveInfo takerOf(Context context, String link) {
        return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
    }

    public static void openWebView(Context context, String url, Intent params, int requestCode) {

        // The URL is rebuilt before the Taobao and shop checks, so they see its final form.
        url = SchemeUrlBuilder.buildUrl(url);

        if (gotoTaobaoNative(context, url)) {
            return;
        } else if (openShopDetail(context, url, params, requestCode)) {
            return;
        }

        // Fallback web view: the URL and more-menu extras are added to the caller's params, which
        // then carry them to the screen.
        try {
            Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3");
            params.putExtra("webview_url", url);
            putWebviewExtras(url, params);
            startIntentWithClass(context, clazz, params, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自动增加更多菜单相关数据
    public static void putWebviewExtras(String url, Intent intent) {
        // The menu key looked up for this URL is stored even when null, and the current time is
        // saved to preferences on every call.
        String webview_more_layout_show_key = MoreMenuConfig.findUrlKey(url);
        intent.putExtra("webview_more_layout_show_key", webview_more_layout_show_key);
        PreferenceUtil.putString("webview_more_layout_dadian_last_pos_value", TimeUtil.getNowTimeString());
    }

    /**
     * Builds the URL, then sets its title and the Taobao-login flag as extras. It reports false in
     * every case; dispatchScheme ignores the value.
     */
    public static boolean openCommonWebView(Context context, String url, String title, boolean checkTaobaoLogin, Intent params, int requestCode) {
        try {
            Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealCommonWebViewNoTaobaoActivity");
            url = SchemeUrlBuilder.buildUrl(url);
            params.putExtra("webview_url", url);
            params.putExtra("webview_title", title);
            params.putExtra("extra_login_taobao", checkTaobaoLogin);
            putWebviewExtras(url, params);
            startIntentWithClass(context, clazz, params, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A URL counts as a shop page when it starts with the configured shop_detail H5 URL. Such
     * pages open in the detail web view with is_to_shop_detail set. Returns true even if loading
     * that class fails.
     */
    public static boolean openShopDetail(Context context, String url, Intent params, int requestCode) {
        if (!CommonUtils2.isEmptyOrNull(url)) {
            if (url.startsWith(CommonUtils2.getH5UrlByKey("shop_detail"))) {
                params.putExtra("is_to_shop_detail", true);
                try {
                    Class<?> clazz = Class.forName("com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3");
                    params.putExtra("webview_url", url);
                    putWebviewExtras(url, params);
                    startIntentWithClass(context, clazz, params, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    // 解析和记录渠道信息相关参数
    public static void recordExtParams(String url) {
        // Only routed links update ExtParamHolder. A parameter overwrites the stored value only
        // when present; "ext_source=" with no value stores an empty string, while an absent
        // parameter keeps the old value.
        try {
            if (!isSupportSchemeUrl(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String source = uri.getQueryParameter("ext_source");
            String channelId = uri.getQueryParameter("ext_channelId");
            if (source != null) {
                ExtParamHolder.source = source;
            }
            if (channelId != null) {
                ExtParamHolder.channelId = channelId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
