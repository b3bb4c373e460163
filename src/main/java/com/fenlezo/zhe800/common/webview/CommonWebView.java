package com.fenlezo.zhe800.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import unnamed.AccountCleaner;
import unnamed.CommonUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.UpdateChecker;

public class CommonWebView extends BaseCommonWebView {

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context) {
        super(context);
    }

    /**
     * Set only through loadUrlWithCookie. When its type field equals "2", loadUrlOrExternal sends
     * the two listed hosts outside the view.
     */
    public TaoBaoCookie taoBaoCookie;

    /**
     * Clears account state, then reinitialises statistics info and updates the client id through
     * the application class.
     */
    public void setPassportCookie(String clientId) {
        AccountCleaner.clearAccount();
        Tao800Application.initStatInfo();
        Tao800Application.updateClientId();
    }

    // 最多每天刷新一次
    public void refreshTaoBaoCookie() {
        // The stored value is a millisecond timestamp string, and 86400000 ms is 24 hours. Stored
        // 1000 and now 86401000 gives a difference of 86400000, so the check runs. A missing
        // value, or one a day or more in the future because of Math.abs, also triggers it.
        String taobaoCookiTime = PreferenceUtil.getString("taobao_cookie_time");
        if (StringUtil.isNullString(taobaoCookiTime)
                || 86400000L <= Math.abs(System.currentTimeMillis() - Long.valueOf(taobaoCookiTime))) {
            UpdateChecker.checkUpdate((Activity) mContext, false,
                    false, false);
        }
    }


    /**
     * web方法
     *
     * @param url
     */
    public void loadUrlOrExternal(String url) {
        if (StringUtil.isNullString(url))
            return;
        // The host test is a substring match on the whole URL, not a parse of its host.
        if (taoBaoCookie != null && "2".equals(taoBaoCookie.zhe800_h5_tyoe)
                && (url.contains("out.zhe800.com") || url.contains("out.tao800.com"))) {
            openExternalAndFinish(url);
            return;
        }
        loadUrl(url);
    }

    /**
     * 浏览器打开Url
     *
     * @param url
     */
    public void openInBrowser(String url) {
        // If no app handles VIEW for the URL, the exception is printed and nothing else happens.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Passes a null holder, so the stored cookie holder is kept as it is.
     */
    public void loadUrlWithCookieSync(String url, boolean isSaveTPC) {
        loadUrlWithCookie(url, isSaveTPC, null);
    }

    public void loadUrlWithCookie(String url, boolean isSaveTPC, TaoBaoCookie tpc) {
        if (!StringUtil.isNullString(url) && -1 != url.toLowerCase().indexOf("file://")
                && !url.toLowerCase().startsWith("file:///android_asset/")) {
            LogUtil.debug("web-test", "url direciton to local file");
            CommonUtils.showFinishDialog(mContext, "报警", "不允许读取本地文件，请退出！");
            return;
        }
        LogUtil.debug("web-test", "url not contains file://");
        // The cookie steps run before the load, and a null tpc keeps the previous holder.
        if (isSaveTPC) {

            if (tpc != null)
                taoBaoCookie = tpc;
            refreshTaoBaoCookie();
            removeExpiredCookies();
        }
        loadUrlOrExternal(url);
    }


    /**
     * 保存用户信息到Cookie上,用于web端直接调用
     *
     * @param taoBaoCookieUrl
     */
    public void saveTaoBaoCookie(String taoBaoCookieUrl) {
        // Reads the current cookie for the URL and writes it back only when the URL's host does
        // not contain RequestParams.cookieDomain, then syncs. createInstance must run before
        // CookieSyncManager.getInstance.
        if (StringUtil.isEmptyString(taoBaoCookieUrl)) return;

        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        String cookieStr = cookieManager.getCookie(taoBaoCookieUrl);
        if (-1 == (CommonUtils.extractHost(taoBaoCookieUrl).indexOf(RequestParams.cookieDomain))) {
            cookieManager.setCookie(taoBaoCookieUrl, cookieStr);
        }

        LogUtil.debug("cookie-test-saveTaoBaoCookie", taoBaoCookieUrl);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 移除Cookie
     */
    public final void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    /**
     * open external browser and finish current activity
     */
    public void openExternalAndFinish(String url) {
        // ActivityNotFoundException is not caught here, so with no handler the exception
        // propagates and finish is not reached.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mContext.startActivity(i);
        ((Activity) mContext).finish();
    }

    /**
     * @param html
     * @param mimeType
     * @param encoding
     * @see android.webkit.WebView#loadData(String, String, String)
     */
    @Override
    public void loadData(String html, String mimeType, String encoding) {
        super.loadData(html, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String html, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
    }

    /**
     * set url for loading
     */
    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are skipped, and any exception from WebView.loadUrl is swallowed. The
        // injected "javascript:" URLs also pass through this override.
        LogUtil.debug("taobao-test", "CommonWebView loadUrl " + url);
        if (!CommonUtils.isEmptyOrNull(url)) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
            }
        }
    }
}
