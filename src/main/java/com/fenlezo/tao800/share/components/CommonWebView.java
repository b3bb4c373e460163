/*
 * Extends the shared web view with URL loading that refuses local file URLs outside the app's
 * assets, can refresh cookies first, and hands certain out-link URLs to an external browser.
 * loadUrlWithCookie is the main entry point. It checks the URL, stores the cookie model when one
 * is given, syncs cookies at most once a day based on a saved timestamp, drops expired cookies and
 * then calls loadUrlOrRedirect. Plain loadUrl adds the shared header map and skips empty URLs. The
 * remaining methods open links in other apps and copy or refresh cookies in the SDK's cookie
 * store.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UpdateUtil;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

public class CommonWebView extends BaseCommonWebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cookie model kept across loads; only loadUrlWithCookie sets it, and loadUrlOrRedirect reads
     * its type field.
     */
    private TaoBaoCookie taoBaoCookie;

    public void loadUrlWithCookieSync(String url, boolean syncCookie) {
        loadUrlWithCookie(url, syncCookie, null);
    }

    /**
     * 加载地址
     *
     * @param panelUrl   请求地址
     * @param syncCookie 是否需要同步cookie
     */
    public void loadUrlWithCookie(String panelUrl, boolean syncCookie,
                                  TaoBaoCookie taoBaoCook) {
        if (!StringUtil.isEmpty(panelUrl)
                && -1 != panelUrl.toLowerCase().indexOf("file://")
                && !panelUrl.toLowerCase().startsWith("file:///android_asset/")) {
            LogUtil.debug("web-test", "url direciton to local file");
            ToastUtil.showDialog(mContext, "报警", "不允许读取本地文件，请退出！");
            return;
        }
        LogUtil.debug("web-test", "url not contains file://");
        if (syncCookie) {
            // A null argument keeps the cookie model from an earlier call.
            if (taoBaoCook != null)
                taoBaoCookie = taoBaoCook;
            syncCookieIfExpired();
            removeExpiredCookies();
        }
        // Also reached when syncCookie is false; that case skips only the cookie steps.
        loadUrlOrRedirect(panelUrl);
    }

    public void loadUrl(String url) {
        LogUtil.debug("taobao-test", "CommonWebView loadUrl " + url);
        if (!ToastUtil.isEmpty(url)) {
            // Empty URLs are dropped silently; others load with the shared request headers.
            super.loadUrl(url, WebViewHeadSetting.headMap);
            return;
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    /*
     * 指定类型的外链交给外部应用打开，其余在当前页面加载
     */
    public void loadUrlOrRedirect(String url) {
        if (!StringUtil.isEmpty(url)) {
            // Opens the URL in a browser only when the stored cookie type is "2" and the URL
            // contains one of the two out-link hosts; with no cookie model, every URL loads here.
            if (this.taoBaoCookie != null
                    && "2".equals(this.taoBaoCookie.zhe800_h5_tyoe)
                    && (url.contains("out.zhe800.com") || url
                    .contains("out.tao800.com"))) {
                openInBrowser(url);
            } else
                loadUrl(url);
        }
    }

    protected void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Finishing the hosting screen after the hand-off requires mContext to be an Activity.
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * 通过外部应用打开链接
     *
     * @param content 跳转内容
     */
    public void openExternalUrl(String content) {
        // If no app can handle the URI, the exception is caught and printed, and nothing opens.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(content));
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        }
    }

    /**
     * 检查是否需要同步cookie
     */
    public void syncCookieIfExpired() {
        String cookieSyncTime = PreferenceUtil.getString("taobao_cookie_time");
        // Syncs when no time is saved, or when the saved millisecond time is 86400000 ms (24
        // hours) or more away in either direction, so abs also covers a clock set back. A saved
        // value that is not a number throws NumberFormatException.
        if (StringUtil.isEmpty(cookieSyncTime)
                || Math.abs(System.currentTimeMillis()
                - Long.valueOf(cookieSyncTime).longValue()) >= 86400000L) {
            UpdateUtil.syncCookie((Activity) mContext, false, false, false);
        }
    }

    /**
     * 删除过期cookie
     */
    private void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    public void setPassportCookie(String cookie) {
        // Refreshes the passport cookie through ToastUtil, then syncs the app's cookies.
        ToastUtil.refreshPassportCookie();
        Tao800Application.syncCookies();
    }

    public void saveTaoBaoCookie(String url) {
        if (StringUtil.isBlank(url)) return;
        // createInstance sets up the sync manager before getInstance is called on it below.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookieString = cookieManager.getCookie(url);
        // Writes the cookie string back only when the URL's domain does not contain the excluded
        // domain; the final sync flushes the store either way.
        if (-1 == ToastUtil.getDomain(url).indexOf(
                RequestParams2.excludedDomain))
            cookieManager.setCookie(url, cookieString);
        LogUtil.debug("cookie-test-saveTaoBaoCookie",
                url + " -- " + cookieString);
        CookieSyncManager.getInstance().sync();
    }
}
