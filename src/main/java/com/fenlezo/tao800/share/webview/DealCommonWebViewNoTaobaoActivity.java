package com.fenlezo.tao800.share.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Site;
import com.fenlezo.zhe800.framework.taobao.TaobaoUtils;

import java.util.List;
import java.util.regex.Matcher;

import unnamed.CommonUtils2;
import unnamed.ListUtil;
import unnamed.SiteHolder;
import unnamed.SwitchConfig;
import unnamed.TaobaoLoginCallback;

public class DealCommonWebViewNoTaobaoActivity extends DealCommonWebViewActivity6_w3 {

    @Override
    public boolean tryInterceptOverrideUrl(final String url) {
        LogUtil.d("--------------DealCommonWebViewNoTaobaoActivity shouldOverrideUrlLoading----------------" + url);
        // A pid redirect has already loaded the error page by the time this returns true.
        if (interceptUrlLoading(url)) {
            return true;
        }

        Site site = SiteHolder.getSite();

        // Controls 0 and 2 return true and 1 returns false; any other value falls through to the
        // checks below.
        if (site != null && url.equals(site.appDownloadUrl)) {
            int downloadAppControl = site.downloadAppControl;
            if (downloadAppControl == 0) {
                return true;
            } else if (downloadAppControl == 1) {
                //DO DEFAULT
                return false;
            } else if (downloadAppControl == 2) {
                return true;
            }
        }

        // "http" also covers https, so web URLs always get default loading.
        if (url.startsWith("http")) {
            return false;
        }

        //处理url 标签
        if (url.startsWith("tmall://")) {
            return true;
        }

        try {
            // A scheme prefix before "://" that is listed in site.appSchemes, with local app
            // control on, returns true; every other URL returns false.
            if (site != null && site.enableLocalAppControl && !ListUtil.isEmpty(site.appSchemes) &&
                    url.contains("://") && site.appSchemes.contains(url.substring(0, url.indexOf("://")))) {
                return true;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return false;
    }

    /**
     * 拦截url，pid不在列表中时跳转到错误页
     *
     * @param url
     * @return
     */
    private boolean interceptUrlLoading(String url) {
        List<String> ids = SwitchConfig.cpsCompanyIds;
        // An empty id list turns the pid check off.
        if (!TextUtils.isEmpty(url) && !ids.isEmpty()) {
            // Error-page URLs are skipped so the redirect does not trigger itself again.
            if (url.startsWith(WebviewUrls.getTaoErrorPidUrlHead())) {
                return false;
            }
            try {
                // Each pid match is split on "_" and its second segment is the source. Example: a
                // match "a_b_c" checks "b". A match without "_" throws, which is logged, and the
                // URL passes through.
                Matcher matcher = TaobaoUtils.PID_PATTERN.matcher(url);
                while (matcher.find()) {
                    String paramValue = matcher.group();
                    String[] arrays = paramValue.split("_");
                    String source = arrays[1];
                    if (!ids.contains(source)) {
                        redirectToErrorLink(url);
                        return true;
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return false;
    }


    private void redirectToErrorLink(String url) {
        // WebviewUrls builds the error-page URL from the original URL; nothing loads if mWebView
        // is null.
        String taoUrl = WebviewUrls.getTaoErrorPidUrl(url);
        if (mWebView != null)
            mWebView.loadUrl(taoUrl);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean needAlbcSdkLogin = false;
        if (intent != null) {
            needAlbcSdkLogin = intent.getBooleanExtra("extra_login_taobao", false);
        }
        // The SDK login only shows when the intent asks for it, the SDK switch is 1, the trade SDK
        // is initialized and no user is logged in.
        if (needAlbcSdkLogin && SwitchConfig.newAlbcSdkSwitch == 1
                && TaobaoUtils.isTradeSdkInitialized() && !TaobaoUtils.isLoggedIn()) {
            TaobaoUtils.showLogin2(new TaobaoLoginCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    // No failure toast is shown for codes 10003, 10004 and 10005.
                    if (code != 10004 && code != 10003 && code != 10005) {
                        CommonUtils2.showToastRes(Application.getInstance(), com.fenlezo.tao800.R.string.tao_auth_fail);
                    }
                }

                @Override
                public void onSuccess(int loginResult, String nick,String userid) {
                    super.onSuccess(loginResult, nick,userid);
                    // After login, the current page is reloaded with the cache flag false.
                    reLoad(mCurrentUrl, false);
                }
            });
        }
    }
}
