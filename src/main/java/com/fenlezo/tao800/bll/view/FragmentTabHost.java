package com.fenlezo.tao800.bll.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home's tab host (tags "maintab-N"), the fragment tab host of the support library.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
