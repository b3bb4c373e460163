/*
 * A tab strip above a pager, with tabs built from a mixed item list. Category tags become
 * single-line title tabs. Sessions become two-line text tabs whose titles come from the pager
 * adapter as a TabTitleProvider. setList must run before buildTabs, and tab i stands for page i.
 * updateTabTexts refreshes titles and backgrounds after a page change, and setTabStatus moves the
 * colour, size and bold styling from the old tab to the new one.
 */
package com.fenlezo.zhe800.limitedbuy.view.categoryIndicator;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import java.util.List;

import unnamed.StringUtil;

public class LbSlidingIndicator extends PageSlidingIndicator {

    /**
     * Holds LBTagResp.LbTag and LbSession objects. It needs at least as many entries as the
     * adapter has pages, or items.get(i) throws.
     */
    public List items;
    /**
     * Width in pixels. Zero keeps the default tab layout and drops the bottom padding.
     */
    public int fixedWidth;

    public LbSlidingIndicator(Context context) {
        super(context);
        new Handler();
        initViews();
    }

    @Override
    public void buildTabs() {
        if (items == null) {
            return;
        }
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        // Only the session tab at the pager's current page gets the selected title when the tabs
        // are built.
        int position = pager.getCurrentItem();
        for (int i = 0; i < tabCount; i++) {
            if (items.get(i) instanceof LBTagResp.LbTag) {
                LBTagResp.LbTag tag = (LBTagResp.LbTag) items.get(i);
                // An empty category name is shown as an empty tab rather than being skipped, so
                // tab indexes stay aligned with pages.
                addTitleTab(i, StringUtil.isEmptyString(tag.getCategory_name()) ? "" : tag.getCategory_name());
            } else if (items.get(i) instanceof LbSession) {
                LbSession session = (LbSession) items.get(i);
                // The adapter must implement TabTitleProvider here, or the cast throws.
                addTextTab(i, i == position ? ((TabTitleProvider) pager.getAdapter()).getSelectedTitle(i) :
                        ((TabTitleProvider) pager.getAdapter()).getNormalTitle(i));
            }
        }
        updateTabStyles();
    }

    public final void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects the page with the same index as the tab.
                pager.setCurrentItem(position);
            }
        });
        // Undoes the bottom padding that addTextTab set, so without a fixed width the text sits
        // flush.
        if (fixedWidth == 0) {
            tabView.setPadding(0, 0, 0, 0);
        }
        // tabLayoutParams is one shared object, so a width written in addTextTab applies to every
        // tab added with it.
        tabsContainer.addView(tabView, position, tabLayoutParams);
    }

    public final void addTextTab(int position, CharSequence text) {
        TextView tabView = new TextView(getContext());
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        // Turns 3dp into pixels with integer division. For example, at 480 dpi this gives
        // 480*3/160 = 9 px.
        tabView.setLineSpacing(ScreenUtil.DENSITY_DPI * 3 / 160, 1);
        tabView.setLines(2);
        tabView.setPadding(0, 0, 0, ScreenUtil.DENSITY_DPI * 7 / 160);
        if (this.fixedWidth != 0) {
            tabLayoutParams.width = this.fixedWidth;
        }
        addTab(position, tabView);
    }

    public void updateTabTexts(int position) {
        if (tabsContainer == null) {
            return;
        }
        int tabCount = pager.getAdapter().getCount();
        if (!(pager.getAdapter() instanceof TabTitleProvider)) {
            return;
        }
        TabTitleProvider provider = (TabTitleProvider) pager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setGravity(Gravity.CENTER);
                tv.setLineSpacing(ScreenUtil.DENSITY_DPI * 3 / 160, 1);
                tv.setLines(2);
                // Bottom padding follows the same rule as addTab, appearing only when a fixed
                // width is set.
                tv.setPadding(0, 0, 0, fixedWidth == 0 ? 0 : ScreenUtil.DENSITY_DPI * 7 / 160);
                if (provider != null) {
                    // the selected title is white, so its tab is filled with the indicator's colour
                    tv.setBackgroundColor(i == position ? indicatorColor : 0);
                    if (i == position) {
                        tv.setText(provider.getSelectedTitle(position));
                    } else {
                        tv.setText(provider.getNormalTitle(i));
                    }
                }
            }
        }
    }

    public LbSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        initViews();
    }

    public LbSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Handler();
        initViews();
    }

    public final void initViews() {

    }

    public void setFixedIndicatorWidth(int width) {
        this.fixedWidth = width;
        // The scroll offset uses the same pixel width as the tabs.
        this.setScrollOffset(width);
    }

    public void setList(List items) {
        this.items = items;
    }

    @Override
    public void setTabStatus(int position) {
        // Returns early when the position is unchanged, so the same tab is never restyled.
        if (tabsContainer == null || position == currentPosition) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(position);
        View oldTab = tabsContainer.getChildAt(currentPosition);
        // On the first call currentPosition is -1 and getChildAt(-1) returns null, so nothing is
        // styled and the position is only recorded.
        if (currentPosition != -1 && (currentTab instanceof TextView)) {
            TextView tv = (TextView) currentTab;
            tv.setTextColor(selectedTextColor);
            if (isTextSizeChangeEnabled) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            }
            if (isBoldEnabled) {
                tv.getPaint().setFakeBoldText(true);
            }
        }
        if (oldTab instanceof TextView) {
            TextView tv = (TextView) oldTab;
            tv.setTextColor(normalTextColor);
            if (isTextSizeChangeEnabled) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            if (isBoldEnabled) {
                tv.getPaint().setFakeBoldText(false);
            }
        }
        currentPosition = position;
    }

    /**
     * The pager adapter implements this so that selected and unselected tabs can show different
     * text for the same page.
     */
    public interface TabTitleProvider {
        CharSequence getSelectedTitle(int position);

        CharSequence getNormalTitle(int position);
    }
}
