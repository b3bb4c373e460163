/*
 * Adds nothing to RecyclerView: both constructors pass their arguments straight to the matching
 * super constructor, so it behaves as a plain RecyclerView.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the horizontal template strips (T13, T14).
 */
public class EmptyBaseRecyclerView extends RecyclerView {

    public EmptyBaseRecyclerView(Context context) {
        super(context);
    }

    public EmptyBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
