/*
 * Places child buttons in wrapping rows, left to right, starting a new row when the next child
 * would pass the available width. setSkills or setTenDealsRelatedRecommend rebuild the flow list
 * childViews, then append the optional more view and add view. Those two views are kept in their
 * own fields and placed after the flow children, not inside the row loop. onMeasure walks the rows
 * to find a height, and onLayout repeats the walk to position children, hiding trailing buttons on
 * the last allowed row so the add and more views fit.
 */
package com.fenlezo.tao800.share.widget.wish;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.share.operations.tendeals.view.RelatedRecommendButton;
import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.RelatedRecommendClickListener;
import unnamed.WishItem;

public class WishLayout extends ViewGroup {
    private View moreView;
    private View addButton;
    /**
     * Flow children in display order; only these go through the row-wrapping loops, and moreView
     * and addButton are never added to it.
     */
    private List<View> childViews = new ArrayList<View>();
    private ArrayList<WishItem> skills = null;
    private Context context;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    /**
     * False only while a setter is swapping children, so onLayout returns early instead of placing
     * a half-built list.
     */
    private boolean layoutReady = true;


    public WishLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Indices 0 and 1 of the WishLayout styleable are read as horizontal and vertical spacing;
        // getDimension returns pixels and the cast truncates them (7.5 becomes 7), with 0 as the
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WishLayout);
        horizontalSpacing = (int) typedArray.getDimension(0, 0.0F);
        verticalSpacing = (int) typedArray.getDimension(1, 0.0F);
        typedArray.recycle();
    }

    public View getMoreView() {
        return moreView;
    }

    public void setMoreView(View moreView) {
        // Setting the same view again is a no-op, so it is not removed and re-added.
        if (this.moreView == moreView) {
            return;
        }
        if (this.moreView != null) {
            removeView(this.moreView);
        }
        this.moreView = moreView;
        if (this.moreView != null) {
            // The new view is appended after every current child, behind the flow buttons in child
            // order.
            addChildView(this.moreView);
        }

    }

    public View getAddView() {
        return addButton;
    }

    public void setAddView(View addView) {
        // Same replace pattern as setMoreView: detach the old view, then append the new one at the
        // end.
        if (addButton == addView) return;
        if (addButton != null) removeView(addButton);
        addButton = addView;
        if (addButton != null) {
            addChildView(addButton);
        }
    }

    private void addChildView(View child) {
        addChildViewAt(child, getChildCount());
    }

    private void addChildViewAt(View child, int index) {
        // Every child gets fresh WRAP_CONTENT params in both directions, replacing any params it
        // carried.
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Calls the superclass directly, because this class's own three-argument addView throws.
        super.addView(child, index, layoutParams);
    }

    @Override
    public final void addView(View child, int index, LayoutParams params) {
        throw new RuntimeException("not support");
    }

    public interface OnSkillClickListener {
        void onSkillClick(WishButton button, WishItem item);
    }

    /**
     * Rebuilds the flow from scratch: removeAllViews also detaches the more and add views, which
     * are re-appended after the new buttons so they stay last. A null list leaves the layout
     * empty, with both extra views detached but still held in their fields. Each button's click
     * passes both the button and its item to the one listener given here.
     */
    public void setSkills(ArrayList<WishItem> skillList, final OnSkillClickListener onSkillClickListener) {
        childViews.clear();
        removeAllViews();
        if (skillList == null) return;
        skills = skillList;
        layoutReady = false;
        for (final WishItem skill : skillList) {
            final WishButton skillButton = new WishButton(getContext(), skill);
            skillButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onSkillClickListener.onSkillClick(skillButton, skill);
                }
            });
            addChildView(skillButton);
            childViews.add(skillButton);
        }
        if (moreView != null)
            addChildView(moreView);
        if (addButton != null)
            addChildView(addButton);
        layoutReady = true;
        // The add and remove calls above already request a new layout; invalidate also asks for a
        // redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are computed against the offered width, so an UNSPECIFIED width mode is not
        // supported; the assert only runs when assertions are enabled.
        assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        final int count = childViews.size();
        // rowNumber is the zero-based index of the current row; -1 marks an empty flow, where top
        // stays at paddingTop and childMaxHeight stays 0.
        int rowNumber = count > 0 ? 0 : -1;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childHeightSpec;
        // Under AT_MOST each child may be as tall as the content height; with any other height
        // mode the child picks its own height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int childMaxHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = childViews.get(i);

            // Each child may take up to the full content width, so a very wide button ends up
            // alone on its own row.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightSpec);
            int width = child.getMeasuredWidth();

            // Wrap when the child would overflow: with maxWidth 300, spacing 10 and padding 0,
            // widths 100, 100 and 100 put left at 0, 110 and 220; the third needs 220 + 100 = 320
            // > 300, so it starts row 1 at left 0, and top drops by row 0's tallest child plus
            // verticalSpacing.
            if (left + width > maxWidth) {
                //换到第二行的开头
                left = getPaddingLeft();
                top += childMaxHeight + verticalSpacing;
                rowNumber++;
                childMaxHeight = 0;
            }

            // This is the tallest child of the current row.
            childMaxHeight = Math.max(childMaxHeight, child.getMeasuredHeight());

            //更新positionX
            left += width + horizontalSpacing;

            // Stops once the row count passes Integer.MAX_VALUE - 1, the same row cap that
            // onLayout checks.
            if (rowNumber > (Integer.MAX_VALUE - 1)) {
                break;
            }
        }

        if (moreView != null) {
            // The more view is measured only so onLayout can read its width; it adds no width or
            // rows here.
            moreView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightSpec);
        }
        if (addButton != null) {
            addButton.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightSpec);
            // The add button continues the flow after the last skill button and wraps under the
            // same rule, and its height counts toward the last row's height.
            if (rowNumber < Integer.MAX_VALUE) {
                int width = addButton.getMeasuredWidth();
                if (rowNumber < (Integer.MAX_VALUE - 1)) {
                    if (left + width > maxWidth) {
                        left = getPaddingLeft();
                        top += childMaxHeight + verticalSpacing;
                        rowNumber++;
                        childMaxHeight = 0;
                    }
                    left += width + horizontalSpacing;
                }
                childMaxHeight = Math.max(childMaxHeight, addButton.getMeasuredHeight());
            }
        }


        // Height is the last row's top plus that row's tallest child. Padding top 5, two rows
        // each 60 tall, spacing 10 gives 5 + 70 + 60 = 135.
        int measuredHeight = top + (rowNumber < Integer.MAX_VALUE ? childMaxHeight : 0);
        measuredHeight = Math.max(measuredHeight, getSuggestedMinimumHeight());
        // Width always fills the offered size plus padding, or the minimum width if that is
        // larger; only the height depends on the content.
        int measuredWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        setMeasuredDimension(measuredWidth, measuredHeight);

    }


    /**
     * Repeats the onMeasure walk using the measured sizes. A child that would overflow on the last
     * allowed row is set GONE, along with every child after it, and rowBreakAt records the index
     * of the last visible flow child. Buttons placed on that last row are collected in
     * skillButtons, so they can be hidden from the end to make room for the add and more views.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!layoutReady) return;
        final int count = childViews.size();
        // The limit comes from the layout bounds with padding included; it is the right edge the
        // wrap test compares against.
        final int maxWidth = r - l;
        int left = getPaddingLeft();
        int top = getPaddingTop();

        List<View> skillButtons = new ArrayList<View>(5);
        int rowBreakAt = -1;
        int rowNumber = 0;
        int childMaxHeight = 0;
        // the skill buttons
        for (int i = 0; i < count; i++) {
            View child = childViews.get(i);
            if (rowBreakAt == -1) {
                // Visibility is reset first, because an earlier layout pass may have hidden this
                // child.
                child.setVisibility(View.VISIBLE);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();

                if (left + width > maxWidth) {
                    if (rowNumber >= (Integer.MAX_VALUE - 1)) {
                        //行数不够时后面的button 全都隐藏（不再考虑加号）
                        rowBreakAt = i - 1;
                        child.setVisibility(View.GONE);
                        continue;
                    }

                    //换到第二行的开头
                    left = getPaddingLeft();
                    top += childMaxHeight + verticalSpacing;
                    rowNumber++;
                    childMaxHeight = 0;
                }
                childMaxHeight = Math.max(childMaxHeight, height);

                //布局这个button
                child.layout(left, top, left + width, top + height);

                //更新positionX
                left += width + horizontalSpacing;

                if ((rowNumber >= (Integer.MAX_VALUE - 1))) {
                    skillButtons.add(child);
                }
            } else {
                // Once a break index is set, each later child is hidden and never placed.
                child.setVisibility(View.GONE);
            }
        }

        // No overflow means every flow child is visible, so the break index is the last index.
        if (rowBreakAt == -1) {
            rowBreakAt = count - 1;
        }
        int remainSkillButtons = skillButtons.size();
        int addButtonWidth = 0;
        if (addButton != null) {
            // this is the add skill button
            addButtonWidth = addButton.getMeasuredWidth();
            if (remainSkillButtons > 0) {
                // On the final row, trailing buttons are dropped one at a time, and each one's
                // width plus spacing is taken back from left, until the add button fits;
                // rowBreakAt moves back by one each time.
                while (left + addButtonWidth > maxWidth) {
                    // need to hide one skill button
                    remainSkillButtons--;
                    View skillButton = skillButtons.get(remainSkillButtons);
                    skillButton.setVisibility(View.GONE);
                    left -= skillButton.getMeasuredWidth() + horizontalSpacing;
                    skillButtons.remove(remainSkillButtons);
                    rowBreakAt--;
                }
            } else if (rowNumber < (Integer.MAX_VALUE - 1)) {
                // On an earlier row the add button moves down to a new row when it does not fit;
                // rowNumber is not advanced.
                if (left + addButtonWidth > maxWidth) {
                    //创建第二行
                    left = getPaddingLeft();
                    top += childMaxHeight + verticalSpacing;
                }
            }
            addButton.layout(left, top, left + addButtonWidth, top + addButton.getMeasuredHeight());
        }
        //放置more按钮
        if (moreView != null) {
            // The more view appears only when some flow children were hidden, that is, when
            // rowBreakAt falls before the last index; otherwise it is set GONE.
            if (rowBreakAt > -1 && rowBreakAt < (count - 1)) {
                // there are skill buttons that are not displayed
                int moreWidth = moreView.getMeasuredWidth();
                // Further final-row buttons are hidden until the more view, one spacing and the
                // add button fit together; the loop also stops when no candidates are left.
                while (((left + moreWidth + addButtonWidth + horizontalSpacing) > maxWidth) && (remainSkillButtons > 0)) {
                    // need to hide one skill button
                    remainSkillButtons--;
                    View skillButton = skillButtons.get(remainSkillButtons);
                    skillButton.setVisibility(View.GONE);
                    left -= skillButton.getMeasuredWidth() + horizontalSpacing;
                    skillButtons.remove(remainSkillButtons);
                }
                moreView.setVisibility(View.VISIBLE);
                // The more view takes the freed slot, and its height is taken from the add
                // button's measured height.
                moreView.layout(left, top, left + moreWidth, top + addButton.getMeasuredHeight());
                if (addButton != null) {
                    //布局加号
                    int buttonLeft = left + moreWidth + horizontalSpacing;
                    addButton.layout(buttonLeft, top, buttonLeft + addButtonWidth, top + addButton.getMeasuredHeight());
                }
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rebuild as setSkills, but with recommendation buttons. Each click listener gets the
     * hosting context cast to Activity, the tag "recommend" and the one-based position i + 1, so
     * the layout must be created with an Activity context. The skills field is left unchanged.
     */
    public void setTenDealsRelatedRecommend(ArrayList<RelatedRecommend> relatedRecommendList) {
        childViews.clear();
        removeAllViews();
        if (relatedRecommendList == null) return;
        layoutReady = false;
        int size = relatedRecommendList.size();
        for (int i = 0; i < size; i++) {

            final RelatedRecommendButton button = new RelatedRecommendButton(getContext(), relatedRecommendList.get(i));
            button.setOnClickListener(new RelatedRecommendClickListener((Activity) context, relatedRecommendList.get(i),
                    "recommend", i + 1));
            addChildView(button);
            childViews.add(button);
        }
        if (moreView != null)
            addChildView(moreView);
        if (addButton != null)
            addChildView(addButton);
        layoutReady = true;
        invalidate();
    }
}
