/*
 * Lets JS show a native toast. getConstants exports the platform's short and long toast durations
 * as SHORT and LONG, JS passes one of them back to show, and show posts the toast to the UI thread
 * because bridge methods are not called on it.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

/**
 * Native module that JS reaches as "TBToast". Its name differs from the framework's ToastAndroid,
 * which MainReactPackage adds to the same list.
 */
public class ToastModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TBToast";

    public ToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        // JS reads these values once, so passing SHORT or LONG back keeps show on valid durations.
        return MapBuilder.<String, Object>of("SHORT", Toast.LENGTH_SHORT, "LONG", Toast.LENGTH_LONG);
    }

    @ReactMethod
    public void show(final String message, final int duration) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // duration reaches makeText unchecked, so it has to be one of the exported
                // constants.
                Toast.makeText(getReactApplicationContext(), message, duration).show();
            }
        });
    }
}
