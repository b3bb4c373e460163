/*
 * Gives JavaScript two loading indicators. The first is a popup LoadingDialog, kept in a static
 * field and reused while the current activity stays the same. The second is an in-page
 * LoadingView2 placed inside the native view whose id equals the given reactTag, centered at 180
 * by 180 pixels. The page show and hide calls hop to the UI thread and read the current activity
 * again there. Hiding stops and hides the view but keeps it attached, so a later show reuses it
 * instead of adding another one.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.fenlezo.zhe800.reactnative.view.LoadingDialog;
import com.fenlezo.zhe800.reactnative.view.LoadingView2;

public class TBLoadingManager extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TBLoadingManager";

    private static final String TAG = MODULE_NAME;

    /**
     * Static, so one dialog is shared by calls from the same activity and bound to the activity
     * that was current when it was created.
     */
    private static LoadingDialog popupLoading = null;

    public TBLoadingManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void showPopupLoading(final int reactTag, ReadableMap nativeMap, Callback logCb) {
        String text = getLoadingText(nativeMap);
        Log.d(TAG, "reactTag:" + reactTag + "  text: " + text);
        Activity activity = getCurrentActivity();
        // A dialog is rebuilt when none exists or its owner differs from the current activity. For
        // example, two calls from activity A share one dialog, and a later call from activity B
        // replaces it with one bound to B.
        if (popupLoading == null || popupLoading.getOwnerActivity() != activity) {
            popupLoading = new LoadingDialog(activity);
            popupLoading.setOwnerActivity(activity);
            popupLoading.setCancelable(false);
            // The platform Dialog turns cancelable back on when setCanceledOnTouchOutside(true) is
            // called. After these two calls in this order, the dialog can be cancelled by an
            // outside touch.
            popupLoading.setCanceledOnTouchOutside(true);
        }
        popupLoading.setMessage(text);
        popupLoading.show();
    }

    @ReactMethod
    public void hidePopupLoading(final int reactTag, Callback logCb) {
        // This is a no-op when no dialog was ever created or it is already hidden.
        if (popupLoading != null && popupLoading.isShowing()) {
            popupLoading.dismiss();
        }
    }

    @ReactMethod
    public void showPageLoading(final int reactTag, ReadableMap nativeMap, Callback logCb) {
        Log.d(TAG, "showPageLoading() " + reactTag);
        Activity current = getCurrentActivity();
        if (current == null) {
            return;
        }
        // React methods run off the main thread, and view changes must happen on the UI thread, so
        // the work is posted there.
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The current activity is read again because it may have changed between posting
                // and running.
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    return;
                }

                // React Native sets native view ids to react tags, so the tag finds the container.
                // If that view is not a ViewGroup, this cast throws.
                ViewGroup parent = (ViewGroup)activity.findViewById(reactTag);
                if (parent == null) {
                    return;
                }

                // Only the first LoadingView2 child is reused, so repeated show calls do not stack
                // several spinners.
                boolean exist = false;
                LoadingView2 loading = null;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != null && child instanceof LoadingView2) {
                        exist = true;
                        loading = (LoadingView2)child;
                        break;
                    }
                }

                if (!exist) {
                    loading = new LoadingView2(activity);
                    parent.addView(loading);
                    // The child is placed from the parent's current size. For a parent of 1080 by
                    // 1920, the center is (540, 960), so the box spans 450 to 630 horizontally and
                    // 870 to 1050 vertically.
                    setLocationSize(parent, loading, 180, 180);
                }
                loading.setVisibility(View.VISIBLE);
                loading.start();
            }
        });
    }

    @ReactMethod
    public void hidePageLoading(final int reactTag, ReadableMap nativeMap, Callback logCb) {
        Log.d(TAG, "hidePageLoading() " + reactTag);
        Activity current = getCurrentActivity();
        if (current == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    return;
                }

                ViewGroup parent = (ViewGroup)activity.findViewById(reactTag);
                if (parent == null) {
                    return;
                }

                // Only the first LoadingView2 is stopped and set to GONE. It stays in the parent
                // for showPageLoading to find again.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != null && child instanceof LoadingView2) {
                        ((LoadingView2)child).stop();
                        child.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });
    }

    private String getLoadingText(ReadableMap nativeMap) {
        // "text" is used when the map is null or has no "text" key.
        String text = "text";
        if (nativeMap != null && nativeMap.hasKey("text")) {
            text = nativeMap.getString("text");
        }
        return text;
    }

    /**
     * The sizes are raw pixels passed to layout(). Halves use integer division, so an odd width
     * such as 181 gives a box 180 wide.
     */
    final void setLocationSize(View parent, View v, int width, int height) {
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        int centerX = parentWidth / 2;
        int centerY = parentHeight / 2;

        int left = centerX - width / 2;
        int top = centerY - height / 2;
        int right = centerX + width / 2;
        int buttom = centerY + height / 2;
        v.layout(left, top, right, buttom);
    }
}
