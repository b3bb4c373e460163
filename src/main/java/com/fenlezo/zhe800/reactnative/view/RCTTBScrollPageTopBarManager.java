/*
 * Registers RCTTBScrollPageTopBar with React Native under the name below and creates a bare view
 * for each component instance.
 */
package com.fenlezo.zhe800.reactnative.view;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RCTTBScrollPageTopBarManager extends SimpleViewManager<RCTTBScrollPageTopBar> {

    /**
     * Returned by getName; JavaScript looks the component up by this string.
     */
    public static final String REACT_CLASS = "RCTTBScrollPageTopBar";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RCTTBScrollPageTopBar createViewInstance(ThemedReactContext reactContext) {
        return new RCTTBScrollPageTopBar(reactContext);
    }

    @ReactMethod
    public void reloadData(int animated) {

    }

    @ReactMethod
    public void selectItem(int index, int subIndex, boolean animated) {

    }
}
