/*
 * Backs a JS paging component with a ViewPager whose pages are the component's React children.
 * addView, removeViewAt, getChildCount and getChildAt route child handling into a PageAdapter's
 * list instead of the pager's own children, and needsCustomLayoutForChildren leaves their layout
 * to the pager. A page change listener turns offset scrolling, selection and settling into events
 * that carry the page index and that page's view id. Each addView also sends a page-load event,
 * and JS can change the page with the setPage command.
 */
package com.fenlezo.zhe800.reactnative.view.viewpager;

import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Horizontal paging container ("TBHScrollView"): its JS children are the pages; it reports
 * onShowPage, onPageLoad, onSwapScroll and onSwapScrollEnd as ViewPagerJSEvent.
 */
public class TBHScrollViewManager extends ViewGroupManager<ViewPager> {

    public static final String REACT_CLASS = "TBHScrollView";
    /**
     * The id JS sends for the command named setPage; getCommandsMap links the two.
     */
    public static final int COMMAND_SET_PAGE = 1;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ViewPager createViewInstance(ThemedReactContext reactContext) {
        final ViewPager pager = new ViewPager(reactContext);
        final PageAdapter adapter = new PageAdapter();
        pager.setAdapter(adapter);
        // Taken once per pager and shared by every event the listener below sends.
        final EventDispatcher dispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is 0 when a page sits exactly in place, so swap-scroll events
                // go out only while the pages are offset.
                if (positionOffsetPixels != 0) {
                    dispatch(ViewPagerJSEvent.ON_SWAP_SCROLL, position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                dispatch(ViewPagerJSEvent.ON_SHOW_PAGE, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This callback carries no position, so the settled page comes from
                // getCurrentItem.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dispatch(ViewPagerJSEvent.ON_SWAP_SCROLL_END, pager.getCurrentItem());
                }
            }

            private void dispatch(int type, int position) {
                // Drops positions with no page in the list; with 3 pages, position 3 or -1 sends
                // nothing.
                if (position < 0 || position >= adapter.views.size()) {
                    return;
                }
                // Targets the pager's id and carries both the page index and that page's own view
                // id.
                dispatcher.dispatchEvent(new ViewPagerJSEvent(pager.getId(), SystemClock.uptimeMillis(), type, position, adapter.views.get(position).getId()));
            }
        });
        return pager;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Links each event name to the JS prop that receives it, so an ON_SHOW_PAGE event reaches
        // onShowPage.
        return MapBuilder.of(
                ViewPagerJSEvent.eventNameForType(ViewPagerJSEvent.ON_SHOW_PAGE), MapBuilder.of("registrationName", "onShowPage"),
                ViewPagerJSEvent.eventNameForType(ViewPagerJSEvent.ON_PAGE_LOAD), MapBuilder.of("registrationName", "onPageLoad"),
                ViewPagerJSEvent.eventNameForType(ViewPagerJSEvent.ON_SWAP_SCROLL), MapBuilder.of("registrationName", "onSwapScroll"),
                ViewPagerJSEvent.eventNameForType(ViewPagerJSEvent.ON_SWAP_SCROLL_END), MapBuilder.of("registrationName", "onSwapScrollEnd"));
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("setPage", COMMAND_SET_PAGE);
    }

    @Override
    public void receiveCommand(ViewPager pager, int commandType, ReadableArray args) {
        if (commandType == COMMAND_SET_PAGE && args != null && args.size() > 0) {
            // The optional second argument picks smooth scrolling and defaults to true: [2]
            // scrolls to page 2, [2, false] jumps there.
            pager.setCurrentItem(args.getInt(0), args.size() < 2 || args.getBoolean(1));
        }
    }

    @Override
    public void addView(ViewPager parent, View child, int index) {
        PageAdapter adapter = (PageAdapter) parent.getAdapter();
        // The child is kept in the adapter, not added to the pager; instantiateItem attaches it
        // when the pager shows that position.
        adapter.views.add(index, child);
        adapter.notifyDataSetChanged();
        ThemedReactContext context = (ThemedReactContext) parent.getContext();
        // index is the child's position when it was added; children inserted before it later move
        // it.
        context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new ViewPagerJSEvent(parent.getId(), SystemClock.uptimeMillis(), ViewPagerJSEvent.ON_PAGE_LOAD, index, child.getId()));
    }

    @Override
    public int getChildCount(ViewPager parent) {
        return ((PageAdapter) parent.getAdapter()).views.size();
    }

    @Override
    public View getChildAt(ViewPager parent, int index) {
        return ((PageAdapter) parent.getAdapter()).views.get(index);
    }

    @Override
    public void removeViewAt(ViewPager parent, int index) {
        PageAdapter adapter = (PageAdapter) parent.getAdapter();
        // notifyDataSetChanged makes getItemPosition return POSITION_NONE for the removed view, so
        // the pager destroys it.
        adapter.views.remove(index);
        adapter.notifyDataSetChanged();
    }

    static class PageAdapter extends PagerAdapter {
        final List<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages still in the list report their current index, which may have moved; pages no
            // longer in it give POSITION_NONE so the pager drops them.
            int index = views.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A page that is still attached is not added again; addView on a view that already has
            // a parent throws.
            if (view.getParent() == null) {
                container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is attached again when shown.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
