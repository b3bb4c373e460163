/*
 * Replaces the LinearLayoutManager inside a ViewPager2's RecyclerView with a ScrollDurationManger
 * built from the pager, the interval and the old manager. It then uses reflection to point the
 * pager's own stored references at the new manager. Private fields are looked up by name. A
 * missing name throws NoSuchFieldException, which is caught and printed, and any steps that
 * already ran stay in place.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.provider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public  class ReflectLayoutManager {



    /**
     * interval is passed unchanged to the ScrollDurationManger constructor and is not read
     * anywhere else here. The pager must already have its layout manager, because a null manager
     * returns before anything is changed.
     */
    public static void reflectLayoutManager(final ViewPager2 viewPager2, int interval) {
        try {
            // Only NoSuchFieldException and IllegalAccessException are caught below, so a first
            // child that is not a RecyclerView ends the call with an uncaught ClassCastException.
            RecyclerView recyclerView= (RecyclerView) viewPager2.getChildAt(0);



            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager oldLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (oldLayoutManager == null)
                return;
            ScrollDurationManger newLayoutManager = new ScrollDurationManger(viewPager2, interval, oldLayoutManager);

            recyclerView.setLayoutManager(newLayoutManager);

            // keep the old layout manager attached to the RecyclerView
            Field f_layoutManger = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            f_layoutManger.setAccessible(true);
            f_layoutManger.set(oldLayoutManager, recyclerView);
            // replace the layout manager held by ViewPager2 itself
            Field f_linearLayoutManager = ViewPager2.class.getDeclaredField("g");
            f_linearLayoutManager.setAccessible(true);
            f_linearLayoutManager.set(viewPager2, newLayoutManager);

            // replace the layout manager held by the object in ViewPager2's field "o"
            Field f_ScrollEventAdapter = ViewPager2.class.getDeclaredField("o");
            f_ScrollEventAdapter.setAccessible(true);
            Object ScrollEventAdapter = f_ScrollEventAdapter.get(viewPager2);

            if (ScrollEventAdapter != null) {
                // getDeclaredField looks only at fields declared by the runtime class itself, not
                // inherited ones. If the object stored in field "o" is null, this replacement is
                // skipped.
                Field f_ScrollEventAdapter_layoutManger = ScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                f_ScrollEventAdapter_layoutManger.setAccessible(true);
                f_ScrollEventAdapter_layoutManger.set(ScrollEventAdapter, newLayoutManager);
            }
            // replace the layout manager held by the object in ViewPager2's field "l"
            Field f_CompositeOnPageChangeCallback = ViewPager2.class.getDeclaredField("l");
            f_CompositeOnPageChangeCallback.setAccessible(true);
            Object mCompositeOnPageChangeCallback = f_CompositeOnPageChangeCallback.get(viewPager2);

            if (mCompositeOnPageChangeCallback != null) {
                // As with field "o", a null value in field "l" skips this replacement, and a
                // missing mLayoutManager field ends the method through the catch.
                Field f_LayoutManger_mLayoutManager = mCompositeOnPageChangeCallback.getClass().getDeclaredField("mLayoutManager");
                f_LayoutManger_mLayoutManager.setAccessible(true);
                f_LayoutManger_mLayoutManager.set(mCompositeOnPageChangeCallback, newLayoutManager);
            }
        } catch ( NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
