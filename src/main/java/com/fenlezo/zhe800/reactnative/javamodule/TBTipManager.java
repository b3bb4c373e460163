/*
 * Shows a short toast requested from JavaScript. The message comes from the map's "title" key and
 * falls back to "message" when the key is missing. A "type" of "success" or "fail" adds a platform
 * icon in front of the text. A null map shows nothing.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class TBTipManager extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TBTipManager";

    private static final String MESSAGE_KEY = "title";
    private static final String TYPE_KEY = "type";

    public TBTipManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void showTip(ReadableMap nativeMap, Callback logCb) {
        if (nativeMap != null) {
            String message = "message";
            if (nativeMap.hasKey(MESSAGE_KEY)) {
                message = nativeMap.getString(MESSAGE_KEY);
            }

            Toast toast = Toast.makeText(getReactApplicationContext(), message, Toast.LENGTH_SHORT);
            if (nativeMap.hasKey(TYPE_KEY)) {
                String type = nativeMap.getString(TYPE_KEY);
                if ("success".equals(type) || "fail".equals(type)) {
                    // This relies on the default toast view being a LinearLayout. Any other view
                    // type makes the cast throw.
                    LinearLayout layout = (LinearLayout)toast.getView();
                    // The default vertical layout is switched to horizontal so the icon sits
                    // beside the text rather than above it.
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    ImageView imageView = new ImageView(getReactApplicationContext());
                    // "success" maps to the info icon and "fail" maps to the alert icon.
                    imageView.setImageResource("success".equals(type) ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 12, 0);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // Index 0 puts the icon before the message text, with a 12 pixel gap on its
                    // right.
                    layout.addView(imageView, 0, params);
                }
            }

            toast.show();
        }
    }
}
