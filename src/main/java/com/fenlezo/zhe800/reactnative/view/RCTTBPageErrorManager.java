/*
 * Exposes RCTTBPageErrorView to React Native. The imagePath, title and subtitle props go straight
 * to the view's setters, and a tap on the view reaches JavaScript as an
 * RCTTBPageErrorViewClickEvent. addEventEmitters attaches the click listener when the view is set
 * up, and getExportedCustomDirectEventTypeConstants maps the event's native name onClick to the
 * JavaScript prop onTap, so components listen with onTap.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class RCTTBPageErrorManager extends SimpleViewManager<RCTTBPageErrorView> {

    public static final String REACT_CLASS = "RCTTBPageErrorView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RCTTBPageErrorView createViewInstance(ThemedReactContext reactContext) {
        return new RCTTBPageErrorView(reactContext);
    }

    @ReactProp(name = "imagePath")
    public void setImagePath(RCTTBPageErrorView view, String imagePath) {
        view.setImagePath(imagePath);
    }

    @ReactProp(name = "title")
    public void setTitle(RCTTBPageErrorView view, String title) {
        view.setTitle(title);
    }

    @ReactProp(name = "subtitle")
    public void setSubtitle(RCTTBPageErrorView view, String subtitle) {
        view.setSubtitle(subtitle);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, RCTTBPageErrorView view) {
        Log.d("RCTTBPageErrorView", "addEventEmitters");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("RCTTBPageErrorView", "onClick");
                // v.getId() is the view's React tag, which routes the event to this component; the
                // timestamp is SystemClock uptime.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RCTTBPageErrorViewClickEvent(v.getId(), SystemClock.uptimeMillis())
                );
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // This entry gives the onClick event the JavaScript handler name it is delivered to.
        return MapBuilder.<String, Object>builder().put(RCTTBPageErrorViewClickEvent.EVENT_NAME, MapBuilder.of(
                "registrationName", "onTap"
        )).build();
    }
}
