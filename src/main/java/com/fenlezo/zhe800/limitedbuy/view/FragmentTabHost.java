package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flash-sale screen's bottom tab host (tabs tagged by their type number), the fragment tab
 * host of the support library.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
