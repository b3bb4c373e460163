package com.fenlezo.zhe800.list.components.loadingFooter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator of a list's "loading more" footer.
 */
public class ProgressFooter extends ProgressBar {

    public ProgressFooter(Context context) {
        super(context);
    }

    public ProgressFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
