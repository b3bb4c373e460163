/*
 * Builds a vertical numbered list from a String array. It shows at most visibleCount rows and puts
 * a toggle row after them when the array is longer. setText rebuilds everything inside a new inner
 * container and stores the array. The expand and collapse click handlers then add or remove the
 * extra rows in that same container, and each handler replaces itself with the opposite button.
 * Both handlers depend on items and container that setText set.
 */
package com.fenlezo.tao800.share.operations.lottery.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * Numbered list of texts with an expand/collapse button when there are more than visibleCount items.
 */
public class XuanGuaTextView extends LinearLayout {
	/**
	 * Number of rows shown while collapsed. setText and both button handlers read it, so changing
	 * it between calls changes where rows are cut off.
	 */
	public int visibleCount = 5;
	/**
	 * The array last passed to setText. The expand handler builds the hidden rows from it, and the
	 * collapse handler uses its length to count how many rows to remove.
	 */
	public String[] items;
	public Context context;
	/**
	 * Inner vertical layout holding the rows and the toggle button. setText replaces it on each
	 * call.
	 */
	public LinearLayout container;

	public XuanGuaTextView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Shows a 1-based number, so index 0 is labelled 1, followed by the fixed separator string.
	 * The row is inflated with no parent and added by the caller.
	 */
	public final LinearLayout createItemView(int index, String content) {
		LinearLayout line = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lottery_xuangua_layout, null);
		((TextView) line.findViewById(R.id.tv_num)).setText((index + 1) + "\u3001");
		((TextView) line.findViewById(R.id.tv_content)).setText(content);
		return line;
	}

	public XuanGuaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Appends a toggle row to the end of the container. Clicking it removes the extra rows and
	 * puts the expand button back.
	 */
	public final void addCollapseButton() {
		LinearLayout line = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lottery_xuangua_layout_button, null);
		((TextView) line.findViewById(R.id.button_more)).setText("\u70b9\u51fb\u6536\u8d77");
		((ImageView) line.findViewById(R.id.image_more)).setImageDrawable(getResources().getDrawable(R.drawable.lottery_more_arrow_top));
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button row is removed first so that the rows past visibleCount are exactly
				// the extra items. Example: 8 items, visibleCount 5: after this removal there are
				// 8 rows, the loop runs for i = 7, 6, 5, and it removes index 5 three times,
				// leaving rows 1 to 5.
				container.removeView(v);
				if (visibleCount < items.length) {
					for (int i = items.length - 1; i >= visibleCount; i--) {
						container.removeViewAt(visibleCount);
					}
				}
				addExpandButton();
				invalidate();
			}
		});
		container.addView(line);
	}

	/**
	 * Appends the collapsed-state toggle row. Clicking it swaps the button for the hidden rows and
	 * then adds a collapse button after them.
	 */
	public final void addExpandButton() {
		LinearLayout line = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lottery_xuangua_layout_button, null);
		((TextView) line.findViewById(R.id.button_more)).setText("\u70b9\u51fb\u5c55\u5f00\u66f4\u591a");
		((ImageView) line.findViewById(R.id.image_more)).setImageDrawable(getResources().getDrawable(R.drawable.lottery_more_arrow_bottom));
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.removeView(v);
				// Rows from visibleCount to the end are created again from items on each expand.
				// With 8 items and visibleCount 5 this adds rows 6, 7 and 8.
				int p = visibleCount;
				if (p < items.length) {
					for (int i = p; i < items.length; i++) {
						container.addView(createItemView(i, items[i]));
					}
				}
				addCollapseButton();
				invalidate();
			}
		});
		container.addView(line);
	}

	/**
	 * Clears any earlier list so that repeated calls do not stack containers. Example: 3 items
	 * give three rows and no button. 5 items also give no button. 8 items give five rows plus the
	 * expand button, and the loop stops at index 5.
	 */
	public void setText(String[] texts) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		this.items = texts;
		container = new LinearLayout(context);
		container.setOrientation(VERTICAL);
		int len = texts.length;
		for (int i = 0; i < len; i++) {
			if (i < visibleCount) {
				container.addView(createItemView(i, texts[i]));
			} else if (i == visibleCount) {
				addExpandButton();
				break;
			}
		}
		addView(container);
	}
}
