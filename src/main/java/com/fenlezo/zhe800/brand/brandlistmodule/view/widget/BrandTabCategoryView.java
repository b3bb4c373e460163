/*
 * A drop-down panel that shows a grid of BrandTabBean categories over a mask view and reports
 * which category was chosen. initView inflates the layout into this view, wires the grid to a
 * BrandTabGridAdapter and the click handlers, then builds the animations whose listeners use the
 * grid and mask found earlier. setCategoryLayoutVisible(true) shows everything, slides the panel
 * in and fades the mask in. Passing false starts the slide-out and fade-out, and their end
 * listeners set this view to GONE. A grid tap reports its position, a mask tap reports -1, and a
 * tap on the category layout only closes the panel.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;

import java.util.ArrayList;

import unnamed.AnimRes2;
import unnamed.BrandTabGridAdapter;
import unnamed.LayoutRes6;
import unnamed.StatisticItemClickListener;
import unnamed.ViewIds8;

/* 品牌tab弹出类目 */
public class BrandTabCategoryView extends LinearLayout implements View.OnClickListener {

    public BrandBaseGridViewInScrollView categoryGrid;
    public CategorySelectListener listener;
    public View maskView;
    public RelativeLayout categoryLayout;
    public Context context;
    /**
     * Panel slide animations loaded from anim resources, with their duration forced to 300 ms in
     * initAnimations.
     */
    public Animation slideInAnim, slideOutAnim;
    public AlphaAnimation fadeInAnim, fadeOutAnim;
    /**
     * Built in initAnimations to turn a view 180 degrees about its centre and hold the end angle.
     */
    public RotateAnimation rotateUpAnim, rotateDownAnim;

    /**
     * Backing list for the grid. setmTabTypeItems replaces the reference, and the grid listener
     * reads this field at click time, so it always sees the current list.
     */
    public ArrayList<BrandTabBean> tabItems = new ArrayList<BrandTabBean>();

    public BrandTabGridAdapter adapter;
    /**
     * Set at once by setCategoryLayoutVisible, before any hide animation has finished.
     */
    public boolean categoryVisible = false;//初始状态为false

    /**
     * Every constructor runs initView, so the layout, adapter and animations exist whichever
     * constructor the inflater uses.
     */
    public BrandTabCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BrandTabCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrandTabCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public final void initAnimations() {
        // Pivots at 0.5 of the view's own width and height rotate it about its centre. fillAfter
        // keeps the final angle after the 300 ms run.
        rotateDownAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(300);
        rotateUpAnim.setDuration(300);
        rotateDownAnim.setFillAfter(true);
        rotateUpAnim.setFillAfter(true);
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeInAnim.setDuration(300);
        fadeOutAnim.setDuration(300);
        // Hides this whole view when the mask fade ends. The slide-out listener does the same, so
        // whichever finishes first hides the panel.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        BrandTabCategoryView.this.setVisibility(View.GONE);
                    }
                }
        );
        // loadAnimation needs context, which initView assigns before calling this method.
        slideInAnim = AnimationUtils.loadAnimation(context,
                AnimRes2.anim_top_in);
        slideOutAnim = AnimationUtils.loadAnimation(context,
                AnimRes2.anim_top_out);
        slideInAnim.setDuration(300);
        slideOutAnim.setDuration(300);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        BrandTabCategoryView.this.setVisibility(View.VISIBLE);
                        maskView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                }
        );
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Hides the grid as well as the view once the slide-out ends. Showing the
                        // panel again sets the grid back to VISIBLE.
                        categoryGrid.setVisibility(View.GONE);
                        BrandTabCategoryView.this.setVisibility(View.GONE);
                    }
                }
        );
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(
                LayoutRes6.module_brand_tab_category_layout, this);
        // Makes the panel focusable in touch mode so it can take focus while shown.
        setFocusableInTouchMode(true);
        setFocusable(true);
        // 0 is fully transparent ARGB, leaving the look to the inflated layout and the mask.
        setBackgroundColor(0);
        categoryGrid = (BrandBaseGridViewInScrollView) findViewById(ViewIds8.category_grid);
        maskView = findViewById(ViewIds8.view_mask);
        categoryLayout = (RelativeLayout) findViewById(ViewIds8.rl_category_layout);
        // Tapping the category layout closes the panel through onClick without notifying the
        // listener.
        categoryLayout.setOnClickListener(this);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    // A mask tap reports -1, a value no grid position takes, and then closes the
                    // panel.
                    listener.onSelected(-1);
                }
                setCategoryLayoutVisible(false);
            }
        });
        // The adapter starts on the empty tabItems list. setmTabTypeItems later points it at real
        // data.
        adapter = new BrandTabGridAdapter(context);
        adapter.setList(tabItems);
        categoryGrid.setAdapter(adapter);
        categoryGrid.setOnItemClickListener(new StatisticItemClickListener() {

                                                // Position of the last tapped item. It is set before
                                                // the statistics call, so getStaticKey reports the
                                                // tapped category.
                                                public int selectedPosition;

                                                @Override
                                                public String getStaticKey() {

                                                    String static_key = "";
                                                    // The range and null checks return an empty key when
                                                    // the position is negative, past the list, or holds
                                                    // a null item.
                                                    if (tabItems != null && selectedPosition >= 0 && selectedPosition < tabItems.size()) {
                                                        //防止数组越界
                                                        if (tabItems.get(selectedPosition) != null) {
                                                            static_key = tabItems.get(selectedPosition).static_key;
                                                        }
                                                    }
                                                    return static_key;
                                                }


                                                @Override
                                                public String getModelName() {
                                                    return "tab";
                                                }

                                                @Override
                                                public String getVisitType() {
                                                    return "page_clicks";
                                                }

                                                @Override
                                                public String getModelIndex() {
                                                    return "";
                                                }

                                                @Override
                                                public String getModelItemIndex() {
                                                    return "";
                                                }

                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                    selectedPosition = position;
                                                    //统计
                                                    super.onItemClick(adapterView, view, position, id);
                                                    // A tap beyond the current list is still logged by
                                                    // the statistics call, but it is not reported or
                                                    // highlighted.
                                                    if (tabItems == null || position >= tabItems.size()) {
                                                        return;
                                                    }
                                                    if (listener != null) {
                                                        listener.onSelected(position);
                                                    }
                                                    if (adapter != null) {
                                                        // Highlights the tapped cell. This handler does not
                                                        // close the panel.
                                                        adapter.setSelectedIndex(position);
                                                    }
                                                }
                                            }

        );
        // Runs last because the animation listeners use categoryGrid and maskView, which are found
        // above.
        initAnimations();
    }

    public boolean getCategoryVisible() {
        return categoryVisible;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Any click on the category layout closes the panel.
        setCategoryLayoutVisible(false);
    }

    /**
     * Showing sets visibility directly before the slide-in starts. Hiding leaves visibility to the
     * animation end listeners, so the panel stays on screen for the 300 ms run but stops being
     * clickable at once.
     */
    public void setCategoryLayoutVisible(boolean visible) {
        if (visible) {
            this.setClickable(true);
            this.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            categoryLayout.startAnimation(slideInAnim);
            maskView.startAnimation(fadeInAnim);
        } else {
            this.setClickable(false);
            categoryLayout.startAnimation(slideOutAnim);
            maskView.startAnimation(fadeOutAnim);
        }
        this.categoryVisible = visible;
    }

    public void setListener(CategorySelectListener l) {
        this.listener = l;
    }

    public void setSelectedPos(int posititon) {
        // A position at or past the list size is ignored. Otherwise only the adapter highlight
        // changes, and no listener is called.
        if (tabItems == null || posititon >= tabItems.size()) {
            return;
        }
        if (adapter != null) {
            adapter.setSelectedIndex(posititon);
        }
    }

    /**
     * Replaces the list reference, points the adapter at the new list and refreshes the grid.
     */
    public void setmTabTypeItems(ArrayList<BrandTabBean> categoryItems) {
        this.tabItems = categoryItems;
        if (adapter != null) {
            adapter.setList(tabItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;//这句就是把滑动事件直接消费掉,不再传递
    }

    public interface CategorySelectListener {
        /**
         * Receives a grid position, or -1 when the mask is tapped.
         */
        void onSelected(int position);
    }

}
