/*
 * Flow-layout ViewGroup that places its children left to right and starts a new row when the next
 * child and its margins would not fit. At most two rows are shown. onMeasure measures the children
 * and sizes the view for up to two rows. onLayout then groups every child into rows, keeps them in
 * the public rows and rowHeights lists, and positions only the first two rows. Children are cast
 * to MarginLayoutParams; the generateLayoutParams overrides supply that type for XML children and
 * for children added without params.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情评价TAG布局
 */
public class PintuanDetailCommentTag extends ViewGroup {

    public PintuanDetailCommentTag(Context context) {
        this(context, null);
    }

    public PintuanDetailCommentTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PintuanDetailCommentTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(View view){
        if(view!=null){
            addView(view);
        }
    }

    public List<List<View>> rows = new ArrayList<>();
    //存放每行的高度
    public List<Integer> rowHeights = new ArrayList<>();

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Both lists are rebuilt on every layout pass, so rows from an earlier pass are never
        // reused.
        rows.clear();
        rowHeights.clear();

        //View的实际可用宽度，等于宽度减去左右内边距
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        //当前行已使用的宽度
        int lineWidthUsed = 0;

        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();

        int currentViewChildCount = getChildCount();
        for(int i = 0; i < currentViewChildCount; i++){
            View child = getChildAt(i);
            // Children get MarginLayoutParams from generateLayoutParams and generateDefaultLayoutParams below.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取到每个子View的宽高，这就需要在onMeasure的时候，把子View的宽高保存起来，然后能过child.getMeasuredWidth()取出。
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果当前行已经使用的长度加上下一个将要排列的子View的长度大于本View的实际可用宽度，就需要换行了。
            if(lineWidthUsed + lp.leftMargin + childWidth + lp.rightMargin > viewWidth){
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidthUsed = 0;

                // The new row's height starts from the wrapping child; the max below then grows it
                // for taller children.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList();
            }
            //处理当前子View
            lineViews.add(child);

            lineWidthUsed = lineWidthUsed + childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

            // The last child closes the final row, because no later child can trigger the wrap
            // branch. With no children, both lists stay empty and the placement loop does nothing.
            if(i == currentViewChildCount - 1){
                rowHeights.add(lineHeight);
                rows.add(lineViews);
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();
        //处理每行的子View，将它们逐个摆放，最多两行
        for(int i = 0; i < rowCount && i<2 ; i++){
            List<View> row = rows.get(i);

            int rowHeight = rowHeights.get(i);
            for(int j = 0; j < row.size(); j++){
                View rowChild = row.get(j);
                // GONE children get no position and add nothing to left here.
                if(rowChild.getVisibility()!=GONE){
                    MarginLayoutParams lp = (MarginLayoutParams) rowChild.getLayoutParams();
                    //确定childView的四个坐标点（左、上、右、下），并摆放到指定位置
                    int leftChild = left + lp.leftMargin;
                    // For example, paddingTop 4 and topMargin 6 place the first row at 10. The
                    // next row starts at 10 plus rowHeight, which already exceeds 4 + 6, so top
                    // margins only shift the first row.
                    top = Math.max(top, getPaddingTop() + lp.topMargin);
                    int rightChild = leftChild + rowChild.getMeasuredWidth();
                    int bottomChild = top + rowChild.getMeasuredHeight();
                    rowChild.layout(leftChild, top, rightChild, bottomChild);
                    left = leftChild + rowChild.getMeasuredWidth() + lp.rightMargin;
                }
            }

            left = getPaddingLeft();
            // rowHeight already includes the tallest child's top and bottom margins.
            top = top + rowHeight;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size that the setMeasuredDimension call at the end
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //View实际要使用的宽度
        int width = 0;
        //View实际要使用的高度
        int height = 0;

        //记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        //每一行的高度，累加至height
        int lineHeight = 0;

        int rows = 0; //第几行 最多两行 否则则不展示

        //得到内部元素个数
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);//测量每一个childView
            //得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            lineHeight = Math.max(lineHeight, childHeight);// 取最大的高度
            lineWidth += childWidth;// 叠加子View宽度
            // Wrapping here is judged against the spec width as given, with no padding subtracted.
            if (lineWidth > widthSize) {//换行
                rows++;
                // rows counts wraps, so 2 means a third row would start. The loop stops, and
                // children from here on are not measured in this pass.
                if (rows == 2) {
                    //只展示两行TAG布局
                    break;
                }
                // Trace for two rows: height first reaches the first row's height, and this line
                // adds the first child of row two. A taller later child in row two only raises
                // lineHeight, which the max below no longer adds to height.
                height += childHeight;// 换行后累加新行的高度
                lineHeight = childHeight;
                lineWidth = childWidth;
            }
            if (rows == 2) {
                continue;
            }

            width = Math.max(width, lineWidth);
            height = Math.max(height, lineHeight);
        }

        // EXACTLY uses the spec size. AT_MOST and UNSPECIFIED use the computed content size, which
        // has no padding added.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width, (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams, so their layout_margin attributes are read and the
        // casts above succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params of its own, giving wrap-content size and zero
        // margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
