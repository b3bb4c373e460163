/*
 * A FrameLayout that inflates the layer_search_qing_list_item layout into itself when built and
 * exposes that layout's ll_divider view so callers can show, hide or restyle it.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlezo.tao800.R;

public class QingShenHeLine extends FrameLayout {
    public QingShenHeLine(Context context) {
        // Delegates to the two-argument constructor so both construction paths inflate the layout.
        this(context, null);
    }

    public QingShenHeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Set by inflateLayout during construction to whatever findViewById returns for
     * R.id.ll_divider.
     */
    public View divider;

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layer_search_qing_list_item, this);
        divider = findViewById(R.id.ll_divider);
    }
}
