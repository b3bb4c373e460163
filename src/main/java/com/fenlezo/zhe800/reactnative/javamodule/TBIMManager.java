/*
 * Exposes a React Native method that opens a native IM seller chat screen. The JavaScript call
 * passes a map, and the map's string form goes to the chat activity as an intent extra. Nothing
 * happens when no activity is in front.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class TBIMManager extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TBIMManager";

    private static final String TAG = MODULE_NAME;

    public TBIMManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void openIMWithParameters(ReadableMap nativeMap) {
        LogUtil.d("devuser ReactNative IM NativeMap: ", nativeMap.toString());
        // The string form of the map is what reaches the chat screen, not the map itself.
        invokeIMSellerChatActivity(getCurrentActivity(),nativeMap.toString());
    }

    /**
     * 启动想要的IM Activity
     */
    private void invokeIMSellerChatActivity(Activity context, String imJson) {
        // getCurrentActivity() returns null when the React host activity is not in the foreground,
        // so the request is logged and dropped.
        if (context == null) {
            LogUtil.d(TAG, "no current activity, IM chat not opened");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("im_map_rn", imJson);
        // If the chat activity is already in the task, the activities above it are cleared and
        // this intent is delivered to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The target is named by a class-name string, so this module does not need the IM classes
        // at compile time.
        intent.setClassName(Tao800Application.getInstance(),"com.fenlezo.zhe800.im.activitys.IMSellerChatActivity");
        context.startActivity(intent);
    }
}
