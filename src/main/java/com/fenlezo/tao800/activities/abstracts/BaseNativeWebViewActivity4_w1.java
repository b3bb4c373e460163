/*
 * Abstract activity that hosts a CommonWebView. It sends page links either into the view or out to
 * other apps, and it drives the base layout's load state from page progress. reLoad installs the
 * private clients and starts loading, so a subclass must assign mWebView before calling it and
 * before onDestroy runs. JavaScript reaches native code through callHandler, which invokes only
 * the subclass methods listed in its InvokeLocal annotation. Any console message containing
 * "Uncaught" calls the isNeedCloseThisActivity hook with true.
 */
package com.fenlezo.tao800.activities.abstracts;

import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public abstract class BaseNativeWebViewActivity4_w1 extends BaseContainerActivity3 {
    protected CommonWebView mWebView;
    protected ProgressBar mPBar;
    protected String mTitle;
    private boolean isFirstLoad = true;
    /**
     * Latest progress value from onProgressChanged. The delayed runnable reads it 100 ms later to
     * check that loading is still past the threshold.
     */
    private int loadProgress;
    /**
     * Limits the forced reload of the order-list page to once per activity instance.
     */
    private boolean isTaoBaoOrderFirst = true;


    protected String mCurrentUrl;

    /**
     * Hook that subclasses override. This class calls it only from onConsoleMessage, always with
     * true.
     */
    protected void isNeedCloseThisActivity(boolean isNeed) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void reLoad(String url, boolean needClearCookie) {
        if (mWebView == null) throw new IllegalArgumentException("mWebView must not be empty");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.reLoad(url, needClearCookie);
    }

    /**
     * 通过反射调用 InvokeLocal 注解中声明的本地方法
     *
     * @param invokeMethod  JS传过来的本地方法名
     * @param param         JS传过来的参数
     * @param callbackMethod JS传回的返回方法
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callbackMethod) {
        LogUtil.d("----------------invokeMethod = " + invokeMethod + "---- param = " + param);
        InvokeLocal jsInvokes = this.getClass().getAnnotation(InvokeLocal.class);
        if (jsInvokes != null) {
            List jsInvoke = Arrays.asList(jsInvokes.method().split(","));

            if (jsInvoke.contains(invokeMethod)) {
                try {
                    Method m = this.getClass().getMethod(invokeMethod, String.class, String.class);
                    m.invoke(this, param, callbackMethod);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        mWebView.cancelLongPress();
        mWebView.clearHistory();
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is consumed here. Links starting with "http" (which covers https) reload
            // inside the view with the shared headers, and any other scheme is handed to the
            // system.
            boolean result = false;
            if (url.startsWith("http")) {
                view.loadUrl(url, WebViewHeadSetting.headMap);
                result = true;
            } else {
                mWebView.stopLoading();
                notifyOtherSchema(url);
                result = true;
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.d("------------------error-----------------");
        }

        /**
         * Opens the URL with ACTION_VIEW. If no app can handle it, the exception is logged and the
         * page stays as it is.
         */
        private void notifyOtherSchema(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.w(e);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (Tao800Util.isNeedSaveUrlAfterLoadFinish(url)) {
                mCurrentUrl = url;
            }
            LogUtil.d("---------------finishUrl-----------------" + url);
            //如果是淘宝订单页并是第一次进入 ，则reload
            if (isTaoBaoOrderFirst&&!Tao800Util.isNull(url)&&url.contains("http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4")) {
                mWebView.stopLoading();
                mWebView.reload();
                isTaoBaoOrderFirst=false;

            }

            super.onPageFinished(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            loadProgress = newProgress;
            // For example, progress 10 sets load state 1 once, 30 does nothing, and 70 sets state
            // 0 after 100 ms if progress is still at least 60. It then resets isFirstLoad so that
            // the next load shows state 1 again.
            if (newProgress >= 60) {
                // Posts to the main looper because baseLayout is a view.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadProgress >= 60) {
                            isFirstLoad = true;
                            baseLayout.setLoadStats(0);
                        }

                    }
                }, 100);

            } else {
                if (isFirstLoad) {
                    isFirstLoad = false;
                    baseLayout.setLoadStats(1);
                }

            }
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            if (consoleMessage == null || consoleMessage.message() == null) {
                super.onConsoleMessage(consoleMessage);
            }
            // Both branches request closing. The "goback" branch only adds a log line. The return
            // value is always the superclass result.
            if (consoleMessage != null && !Tao800Util.isNull(consoleMessage.message()) && consoleMessage.message().contains("Uncaught")) {
                if (consoleMessage.message().contains("goback")) {
                    LogUtil.w("----H5BackClick------" + consoleMessage.message() + "----------");
                    isNeedCloseThisActivity(true);
                } else {
                    isNeedCloseThisActivity(true);
                }

            }

            return super.onConsoleMessage(consoleMessage);
        }
    }
}
