/*
 * Hosts web content in a WebView that is set up for an in-app page and lets the page's scripts
 * call back into Java. The constructor applies the settings, registers this view under the name
 * WebViewJavascriptBridge, and installs clients so that http and https links load in place while
 * any other URL goes to the app's scheme router. Script calls arrive through callHandler, which
 * looks up a public method on this class by name and invokes it reflectively. The static
 * get_nativeinfo gathers device, user, location and tracking values into one encoded parameter
 * string.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.reflect.Method;

import unnamed.CommonUtil;
import unnamed.ExtSourceInfo;
import unnamed.WebViewSupport;
import unnamed.LocationHolder;
import unnamed.DeviceUtil;
import unnamed.ScreenUtil;
import unnamed.ChannelConfig;
import unnamed.PageTracker;
import unnamed.TrackLogFormatter;
import unnamed.PreferencesUtil;
import unnamed.UserTypeUtil;
import unnamed.ParamsBuilder;
import unnamed.ParamsEncoder;
import unnamed.ToastUtil;
import unnamed.FilterHeaderUtil;

public class BrandBanPinWebView extends WebView {
    private final String tag = "BrandBanPinWebView";
    private Activity activity;

    public BrandBanPinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast without a check, so this view can only be inflated inside an
        // Activity; any other context throws ClassCastException here.
        activity = (Activity) context;
        initWebSettings();
    }

    /**
     * 通过反射调用 js 指定的方法
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String theInvokeMethodId) {
        LogUtil.d(tag, "callHandler invokeMethod = " + invokeMethod + "---- param = " + param);
        try {
            // Only public methods with exactly two String parameters are found, so a script target
            // must take (param, invokeMethodId); the static no-argument get_nativeinfo cannot be
            // reached this way.
            Method method = this.getClass().getMethod(invokeMethod, String.class, String.class);
            // Rejects methods declared above this class, such as those inherited from WebView or
            // Object, by sending them down the same not-found path as an unknown name.
            if (!BrandBanPinWebView.class.isAssignableFrom(method.getDeclaringClass())) {
                throw new NoSuchMethodException(invokeMethod);
            }
            method.invoke(this, param, theInvokeMethodId);
        } catch (Exception e) {
            ToastUtil.show("方法不存在 " + invokeMethod, false);
            e.printStackTrace();
        }

    }

    private void initWebSettings() {
        // The argument is a percentage, so pages start at 70 percent scale.
        this.setInitialScale(70);
        WebSettings webSettings = this.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Appends the app marker and its version name to the default user agent, so each request
        // from this view carries them.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + "ZHE800App/" + Tao800Application.getInstance().getVersionName());
        // Third-party cookies and the mixed content mode need API 21, which is why they sit behind
        // this version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setHorizontalScrollBarEnabled(false);

        // The software layer is used only on API 19, and only when the application-wide flag is
        // set; other versions keep the default layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (Tao800Application.useSoftwareLayer) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        // The bridge is registered before the clients are installed, and both happen once for each
        // constructed view.
        this.addJsBridge();
        WebViewSupport.prepare();
        this.initClients();
    }

    /**
     * 增加 js 交互接口
     */
    protected void addJsBridge() {
        this.addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    protected void initClients() {
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This test matches both http and https. Those URLs get the default result, so the
                // WebView loads them itself. Every other scheme goes to SchemeHelper, and
                // returning true stops the WebView from loading it.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    SchemeHelper.startFromAllScheme(CommonUtil.getActivity(view.getContext()), url);
                    return true;
                }
            }
        });
    }


    public static String get_nativeinfo() {
        ParamsBuilder params = new ParamsBuilder();
        try {
            params.put("listversion", "0");

            // userid and phone are filled only for a logged-in user with a non-empty value;
            // otherwise the key is still sent with an empty string.
            if (Tao800Application.isLogin() && !CommonUtil.isEmpty(Tao800Application.getCurrentUser().getId())) {// 传递userid
                params.put("userid", Tao800Application.getCurrentUser().getId());
            } else {
                params.put("userid", "");
            }
            params.put("source", "tao800");
            params.put("mobileno", Build.MODEL);
            params.put("deviceId", DeviceUtil.getDeviceId());
            params.put("schoolCode", CommonUtil.getSchoolCode());

            // Coordinates are reloaded only when the cached value is empty, and whatever
            // loadLocation leaves in the cache is sent.
            if (TextUtils.isEmpty(LocationHolder.longitude)) {
                LocationHolder.loadLocation();
            }
            params.put("lng", LocationHolder.longitude);
            if (TextUtils.isEmpty(LocationHolder.latitude)) {
                LocationHolder.loadLocation();
            }
            params.put("lat", LocationHolder.latitude);
            params.put("resolution", ScreenUtil.screenWidth + "x" + ScreenUtil.screenHeight);
            params.put("sysversion", Build.VERSION.RELEASE);
            params.put("version", Tao800Application.getInstance().getVersionName());
            params.put("usertype", UserTypeUtil.isLoggedInUser() ? "1" : "0");
            params.put("platform", "android");
            // Falls back to city id "1" when no city has been resolved.
            params.put("cityId", LocationHolder.city != null ? LocationHolder.city.id : "1");

            params.put("mac", DeviceUtil.getMacAddress());
            params.put("networking", CommonUtil.getNetworkState());
            params.put("operators", DeviceUtil.getOperatorName());

            if (Tao800Application.isLogin() && !CommonUtil.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {// 传递phone
                params.put("phone", Tao800Application.getCurrentUser().getPhoneNumber());
            } else {
                params.put("phone", "");
            }

            params.put("utype", UserTypeUtil.isLoggedInUser() ? "1" : "0");
            params.put("userrole", UserTypeUtil.getUserRole());

            params.put("channelId", ChannelConfig.channelId);
            // 宝宝生日与性别
            String baby_birthday = PreferencesUtil.getString("baby_birthday");
            String baby_sex = PreferencesUtil.getString("baby_sex");
            // child needs both preferences. For example, birthday "2019,06,01" and sex "1" become
            // "2019-06-01_1". If either one is missing, an empty string is sent.
            if (CommonUtil.isEmpty(baby_birthday) || CommonUtil.isEmpty(baby_sex)) {

                params.put("child", "");
            } else {
                baby_birthday = baby_birthday.replace(",", "-");
                params.put("child", baby_birthday + "_" + baby_sex);
            }
            params.put("X-Zhe800filter", FilterHeaderUtil.getFilterValue());
            params.put("X-Zhe800out", FilterHeaderUtil.getOutValue());

            params.put("mId", PreferencesUtil.getString("invite_code"));

            params.put("p_refer", PageTracker.getCurrentPage().posValue + "|" + PageTracker.getCurrentPage().modelname);
            params.put("native_log", TrackLogFormatter.format(PageTracker.getTrackRecords()));
            params.put("ext_channelId", ExtSourceInfo.channelId);
            params.put("ext_source", ExtSourceInfo.source);
        } catch (Exception e) {
            return ParamsEncoder.encode(params.build());
        }

        return ParamsEncoder.encode(params.build());
    }
}
