package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The oldest tabs' pull list: the share PullListView under the names those tabs call. */
public class PullListView extends com.fenlezo.tao800.share.components.PullListView {

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    /** Ends a pull and goes back to the top of the list. */
    public void reset() {
        onRefreshComplete();
        getRefreshableView().setSelection(0);
    }

    /** The footer that pulls up the next page: off while a page loads. */
    public void setFooterVisible(boolean visible) {
        setMode(visible ? MODE_PULL_UP_TO_REFRESH : MODE_DISABLED);
    }
}
