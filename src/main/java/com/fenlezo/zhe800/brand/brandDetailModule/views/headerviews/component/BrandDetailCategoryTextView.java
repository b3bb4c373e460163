package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A category or size label of the brand detail header and its sort dialog; its selected state
 * shows which are chosen.
 */
public class BrandDetailCategoryTextView extends TextView {
    public BrandDetailCategoryTextView(Context context) {
        super(context);
    }

    public BrandDetailCategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
