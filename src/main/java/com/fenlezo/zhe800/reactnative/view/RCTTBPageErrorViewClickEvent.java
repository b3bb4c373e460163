/*
 * Tap event sent by RCTTBPageErrorManager: it is named onClick and, when dispatched, reaches the
 * view's tag with no payload.
 */
package com.fenlezo.zhe800.reactnative.view;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RCTTBPageErrorViewClickEvent extends Event<RCTTBPageErrorViewClickEvent> {

    public static final String EVENT_NAME = "onClick";

    public RCTTBPageErrorViewClickEvent(int viewId, long timestamp) {
        super(viewId, timestamp);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // A null map means JavaScript receives the event with no data.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
