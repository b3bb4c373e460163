package com.fenlezo.tao800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.share.widget.PageSlidingIndicatorMuYing;

/**
 * Tab strip of the brand tab: a sliding indicator that also tells a listener which tab was
 * tapped (after switching the pager to it).
 */
public class PagerSlidingTabStrip_brand extends PageSlidingIndicatorMuYing {

    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    private OnTabItemClickListener onTabItemClickListener;

    public PagerSlidingTabStrip_brand(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip_brand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip_brand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTabItemClick(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
        bindTabClicks();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        bindTabClicks();
    }

    /** Each tab selects its page, then reports its position to the listener. */
    private void bindTabClicks() {
        if (tabsContainer == null) {
            return;
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            final int position = i;
            tabsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, true);
                    }
                    if (onTabItemClickListener != null) {
                        onTabItemClickListener.onTabItemClick(position);
                    }
                }
            });
        }
    }
}
