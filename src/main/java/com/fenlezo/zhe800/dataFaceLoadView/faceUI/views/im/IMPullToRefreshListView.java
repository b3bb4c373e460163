package com.fenlezo.zhe800.dataFaceLoadView.faceUI.views.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The chat message list. Popups shown over a message (CopyTipPopup) look for it among the
 * message view's parents to keep themselves inside the list's bounds.
 */
public class IMPullToRefreshListView extends ListView {

    public IMPullToRefreshListView(Context context) {
        super(context);
    }

    public IMPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
