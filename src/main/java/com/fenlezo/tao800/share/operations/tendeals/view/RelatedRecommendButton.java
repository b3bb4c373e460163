/*
 * Builds a row layout holding a single text view that shows a related recommendation's title,
 * using empty text when the recommendation is null.
 */
package com.fenlezo.tao800.share.operations.tendeals.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;

public class RelatedRecommendButton extends LinearLayout {


    /**
     * Passes a null context to the parent and adds no child views; only subclasses and
     * same-package code can call it.
     */
    protected RelatedRecommendButton() {
        super(null);
    }

    /** A button that shows the recommendation's title. */
    public RelatedRecommendButton(Context context, RelatedRecommend recommend) {
        super(context);
        TextView title = new TextView(context);
        title.setText(recommend == null ? "" : recommend.title);
        addView(title);
    }


}
