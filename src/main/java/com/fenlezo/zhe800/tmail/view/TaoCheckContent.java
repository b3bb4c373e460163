/*
 * Provides the vertical container that stacks the drop-down's sort items. It sets its own layout
 * params to full width and wrapped height, centered. addItem simply appends each item in the order
 * it is given.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class TaoCheckContent extends LinearLayout {
    public TaoCheckContent(Context cxt) {
        this(cxt, null);
    }
    public TaoCheckContent(Context cxt, AttributeSet attributeSet) {
        this(cxt, attributeSet, 0);
    }
    public TaoCheckContent(Context cxt, AttributeSet attributeSet, int defStyle) {
        super(cxt, attributeSet, defStyle);
        setupLayout();
    }

    public void addItem(View item) {
        addView(item);
    }

    /**
     * Called from the constructor, so any layout params a parent assigns later replace these.
     */
    public final void setupLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }
}
