/*
 * Extends a pager tab indicator so each tab can be either text or an image, built from a list of
 * IndicatorInfo entries given through setList. notifyDataSetChanged clears the tab row and adds
 * one tab per pager page, text when tabName is non-empty and otherwise an image tab. setTabStatus
 * restyles the newly and previously selected tabs, swapping bitmaps for image tabs and color, size
 * and boldness for text tabs. Clicking an image tab reports its position to the tab click listener
 * and, 50 ms later, moves the pager to that page.
 */
package com.fenlezo.tao800.share;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.models.IndicatorInfo;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.StringUtil;

public class HomePageSildingIndicator extends PageSlidingIndicator {
    /**
     * Read once when the class loads, so the Application instance must exist by then; every image
     * tab uses it as its height.
     */
    public static int tabIndicatorHeight = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.home_tab_indicator_height);

    public HomePageSildingIndicator(Context context) {
        super(context);
    }

    public HomePageSildingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageSildingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Entries are cast to IndicatorInfo and looked up by tab index, so entry i must describe pager
     * page i.
     */
    public List indicatorList;

    public void setList(List list) {
        indicatorList = list;
    }

    @Override
    public void setTabStatus(int positon) {
        if (tabsContainer == null) {
            return;
        }
        // Re-selecting the current tab changes nothing.
        if (positon == lastPosition) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(positon);
        View lastTab = tabsContainer.getChildAt(lastPosition);
        // The new tab gets its selected look only when there was a previous selection; on the
        // first call lastPosition is -1, getChildAt returns null for that index, so lastTab is
        // null and the unselect branches below are skipped too.
        if (lastPosition != -1) {
            if (currentTab instanceof LinearLayout) {
                // An image tab shows its after bitmap when selected, set on the first child of the
                // LinearLayout built in addImageTab.
                if (indicatorList.get(positon) != null && ((IndicatorInfo) indicatorList.get(positon)).imageTab != null && ((IndicatorInfo) indicatorList.get(positon)).imageTab.bitmapleAfter != null) {
                    ((ImageView) ((LinearLayout) currentTab).getChildAt(0)).setImageBitmap(((IndicatorInfo) indicatorList.get(positon)).imageTab.bitmapleAfter);
                }
            } else if (currentTab instanceof TextView) {
                ((TextView) currentTab).setTextColor(this.tabTextSelectedColor);
                if (this.textChangeSizeOnScroll) {
                    ((TextView) currentTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabSelectedTextSize);
                }
                if (this.textChangeBoldOnScroll) {
                    ((TextView) currentTab).getPaint().setFakeBoldText(true);
                }
            }
        }
        if (lastTab instanceof LinearLayout) {
            if (indicatorList.get(lastPosition) != null && ((IndicatorInfo) indicatorList.get(lastPosition)).imageTab != null && ((IndicatorInfo) indicatorList.get(lastPosition)).imageTab.bitmapBefore != null) {
                ((ImageView) ((LinearLayout) lastTab).getChildAt(0)).setImageBitmap(((IndicatorInfo) indicatorList.get(lastPosition)).imageTab.bitmapBefore);
            }
        } else if (lastTab instanceof TextView) {
            ((TextView) lastTab).setTextColor(this.tabTextUnSelectedColor);
            if (this.textChangeSizeOnScroll) {
                ((TextView) lastTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
            }
            if (this.textChangeBoldOnScroll) {
                ((TextView) lastTab).getPaint().setFakeBoldText(false);
            }
        }
        // Recorded last so the next call knows which tab to restore.
        lastPosition = positon;
    }


    public void addImageTab(final int position, final HomeCategoryTab image) {
        if (this.getContext() == null) {
            return;
        }
        LinearLayout tabContentLinearLayout = new LinearLayout(this.getContext());
        tabContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        tabContentLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView tabContent;
        // Width is derived from the image's aspect ratio at the fixed height; it stays 0 unless
        // there is a GIF or both bitmaps.
        int width = 0;
        int height = tabIndicatorHeight;
        if (image.gifDrawable != null) {
            tabContent = new GifImageView(this.getContext());
            image.gifDrawable.setLoopCount(65530);
            ((GifImageView) tabContent).setImageDrawable(image.gifDrawable);
            // Example: a 200 by 100 GIF at a height of 60 px gets width 200 * 60 / 100 = 120.
            width = image.gifDrawable.getIntrinsicWidth() * height / image.gifDrawable.getIntrinsicHeight();
        } else {
            tabContent = new ImageView(this.getContext());
            if (image.bitmapBefore != null && image.bitmapleAfter != null) {
                // Starts with the unselected before bitmap but is sized from the after bitmap's
                // proportions; setTabStatus swaps between the two.
                tabContent.setImageBitmap(image.bitmapBefore);
                width = image.bitmapleAfter.getWidth() * height / image.bitmapleAfter.getHeight();
            }
        }
        tabContent.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        tabContent.setScaleType(ImageView.ScaleType.FIT_XY);
        tabContent.setOnClickListener(new TabClickListener(position));
        tabContentLinearLayout.addView(tabContent);
        tabsContainer.addView(tabContentLinearLayout);
    }

    @Override
    public void notifyDataSetChanged() {
        // setList must be called first, and the list needs at least as many entries as the pager
        // adapter has pages.
        if (indicatorList == null) {
            throw new RuntimeException("please setList before!");
        }
        tabsContainer.removeAllViews();
        this.tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            IndicatorInfo indicatorInfo = (IndicatorInfo) indicatorList.get(i);
            // An entry with an empty name and no image adds no tab.
            if (!StringUtil.isEmptyString(indicatorInfo.tabName)) {
                addTextTab(i, indicatorInfo.tabName);
            } else if (indicatorInfo.imageTab != null) {
                addImageTab(i, indicatorInfo.imageTab);
            }
        }
        updateView();
    }

    //点击监听
    private class TabClickListener implements View.OnClickListener {
        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnTabItemClick != null)
                mOnTabItemClick.onTabClick(position);

            // The page switch is posted 50 ms later on the pager's message queue instead of
            // running inside the click, and uses the parent's mSmoothScroll setting.
            pager.postDelayed(new TabScrollRunnable(), 50);
        }

        private class TabScrollRunnable implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(position, mSmoothScroll);
            }
        }
    }
}
