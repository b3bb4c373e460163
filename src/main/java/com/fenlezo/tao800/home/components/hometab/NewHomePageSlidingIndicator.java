/*
 * Builds a horizontally scrolling row of tab views, one per page of the attached pager's adapter,
 * and keeps the highlighted tab in step with that pager. Attaching a pager, changing imageTabs
 * through bindCategories, or calling notifyDataSetChanged rebuilds every tab from scratch and then
 * calls selectTab with the pager's current item. selectTab marks the chosen tab, recolours only
 * the text tabs, and scrolls the chosen tab toward the middle. The colour fields and
 * selectedPosition are shared state: applyPromotionSetting and setDefaultColor change the colours
 * and reapply them to the tabs that already exist.
 */
package com.fenlezo.tao800.home.components.hometab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.List;

import unnamed.SimpleImageLoader;

/**
 * Category tabs of the home tab, one per page of the pager (the page titles). The selected tab is
 * shown in the "after" colour, the others in the "before" colour; operation image tabs replace the
 * text of the tab at their position and open their own url.
 */
public class NewHomePageSlidingIndicator extends HorizontalScrollView {

    /**
     * Colour of unselected text tabs, used when no promotion colour is given or the given one
     * fails to parse.
     */
    public static final int DEFAULT_BEFORE_COLOR = Color.parseColor("#FFE6E6");

    public static final int DEFAULT_AFTER_COLOR = Color.WHITE;

    public LinearLayout tabsContainer;

    public ViewPager pager;

    /**
     * Last index passed to selectTab, so new colours can be reapplied without a page change. It is
     * not checked against the number of tabs.
     */
    public int selectedPosition = 0;

    public int colorBefore = DEFAULT_BEFORE_COLOR;

    public int colorAfter = DEFAULT_AFTER_COLOR;

    /**
     * Keyed by tab index. It is read when the tabs are built and again at click time, so changing
     * it without a rebuild changes what a click does but not how the tab looks.
     */
    public SparseArray<HomeCategoryTab> imageTabs = new SparseArray<HomeCategoryTab>();

    public NewHomePageSlidingIndicator(Context context) {
        super(context);
        init(context);
    }

    public NewHomePageSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewHomePageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the container to at least the scroll view's width; its
        // WRAP_CONTENT width lets it grow past the screen and scroll.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Truncates to whole pixels; for example, 12 dp at density 3.0 gives 36 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is added only when a different pager is attached, so passing the same pager
        // again does not add a second listener.
        if (pager != viewPager) {
            pager = viewPager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        // Rebuilds even for the same pager, so a changed adapter is picked up.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The old tabs are cleared first, so with no pager or no adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            HomeCategoryTab imageTab = imageTabs.get(i);
            View tab;
            // An image tab needs a non-empty image; an entry with an empty image falls back to the
            // title text but keeps its url click behaviour.
            if (imageTab != null && !TextUtils.isEmpty(imageTab.image)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                SimpleImageLoader.getInstance().displayImage(imageTab.image, imageView, null);
                tab = imageView;
            } else {
                TextView textView = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                // A null title becomes empty text, so the tab still takes a slot and tab indices
                // stay equal to page indices.
                textView.setText(title == null ? "" : title);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab = textView;
            }
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An image tab with a url opens that url and leaves the page unchanged.
                    // Otherwise the tab switches the pager, whose onPageSelected then runs
                    // selectTab.
                    HomeCategoryTab clickedImageTab = imageTabs.get(position);
                    if (clickedImageTab != null && !TextUtils.isEmpty(clickedImageTab.url)) {
                        SchemeHelper.startFromAllScheme(getContext(), clickedImageTab.url);
                    } else if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The page listener fires only on changes, so the highlight is reapplied here to match the
        // pager after a rebuild.
        selectTab(pager.getCurrentItem());
    }

    public void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Every tab gets its selected state, including image tabs, which get no text colour.
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? colorAfter : colorBefore);
            }
        }
        // getChildAt returns null for an index out of range; then no scroll happens.
        final View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Posted so that the tab has been laid out and its left and width are measured values
            // rather than zeros.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with left 400, width 100 and strip width 300, the target is
                    // 400 - 100 = 300. The max(0, ...) stops a negative scroll for tabs near the
                    // start.
                    smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
                }
            });
        }
    }

    /**
     * Operation image tabs (by their position) for the category tabs.
     */
    public void bindCategories(List items, List<TaoCategory.Category> categories) {
        // Only HomeCategoryTab items whose position lies from 0 to the category count minus one
        // are kept. A null category list gives a count of 0, so no image tabs are kept. For a
        // duplicate position the later item replaces the earlier one.
        imageTabs.clear();
        if (items != null) {
            int count = categories == null ? 0 : categories.size();
            for (Object item : items) {
                if (item instanceof HomeCategoryTab) {
                    HomeCategoryTab tab = (HomeCategoryTab) item;
                    if (tab.position >= 0 && tab.position < count) {
                        imageTabs.put(tab.position, tab);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Tab text colours from the top bar's tag style ("before" = normal, "after" = selected).
     */
    public void applyPromotionSetting(HomePromotionSetting.TopBar top) {
        // A missing top bar or tag style resets both colours to their defaults.
        if (top == null || top.tagBg == null) {
            setDefaultColor();
            return;
        }
        // Each colour falls back on its own, so one bad value does not discard the other.
        colorBefore = parse(top.tagBg.font_before, DEFAULT_BEFORE_COLOR);
        colorAfter = parse(top.tagBg.font_after, DEFAULT_AFTER_COLOR);
        selectTab(selectedPosition);
    }

    public void setDefaultColor() {
        colorBefore = DEFAULT_BEFORE_COLOR;
        colorAfter = DEFAULT_AFTER_COLOR;
        selectTab(selectedPosition);
    }

    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // A missing "#" is added, so "FF0000" is parsed as "#FF0000"; an empty or unparseable
            // value gives the fallback.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
