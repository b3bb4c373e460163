/*
 * A RelativeLayout that inflates the left grid-cell layout into itself during construction, so it
 * works whether created in code or from XML.
 */
package com.fenlezo.tao800.search.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

public class SearchQingGridLeftItem extends RelativeLayout {

    public SearchQingGridLeftItem(Context context) {
        super(context);
        initLayout();
    }

    public SearchQingGridLeftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SearchQingGridLeftItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        // Passing this as root attaches the inflated children directly under this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_search_qing_grid_left_item, this);
    }

}
