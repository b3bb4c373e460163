package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.provider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Layout manager put in place of ViewPager2's own so that a page change scrolls in scrollDuration
 * milliseconds. It keeps the old manager's orientation and lays out the pager's off-screen pages.
 */
public class ScrollDurationManger extends LinearLayoutManager {
    private final ViewPager2 viewPager2;
    private final int scrollDuration;

    public ScrollDurationManger(ViewPager2 viewPager2, int scrollDuration, LinearLayoutManager oldLayoutManager) {
        super(viewPager2.getContext(), oldLayoutManager.getOrientation(), false);
        this.viewPager2 = viewPager2;
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // LinearSmoothScroller's deceleration takes the whole scroll time divided by
                // 0.3356, so this makes the full scroll last scrollDuration.
                return (int) (scrollDuration * (1 - 0.3356));
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int pageLimit = viewPager2.getOffscreenPageLimit();
        if (pageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }
        int pageSize = getOrientation() == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        extraLayoutSpace[0] = pageSize * pageLimit;
        extraLayoutSpace[1] = pageSize * pageLimit;
    }
}
