/*
 * A View subclass that only forwards each of the three standard constructor forms to View and adds
 * no drawing or state of its own.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridDealItemNew extends View {

    public GridDealItemNew(Context context) {
        super(context);
    }

    public GridDealItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridDealItemNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
