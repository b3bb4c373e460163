/*
 * Registers RCTTBImage with React Native, creates one for each component instance and forwards the
 * urlPath prop to the view's setUrlPath.
 */
package com.fenlezo.zhe800.reactnative.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RCTTBImageManager extends SimpleViewManager<RCTTBImage> {

    /**
     * Returned by getName; JavaScript finds the native component by this string.
     */
    public static final String REACT_CLASS = "RCTTBImage";


    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RCTTBImage createViewInstance(ThemedReactContext reactContext) {
        return new RCTTBImage(reactContext);
    }

    @ReactProp(name = "urlPath")
    public void setUrlPath(RCTTBImage view, String urlPath) {
        view.setUrlPath(urlPath);
    }
}
