/*
 * Inflates its layout into itself in initViews and then hides itself, so the block takes no space
 * on screen until other code changes its visibility; the three constructors only forward to the
 * base layout.
 */
package com.fenlezo.zhe800.detail.component.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout;

import unnamed.LayoutRes2;
import unnamed.ViewIds3;

public class DetailImconsulting extends DetailBaseLinearLayout {

    /**
     * @param context Context of the application running in.
     */
    public DetailImconsulting(Context context) {
        super(context);
    }

    @Override public void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.detail_imconsulting, this);
        LinearLayout mContainer = (LinearLayout) findViewById(ViewIds3.detail_imconsulting_container);

        // GONE rather than INVISIBLE, so the hidden block takes no layout space while its inflated
        // children stay attached.
        setVisibility(GONE);

    }

    public DetailImconsulting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailImconsulting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
