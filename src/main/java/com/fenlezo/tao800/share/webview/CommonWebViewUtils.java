/*
 * Holds one compile-time flag, isSecureModeOpen, fixed to true.
 */
package com.fenlezo.tao800.share.webview;

/**
 * CommonWebView相关工具类
 */
public class CommonWebViewUtils {

    public static final boolean isSecureModeOpen = true;

}
