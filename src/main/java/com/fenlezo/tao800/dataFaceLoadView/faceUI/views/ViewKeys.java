package com.fenlezo.tao800.dataFaceLoadView.faceUI.views;

/**
 * Item view types of the data-face lists besides the normal row (0): a flag (header) row and
 * an empty placeholder that fills a row. Adapters report 3 view types.
 */
public final class ViewKeys {

    public static final int VIEW_TYPE_FLAG = 1;
    public static final int VIEW_TYPE_EMPTY = 2;

    private ViewKeys() {
    }

    /** Fills the parent LinearLayout both ways. */
    public static android.widget.LinearLayout.LayoutParams getLinearLayoutP() {
        return new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
