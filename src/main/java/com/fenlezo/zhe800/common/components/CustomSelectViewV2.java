/*
 * Lays out a grid of CustomOperationButton options in columnCount columns, with one option
 * selected by its item index. setInfo stores the options, and refreshButtons rebuilds one button
 * per option and reapplies selectedIndex. onMeasure gives each child the column count and margin
 * and computes its cell position into its LayoutParams. onLayout places the children there and
 * routes their clicks to onClick. The setSelected methods build a per-child flag list in items
 * order and apply it through setButtonSelectedStatus.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickCallBack;
import unnamed.SelectItem;

public class CustomSelectViewV2 extends ViewGroup implements View.OnClickListener {

    public Context context;
    public ArrayList<SelectItem> items = new ArrayList<>();
    public int contentHeight;
    public int viewHeight;
    public int columnCount = 2;
    /** The index of the selected option. */
    public int selectedIndex;

    public CustomSelectViewV2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies flags by child order. Children beyond the list keep their state, and extra flags are
     * ignored.
     */
    private void setButtonSelectedStatus(List<Boolean> state){
        for (int i = 0; i < getChildCount(); i++) {
            if (i<state.size()) {
                getChildAt(i).setSelected(state.get(i));
            }
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public void onClick(View v) {
        // The tag is the item index set in refreshButtons. A click only changes the selection,
        // because setClickItemCallBack stores nothing.
        int position = (int) v.getTag();
        setSelectedText(position);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("hzm-measure","onDraw");
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("hzm-measure","onLayout");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // left and top are computed in onMeasure, so layout depends on a prior measure pass.
            // The click listener is set again on every layout.
            LayoutParams lp = (LayoutParams) childView.getLayoutParams();
            int height = childView.getMeasuredHeight();
            int width = childView.getMeasuredWidth();
            childView.layout(lp.left, lp.top, lp.left + width, lp.top + height);
            childView.setOnClickListener(this);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;


        // Every child must be a CustomOperationButton with this class's LayoutParams.
        for (int i = 0; i < childCount; i++) {
            CustomOperationButton child = (CustomOperationButton) getChildAt(i);
            child.setType(columnCount);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.setMarginDis(lp.leftMargin);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int width = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin; // 子控件占据的实际宽度
            int height = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin; // 子控件占据的实际高度

            // The row is i / columnCount and the column is i % columnCount, and every cell shares
            // one width and height. For example, with 2 columns, 9 px margins and 40 px buttons,
            // child 3 gets top 9 + 49 * 1 + paddingTop and left 9 + paddingLeft plus one cell
            // width.
            lp.top = lp.topMargin + height * (i / columnCount) + getPaddingTop();
            lp.left = (width) * (i % (columnCount)) + lp.leftMargin + getPaddingLeft();

            // lineHeight grows by one cell height each time the running width passes the available
            // width. For example, at 1080 px with 9 px margins each cell is 9 + 526 = 535 px: two
            // cells fit in 1070, and the third makes 1605, which starts a second row.
            lineWidth += width;
            if (lineWidth > sizeWidth) {
                lineWidth = width;
                lineHeight += height;
            }

            lineHeight = Math.max(height, lineHeight);
        }
        contentHeight = lineHeight;
        // Unless the height is unspecified, clamped to the height from super.onMeasure before
        // padding is added.
        if (modeHeight != MeasureSpec.UNSPECIFIED) {
            contentHeight = Math.min(contentHeight, getMeasuredHeight());
        }
        contentHeight = contentHeight + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(sizeWidth, contentHeight);
        // count is static, so the logged number covers all instances.
        Log.d("hzm-measure","onMeasure " + ++count);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 9 dp, used as both the left and the top margin of each button.
     */
    private int getMarginLeft() {
        return ScreenUtil.dip2px(context, 9f);
    }

    /**
     * Positions past the last child are ignored.
     */
    public void setChildText(int position, String text) {
        if (position < getChildCount()) {
            CustomOperationButton childAt = (CustomOperationButton) getChildAt(position);
            childAt.setText(text);
        }
    }

    public void setInfo(ArrayList<? extends SelectItem> stringArrayList) {
        // Copies the options; the buttons change only on the next refreshButtons.
        items = new ArrayList<SelectItem>(stringArrayList);
    }

    /** Rebuilds one button per option; each button's tag is its option index. */
    public void refreshButtons() {
        removeAllViews();
        for (SelectItem item : items) {
            CustomOperationButton button = new CustomOperationButton(context);
            button.setText(item.getName());
            button.setTag(item.getIndex());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = getMarginLeft();
            lp.topMargin = getMarginLeft();
            addView(button, lp);
        }
        setSelectedText(selectedIndex);
    }

    /** Back to the first option ("all"). */
    public void clearSelection() {
        // With no options, only the index is reset.
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        setSelectedText(items.get(0).getIndex());
    }

    /**
     * Matches by name. Every matching option is flagged and the last match sets selectedIndex. A
     * name that matches none clears all flags and keeps the old index.
     */
    public void setSelectedName(String name) {
        //设置选中标签
        List<Boolean> selectedStatusList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                selectedIndex = items.get(i).getIndex();
                selectedStatusList.add(true);
            } else {
                selectedStatusList.add(false);
            }
        }

        // An empty name forces the first option, which requires at least one option.
        if (TextUtils.isEmpty(name)) {
            selectedStatusList.set(0, true);
            selectedIndex = items.get(0).getIndex();
        }
        setButtonSelectedStatus(selectedStatusList);
    }

    /**
     * Assumes children are in items order, as refreshButtons builds them.
     */
    public void setSelectedText(int position) {
        selectedIndex = position;
        List<Boolean> booleans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            booleans.add(position==items.get(i).getIndex());
        }
        setButtonSelectedStatus(booleans);
    }

    public void setClickItemCallBack(ClickCallBack clickItemCallBack) {
    }

    public void setChildTextSize(int defaultTextSize) {
    }

    /**
     * Takes effect on the next measure, where it is passed to each button.
     */
    public void setType(int type) {
        columnCount = type;
    }
    public static int count = 0;
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Cell position relative to this view, written by onMeasure and read by onLayout.
         */
        public int left = 0;
        public int top = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }


    public CustomSelectViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }
}
