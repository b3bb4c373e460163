/*
 * Lets JS write log lines: each of the three bridge methods passes the JS message unchanged to
 * LogUtil at debug, info or warning level, all under the one tag "ReactNative", so JS output can
 * be filtered apart from native logs.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * Native module that JS reaches as "TBLog": writes the JS side's log lines to the app's log.
 */
public class ReactLogModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TBLog";
    private static final String TAG = "ReactNative";

    public ReactLogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS finds the module by this name; renaming it breaks every JS call to this module.
        return MODULE_NAME;
    }

    @ReactMethod
    public void d(String message) {
        LogUtil.d(TAG, message);
    }

    @ReactMethod
    public void i(String message) {
        LogUtil.i(TAG, message);
    }

    @ReactMethod
    public void w(String message) {
        LogUtil.w(TAG, message);
    }
}
