/*
 * Builds a category header from a layout: a sliding page indicator, an all tab with two underline
 * views, and an arrow image that opens and closes a CategoryGridView dropdown. Arrow taps show the
 * grid at selectedIndex with a forward rotation, or hide it with a back rotation. Page changes
 * reported by the indicator update selectedIndex, restyle the all tab by scroll position and close
 * an open grid. Tab taps pass the urlName of the category at the tapped index to
 * CategoryClickListener. These listeners read gridView and categories, so both must be set before
 * the first tap or page change.
 */
package com.fenlezo.zhe800.advance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.models.Category;

import java.util.List;

public class CategorySelectorView extends LinearLayout {

    /**
     * Index of the page last selected through the indicator; show() passes it on so the
     * highlighted grid cell matches the current page.
     */
    public int selectedIndex = 0;
    public ImageView showCategoryImg;
    public PageSlidingIndicator indicator;
    public CategoryGridView gridView;
    public ViewPager viewPager;
    public View allUnderline;
    public View allUnderlineShelter;
    public TextView allTab;
    public CategoryClickListener categoryClickListener;
    public List<Category> categories;
    public Animation rotateForwardAnimation;
    public Animation rotateBackAnimation;

    public CategorySelectorView(Context context) {
        this(context, null);
    }

    public CategorySelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategorySelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated into this view, so every findViewById below finds children of
        // category_view.
        inflater.inflate(R.layout.category_view, this);

        indicator = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        showCategoryImg = (ImageView) findViewById(R.id.show_category_img);
        showCategoryImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() stays true during the hide animation, because the grid goes GONE only
                // when that animation ends. The arrow keeps its last rotation, so a grid whose
                // arrow was last turned back counts as closed and is opened again.
                if (gridView.isShown() && showCategoryImg.getAnimation() != rotateBackAnimation) {
                    gridView.hide();
                    showCategoryImg.startAnimation(rotateBackAnimation);
                } else {
                    gridView.show(selectedIndex);
                    showCategoryImg.startAnimation(rotateForwardAnimation);
                }
            }
        });
        allTab = (TextView) findViewById(R.id.tv_tag_all);
        allTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no pager is assigned, a tap on the all tab does nothing; otherwise the
                // pager scrolls smoothly to page 0.
                if (viewPager != null) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
        allUnderline = findViewById(R.id.iv_all_underline);
        allUnderlineShelter = findViewById(R.id.iv_all_underline_shelder);

        initAnimations();
        initPageListeners();
    }

    public final void initAnimations() {
        // The arrow turns 180 degrees about its centre. fillAfter keeps it at the end angle, so
        // after the forward turn it stays at -180 until the back turn returns it to 0.
        rotateForwardAnimation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateBackAnimation = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateForwardAnimation.setDuration(300);
        rotateBackAnimation.setDuration(300);
        rotateForwardAnimation.setFillAfter(true);
        rotateBackAnimation.setFillAfter(true);
    }

    public final void initPageListeners() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // There are three states. Dragging away from page 0 hides both underlines. Resting
                // on page 0 with offset exactly 0 colours the all tab #02BB42 and shows both. On
                // any later page the tab turns #2B292A, the underline hides and the shelter view
                // stays visible.
                if (position == 0 && positionOffset > 0) {
                    allUnderline.setVisibility(View.GONE);
                    allUnderlineShelter.setVisibility(View.GONE);
                } else if (position == 0 && positionOffset == 0) {
                    allTab.setTextColor(Color.parseColor("#02BB42"));
                    allUnderline.setVisibility(View.VISIBLE);
                    allUnderlineShelter.setVisibility(View.VISIBLE);
                } else {
                    if (position != 0) {
                        allTab.setTextColor(Color.parseColor("#2B292A"));
                        allUnderline.setVisibility(View.GONE);
                        allUnderlineShelter.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change closes an open dropdown and turns the arrow back, keeping the
                // arrow in step with the grid.
                selectedIndex = position;
                if (gridView.isShown()) {
                    gridView.hide();
                    showCategoryImg.startAnimation(rotateBackAnimation);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator.setOnTabItemClick(new PageSlidingIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                if (categoryClickListener != null) {
                    // The tab index is used directly as a list index, so categories must be in tab
                    // order and hold at least index + 1 entries.
                    categoryClickListener.onCategoryClick(categories.get(index).urlName);
                }
            }
        });
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * Receives the urlName of the tapped category, not its position.
     */
    public interface CategoryClickListener {
        void onCategoryClick(String categoryTag);
    }
}
