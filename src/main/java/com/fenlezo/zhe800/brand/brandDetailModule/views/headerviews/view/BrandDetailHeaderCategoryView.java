/*
 * Shows brand category groups two ways: a horizontal row of labels inside categoryScroll, and a
 * grid inside scrollView that the arrow button expands and collapses. Both read the shared
 * BrandHeaderCategoryModel fetched by modelKey. setListener builds both adapters. The labels are
 * created from whatever group list the model holds at the first setListener call. Each adapter
 * reports item changes back through onItemChange, which repaints the selection in both the label
 * row and the grid. Expanding hides the label row and shows categoryLabel, then animates the arrow
 * and the panel. Collapsing reverses this, and the grid adapter collapses the panel before it
 * changes the selection.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component.CategoryGridView;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderCategoryModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.AnimRes2;
import unnamed.BrandGroupCallback;
import unnamed.BrandHeaderCategoryAdapter;
import unnamed.BrandHeaderLabelAdapter;
import unnamed.ColorRes3;
import unnamed.ItemChangeCallback;
import unnamed.LayoutRes6;
import unnamed.ViewIds8;

/**
 * The only constructor is a custom one, so this view cannot be inflated from XML, and the lint
 * warning about that is suppressed.
 */
@SuppressLint({"ViewConstructor"})
public class BrandDetailHeaderCategoryView extends RelativeLayout
        implements ItemChangeCallback, View.OnClickListener {
    public LinearLayout labelContainer;
    public CategoryGridView labelGrid;
    public BrandHeaderLabelAdapter labelAdapter;
    public BrandHeaderCategoryAdapter gridAdapter;
    // Ensures label views are added to labelContainer only once, even though each setListener call
    // recreates the adapters.
    public boolean labelsAdded = false;
    public ImageView arrowRight;
    public ScrollView scrollView;
    public HorizontalScrollView categoryScroll;
    public TextView categoryLabel;
    public BrandHeaderCategoryModel model;
    // The same key is passed to the model lookup and to both adapters, so all three share one
    // category state.
    public String modelKey = "";
    public BrandGroupCallback listener;
    public Animation arrowOpenAnim;
    public Animation arrowCloseAnim;
    public Animation panelInAnim;
    public Animation panelOutAnim;
    // True while the grid panel is open. expand and collapse do nothing unless this changes.
    public boolean expanded = false;
    // When false, an arrow click calls listener.onLoadStart instead of toggling the panel.
    public boolean collapsible = false;

    public BrandDetailHeaderCategoryView(Context context, boolean collapsible, String modelKey) {
        super(context);
        this.modelKey = modelKey;
        model = BrandHeaderCategoryModel.getInstance(modelKey);
        this.collapsible = collapsible;
        // Inflating must come before initViews, whose findViewById lookups need the inflated
        // children.
        View.inflate(context, LayoutRes6.brand_detail_header_category_layout, this);
        initViews();
        createAnimations();
    }

    @Override
    public void onItemChange(int index) {
        // Both adapters call this with the chosen group index.
        selectCategory(index);
    }

    // Does nothing unless expanded. It restores the label row, hides the text label, notifies the
    // listener through onLoadFailed, rotates the arrow back and starts the panel's out-animation.
    public void collapse() {
        if (expanded) {
            categoryScroll.setVisibility(View.VISIBLE);
            categoryLabel.setVisibility(View.GONE);
            expanded = false;
            if (listener != null) {
                listener.onLoadFailed();
            }
            arrowRight.startAnimation(arrowCloseAnim);
            // scrollView stays visible here; the out-animation's end listener hides it once the
            // slide finishes.
            scrollView.startAnimation(panelOutAnim);
        }
    }

    public final void createAnimations() {
        // The rotation pivots on the arrow's centre, from 0 to -180 degrees over 300 ms. fillAfter
        // keeps the final angle, so the arrow stays flipped while the panel is open.
        arrowOpenAnim = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowOpenAnim.setDuration(300);
        arrowOpenAnim.setFillAfter(true);

        arrowCloseAnim = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowCloseAnim.setDuration(300);
        arrowCloseAnim.setFillAfter(true);

        panelInAnim = AnimationUtils.loadAnimation(getContext(), AnimRes2.anim_brand_category_top_in);
        // The arrow is unclickable while the panel animates, so a second toggle cannot start
        // mid-animation. onAnimationEnd makes it clickable again.
        panelInAnim.setAnimationListener(
                new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        arrowRight.setClickable(true);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        arrowRight.setClickable(false);
                    }
                });

        panelOutAnim = AnimationUtils.loadAnimation(getContext(), AnimRes2.anim_brand_category_top_out);
        panelOutAnim.setAnimationListener(
                new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        arrowRight.setClickable(true);
                        scrollView.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        arrowRight.setClickable(false);
                    }
                });
    }


    // Setting the listener is also what creates the labels and attaches the grid adapter, so the
    // view stays empty until this is called.
    public void setListener(BrandGroupCallback listener) {
        this.listener = listener;
        setupAdapters(getContext(), listener);
    }

    public final void setupAdapters(Context context, BrandGroupCallback listener) {
        setupLabelAdapter(context, listener);
        setupGridAdapter(context, listener);
    }

    public final void initViews() {
        labelContainer = (LinearLayout) findViewById(ViewIds8.ll_label_content);
        labelGrid = (CategoryGridView) findViewById(ViewIds8.gv_main_label);
        arrowRight = (ImageView) findViewById(ViewIds8.img_arrow_right);
        scrollView = (ScrollView) findViewById(ViewIds8.scroll_view);
        categoryScroll = (HorizontalScrollView) findViewById(ViewIds8.horz_category_view);
        categoryLabel = (TextView) findViewById(ViewIds8.tv_category_label);

        arrowRight.setOnClickListener(this);
    }

    // Does nothing if already expanded. It notifies the listener through onLoadEnd.
    public void expand() {
        if (!expanded) {
            expanded = true;
            categoryScroll.setVisibility(View.GONE);
            categoryLabel.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onLoadEnd();
            }
            arrowRight.startAnimation(arrowOpenAnim);
            // The panel is made visible before its in-animation starts, so the slide-in can be
            // seen.
            scrollView.setVisibility(View.VISIBLE);
            scrollView.startAnimation(panelInAnim);
        }
    }

    public final void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    // Grid item changes come back through onItemChange. The selection listener collapses the panel
    // before a change is applied.
    public final void setupGridAdapter(Context context, BrandGroupCallback listener) {
        gridAdapter = new BrandHeaderCategoryAdapter(context, modelKey);
        gridAdapter.setCategoryListener(listener);
        gridAdapter.setItemChangeCallback(this);
        gridAdapter.setSelectionListener(
                new BrandHeaderCategoryAdapter.SelectionListener() {
                    public void onBeforeChange() {
                        collapse();
                    }
                });
        labelGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    // A fresh label adapter is created on every call. After the first call, though, it returns
    // early, so the label views already on screen stay the ones built by the first adapter.
    public final void setupLabelAdapter(Context context, BrandGroupCallback listener) {
        labelAdapter = new BrandHeaderLabelAdapter(context, modelKey);
        labelAdapter.setModelKey(modelKey);
        labelAdapter.setCallback(listener);

        if (labelsAdded) {
            return;
        }
        labelsAdded = true;
        labelAdapter.setItemChangeCallback(this);

        // Each label is tagged with its group index so updateLabelSelection can compare it with
        // the model's current index. An exception while building one label is printed, and the
        // loop moves on to the next.
        for (int i = 0; i < model.getCategoryGroupList().size(); i++) {
            try {
                View view = labelAdapter.createLabelView(i);
                if (view != null) {
                    view.setTag(Integer.valueOf(i));
                    labelContainer.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Expects every grid child to carry a CategoryViewHolder tag. Only the child at position index
    // is marked selected; for example, index 2 selects the third child and clears all the others.
    public final void updateGridSelection(int index) {
        for (int i = 0; i < labelGrid.getChildCount(); i++) {
            BrandHeaderCategoryAdapter.CategoryViewHolder holder =
                    (BrandHeaderCategoryAdapter.CategoryViewHolder) labelGrid.getChildAt(i).getTag();
            holder.titleView.setSelected(index == i);
        }
    }

    // Every bar is resized to its label's measured text width and 3dp tall. Colour is decided by
    // the model's current index, not the index argument. The bar of the child at index is then
    // made visible and scrolled to the centre. Any exception is printed and swallowed.
    public final void updateLabelSelection(int index) {
        try {
            for (int i = 0; i < labelContainer.getChildCount(); i++) {
                View childView = labelContainer.getChildAt(i);
                TextView tvLabel = (TextView) childView.findViewById(ViewIds8.module_tv_label);
                View vSelectedBar = childView.findViewById(ViewIds8.module_v_selected_bar);
                float width = tvLabel.getPaint().measureText(tvLabel.getText().toString());
                vSelectedBar.setLayoutParams(
                        new LinearLayout.LayoutParams((int) width, ScreenUtil.dip2px(getContext(), 3.0f)));
                if (((Integer) childView.getTag()).intValue() == model.getCurrentIndex()) {
                    tvLabel.setTextColor(getContext().getResources().getColor(ColorRes3.app_title_text_select_red));
                    vSelectedBar.setBackgroundColor(Color.parseColor("#e60044"));
                } else {
                    tvLabel.setTextColor(getContext().getResources().getColor(ColorRes3.black));
                    vSelectedBar.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
            View child = labelContainer.getChildAt(index);
            if (child != null) {
                View vSelectedBar = child.findViewById(ViewIds8.module_v_selected_bar);
                vSelectedBar.setVisibility(View.VISIBLE);
            }
            if (child == null) {
                return;
            }
            // Center the selected label within the visible scroll area
            int left = child.getLeft();
            // Worked example with a 1080 px screen where 40dp is 120 px: the visible width is 960,
            // so its half is 480. A label with left 800 and width 100 has its centre at 850,
            // giving an offset of 370.
            int offset = child.getWidth() / 2 + left - (ScreenUtil.getWidth() - ScreenUtil.dip2px(getContext(), 40f)) / 2;

            categoryScroll.smoothScrollTo(offset, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Repaints the label row first, then the grid.
    public final void selectCategory(int index) {
        updateLabelSelection(index);
        updateGridSelection(index);
    }


    public void onClick(View view) {
        // Only the arrow is handled. Other clicks are ignored.
        if (view.getId() == ViewIds8.img_arrow_right) {
            if (collapsible) {
                toggle();
            } else if (listener != null) {
                listener.onLoadStart();
            }
        }
    }

    public void setListData(List<BrandGroupInfo> groupList) {
        // The arrow appears only for four or more groups; with 3 groups it is hidden. The list
        // goes into the shared model, but existing labels are not rebuilt.
        if (groupList.size() >= 4) {
            arrowRight.setVisibility(View.VISIBLE);
        } else {
            arrowRight.setVisibility(View.GONE);
        }
        model.setCategoryGroupList(groupList);
    }
}
