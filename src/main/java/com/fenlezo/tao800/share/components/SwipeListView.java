package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe list of the shared list screens (the common SwipeListView).
 */
public class SwipeListView extends com.fenlezo.zhe800.common.share.components.SwipeListView {

    /** Told when the floating list/grid switch should hide or show. */
    public interface OnSwitchModelListener {
        void onSwitchModelHide();

        void onSwitchModelShow();
    }

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
