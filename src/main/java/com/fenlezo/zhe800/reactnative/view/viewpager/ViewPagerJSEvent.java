/*
 * Carries one view-pager event from native code to JavaScript. The constructor fixes the view tag,
 * timestamp, event type, page index and page id. getEventName maps the type to a name, and
 * dispatch sends the index and id as pageIndex and pageTag, under that name, to the view with that
 * tag.
 */
package com.fenlezo.zhe800.reactnative.view.viewpager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ViewPagerJSEvent extends Event<ViewPagerJSEvent> {
  public static  final int ON_SHOW_PAGE = 1;
  public static  final int ON_PAGE_LOAD = 2;
  public static  final int ON_SWAP_SCROLL = 3;
  public static  final int ON_SWAP_SCROLL_END= 4;

  private final int mEventType;

  public  ViewPagerJSEvent(int viewTag, long timestampMs, int type,int settedIndex,int settedId) {
    super(viewTag, timestampMs);
    mEventType = type;
    index = settedIndex;
    pageId = settedId;
  }
  private int index;
  private int pageId;

  @Override
  public String getEventName() {
    return eventNameForType(mEventType);
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap event = Arguments.createMap();
    event.putInt("pageTag", pageId);
    event.putInt("pageIndex", index);
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
  }

  public static String eventNameForType(int eventType) {
    switch (eventType) {
      case ON_SHOW_PAGE:
        return "onShowPage";
      case ON_PAGE_LOAD:
        return "onPageLoad";
      case ON_SWAP_SCROLL:
        return "onSwapScroll";
      case ON_SWAP_SCROLL_END:
        return "onSwapScrollEnd";
      default:
        // Any type other than the four constants throws here, so an unknown type fails in
        // getEventName and so also in dispatch.
        throw new IllegalStateException("Invalid viewPager event: " + Integer.toString(eventType));
    }
  }
}
