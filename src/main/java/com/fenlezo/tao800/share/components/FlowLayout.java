/*
 * Places children left to right and wraps them onto a new row when the next one, with its margins,
 * would pass the available width. onMeasure measures every child and sums the row heights to size
 * the layout. onLayout repeats the wrapping against the final width and stores each row's views,
 * height and start x in the three shared lists. It then positions the children, using the layout's
 * gravity for the whole block and each child's LayoutParams gravity within its row.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.Styleable;

/**
 * 多行水平自动换行布局
 * 
 */
public class FlowLayout extends ViewGroup {
	public static class LayoutParams extends MarginLayoutParams {
		/**
		 * Vertical placement of the child inside its row; -1 when unset, which onLayout treats as
		 * top.
		 */
		public int gravity = -1;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);

			// Index 0 of the FlowLayout_Layout styleable holds the child gravity.
			TypedArray a = c.obtainStyledAttributes(attrs, Styleable.FlowLayout_Layout);
			try {
				gravity = a.getInt(0, -1);
			} finally {
				a.recycle();
			}
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/**
	 * Rebuilt on every onLayout call; the three lists are parallel, with one entry per row.
	 */
	public final List<List<View>> rows = new ArrayList<List<View>>();
	public final List<Integer> rowHeights = new ArrayList<Integer>();
	public final List<Integer> rowStartX = new ArrayList<Integer>();

	/**
	 * Alignment of the whole block; setGravity fills any missing axis with START or TOP.
	 */
	public int gravity = Gravity.TOP | Gravity.START;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FlowLayout, defStyle, 0);
		try {
			int gravity = a.getInt(0, -1);
			// The attribute defaults to -1, so only a positive value replaces the default gravity.
			if (gravity > 0) {
				setGravity(gravity);
			}
		} finally {
			a.recycle();
		}
	}

	@Override
	public FlowLayout.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	public FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	/**
	 * Params of other types fail this check and are converted through
	 * generateLayoutParams(ViewGroup.LayoutParams), so the casts in onMeasure and onLayout find
	 * this LayoutParams.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	public int getGravity() {
		return gravity;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		rowStartX.clear();

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Only bottom padding is removed, because y below already starts at the top padding.
		int height = getHeight() - getPaddingBottom();

		int y = getPaddingTop();
		int currentRowWidth = 0;
		int currentRowHeight = 0;
		List<View> row = new ArrayList<View>();
		float horizontalGravityFactor;
		// Maps horizontal gravity to the share of leftover width placed before each row: 0 for
		// left, 0.5 for center, 1 for right.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
		default:
			horizontalGravityFactor = 0;
			break;
		case Gravity.CENTER_HORIZONTAL:
			horizontalGravityFactor = .5f;
			break;
		case Gravity.RIGHT:
			horizontalGravityFactor = 1;
			break;
		}
		for (int i = 0, size = getChildCount(); i < size; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				int childWidthWithMargins = childWidth + lp.leftMargin + lp.rightMargin;
				int childHeightWithMargins = childHeight + lp.topMargin + lp.bottomMargin;
				// A child wider than the whole width still wraps, so when the current row is empty
				// a zero-height empty row is recorded first.
				if (currentRowWidth + childWidthWithMargins > width) {
					// too long to place this child in current row
					rowHeights.add(currentRowHeight);
					rows.add(row);
					// Leftover width times the gravity factor: width 300, row 200, centered gives
					// (300 - 200) * 0.5 = 50, plus the left padding.
					rowStartX.add((int) ((width - currentRowWidth) * horizontalGravityFactor) + getPaddingLeft());
					y += currentRowHeight;
					currentRowHeight = currentRowWidth = 0;
					row = new ArrayList<View>();
				}
				currentRowWidth += childWidthWithMargins;
				currentRowHeight = Math.max(currentRowHeight, childHeightWithMargins);
				row.add(child);
			}
		}
		// The final row is closed here, since the loop closes a row only when the next child
		// overflows.
		rowHeights.add(currentRowHeight);
		rows.add(row);
		rowStartX.add((int) ((width - currentRowWidth) * horizontalGravityFactor) + getPaddingLeft());
		y += currentRowHeight;

		int verticalGravityOffset = 0;
		// y now holds the top padding plus all row heights. With height 500 and rows ending at
		// 300, center shifts every row down by 100 and bottom by 200.
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
		default:
			verticalGravityOffset = 0;
			break;
		case Gravity.CENTER_VERTICAL:
			verticalGravityOffset = (height - y) / 2;
			break;
		case Gravity.BOTTOM:
			verticalGravityOffset = (height - y);
			break;
		}
		for (int i = 0, rowY = getPaddingTop(), rowsSize = rows.size(); i < rowsSize; i++) {
			int rowHeight = rowHeights.get(i);
			row = rows.get(i);
			int rowSize = row.size();
			int xStartPos = rowStartX.get(i);
			for (int j = 0, x = xStartPos; j < rowSize; j++) {
				View child = row.get(j);
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

				if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					// children that fill the row height are measured to the row's height
					int width1 = lp.width;
					int heightMeasureSpec = 0;
					// Despite its name, this mode goes into the width spec: wrap-content widths
					// get AT_MOST of the measured width, the others EXACTLY.
					if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
						width1 = child.getMeasuredWidth();
						heightMeasureSpec = MeasureSpec.EXACTLY;
					} else if (lp.width < 0) {
						width1 = child.getMeasuredWidth();
						heightMeasureSpec = MeasureSpec.AT_MOST;
					} else {
						heightMeasureSpec = MeasureSpec.EXACTLY;
					}

					// Remeasure with new dimensions
					child.measure(MeasureSpec.makeMeasureSpec(width1, heightMeasureSpec),
							MeasureSpec.makeMeasureSpec(rowHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
				}
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				int childVerticalOffset = 0;
				// Only an exact CENTER, CENTER_VERTICAL or BOTTOM moves the child; combined values
				// such as CENTER_VERTICAL|LEFT fall to the top case.
				if (Gravity.isVertical(lp.gravity)) {
					switch (lp.gravity) {
					case Gravity.CENTER:
					case Gravity.CENTER_VERTICAL:
						childVerticalOffset = (rowHeight - childHeight - lp.topMargin - lp.bottomMargin) / 2;
						break;
					case Gravity.BOTTOM:
						childVerticalOffset = rowHeight - childHeight - lp.topMargin - lp.bottomMargin;
						break;
					case Gravity.TOP:
					default:
						childVerticalOffset = 0;
						break;

					}
				}
				child.layout(x + lp.leftMargin, rowY + lp.topMargin + childVerticalOffset + verticalGravityOffset, x + childWidth
						+ lp.leftMargin, rowY + childHeight + lp.topMargin + childVerticalOffset + verticalGravityOffset);
				// x advances by the child's width and both margins, matching how the rows were
				// filled.
				x += childWidth + lp.leftMargin + lp.rightMargin;
			}
			rowY += rowHeight;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call records a provisional size that setMeasuredDimension replaces below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = 0;
		// total height starts with the vertical padding
		int height = getPaddingTop() + getPaddingBottom();
		int selfWidth = 0;
		int selfHeight = 0;
		int selfRequestedWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int selfRequestedHeight = MeasureSpec.getSize(heightMeasureSpec);
		int selfWidthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
		int selfHeightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
		int currentRowWidth = 0;
		int currentRowHeight = 0;

		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			boolean isLastItem = i == size - 1;
			if (child.getVisibility() == View.GONE) {
				// A GONE last child still closes the open row so its height is counted.
				if (isLastItem) {
					width = Math.max(width, currentRowWidth);
					height += currentRowHeight;
				}
				continue;
			}
			// Each child is measured with the space already used, then measured again below with
			// specs built from this layout's own size; the second result is the one read.
			measureChildWithMargins(child, widthMeasureSpec, currentRowWidth, heightMeasureSpec, height);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) ? (selfRequestedWidth - lp.leftMargin - lp.rightMargin)
					: (lp.width < 0) ? selfRequestedWidth : lp.width;
			// Wrap or match heights get the parent height as an AT_MOST bound, or 0 with
			// UNSPECIFIED when the parent's height is unbounded.
			int childHeight = (lp.height >= 0) ? lp.height : (selfHeightMeasureMode == MeasureSpec.UNSPECIFIED) ? 0
					: selfRequestedHeight;
			int childWidthMeasureMode = (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) ? MeasureSpec.EXACTLY : (lp.width < 0) ? MeasureSpec.AT_MOST
					: MeasureSpec.EXACTLY;
			int childHeightMeasureMode = lp.height >= 0 ? MeasureSpec.EXACTLY : (selfHeightMeasureMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.UNSPECIFIED
					: MeasureSpec.AT_MOST;

			child.measure(MeasureSpec.makeMeasureSpec(childWidth, childWidthMeasureMode),
					MeasureSpec.makeMeasureSpec(childHeight, childHeightMeasureMode));
			int childWidthWithMargins = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			currentRowWidth += childWidthWithMargins;
			// On overflow, the finished row's width excludes this child, which starts the next
			// row. With a requested width of 300 and three children of 120, the third makes 360,
			// so width becomes 240 and a new row of 120 begins.
			if (currentRowWidth > selfRequestedWidth) {
				// too long to place the child in current row
				// change to next row
				width = Math.max(width, currentRowWidth - childWidthWithMargins);
				height += currentRowHeight;
				currentRowHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				currentRowWidth = childWidthWithMargins;
			} else {
				currentRowHeight = Math.max(currentRowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
			if (isLastItem) {
				// this is the last item in this view group
				// add height of the current row to total height
				width = Math.max(width, currentRowWidth);
				height += currentRowHeight;
			}
		}

		width += getPaddingLeft() + getPaddingRight();
		// Only EXACTLY specs are taken as given; under AT_MOST or UNSPECIFIED the content size,
		// padding included, is reported as is.
		selfWidth = selfWidthMeasureMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width;
		selfHeight = selfHeightMeasureMode == MeasureSpec.EXACTLY ? selfRequestedHeight : height;
		setMeasuredDimension(selfWidth, selfHeight);
	}

	public void setGravity(int gravity) {
		if (this.gravity != gravity) {
			// A missing horizontal or vertical part is filled so onLayout always finds both axes
			// set; requestLayout runs only when the value changes.
			if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.START;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.TOP;
			}
			this.gravity = gravity;
			requestLayout();
		}
	}

}
