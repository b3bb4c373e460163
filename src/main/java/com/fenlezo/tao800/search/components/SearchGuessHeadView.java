package com.fenlezo.tao800.search.components;

import android.widget.LinearLayout;

public class SearchGuessHeadView extends LinearLayout {

    /**
     * Only subclasses can call this. It passes a null context to LinearLayout.
     */
    protected SearchGuessHeadView() {
        super(null);
    }
}
