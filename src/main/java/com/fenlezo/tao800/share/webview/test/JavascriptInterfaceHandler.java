/*
 * Single entry point that page scripts call to reach named Java handler methods.
 */
package com.fenlezo.tao800.share.webview.test;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

import unnamed.CommonUtils2;

public class JavascriptInterfaceHandler {
    public static String TAG = "jsHandler";

    /**
     * getMethod searches the public methods of the runtime class and its superclasses, so a
     * subclass adds handlers just by declaring public (String, String) methods. An unknown name or
     * a failing handler is printed and swallowed.
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callBackMethod) {
        Log.d(TAG, "callHandler invokeMethod = " + invokeMethod +
                "---- param = " + param);

        // Dispatches to the (String, String) method of this handler named by the page
        try {
            Class cls;

            cls = this.getClass();
            Method method = cls.getMethod(invokeMethod, String.class, String.class);
            method.invoke(this, param, callBackMethod);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadpage(String json, String callBackMethod) {
        Log.d(TAG, "method=" + CommonUtils2.getCurrentMethodName() + ", json = " + json + ",callBackMethod = " + callBackMethod);
    }
}
