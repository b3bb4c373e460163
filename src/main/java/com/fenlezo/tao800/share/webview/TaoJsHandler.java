/*
 * A JavaScript bridge handler that adds page-content caching and a login-tip text rewrite to its
 * base handler. It answers get_allmethod with every method name the bridge supports, sent to the
 * page as JSON that maps each name to "true".
 */
package com.fenlezo.tao800.share.webview;

import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.common.webview.JSInterface;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.reflect.Method;

import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.CommonUtils2;
import unnamed.WebViewJsUtil;

public class TaoJsHandler extends JSHandler {
    public void getPageContent(String jsoncontent, String needExecuteJsMethod) {
        LogUtil.debug("DealTaoBao-getPageContent",jsoncontent);
        CommonUtils2.saveHtmlToCache(jsoncontent);
    }

    @Override
    public void get_allmethod(String jsonString, String needExecuteJsMethod) {
        // Without a callback name there is nowhere to send the list, so nothing is built.
        if (StringUtil.isEmptyString(needExecuteJsMethod)) {
            return;
        }
        RequestParams4 mParams = new RequestParams4();
        // getDeclaredMethods returns every method declared on JSInterface, including non-public
        // ones but not inherited ones. The two names added below cover methods that exist only in
        // this subclass.
        Method[] methods = JSInterface.class.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            String name = methods[i].getName();
            mParams.put(name, "true");
        }
        mParams.put("showTaoBaoLoginTip", "true");
        mParams.put("getPageContent", "true");

        String ret = NetworkUtils.toJson(mParams.getParams());
        nativeCallBackJs(ret, needExecuteJsMethod);
    }

    public void showTaoBaoLoginTip(final String isNeedTip, String needExecuteJsMethod) {
        LogUtil.d("------------isNeedTipTaoBao----------" + isNeedTip);
        // Switches to the UI thread because WebView methods must be called there.
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("true".equals(isNeedTip)) {
                    // Any value other than exactly "true" does nothing. The script replaces every
                    // match of one label inside the HTML of element J_header with another, and it
                    // fails in the page if that element is missing.
                    WebViewJsUtil.loadUrl(getmWebView(), "javascript:var tb_html_span = document.getElementById(\"J_header\").innerHTML;tb_html_span = tb_html_span.replace(/会员登录/g, \"淘宝帐号登录\");document.getElementById(\"J_header\").innerHTML = tb_html_span;");
                }
            }
        });
    }
}
