package com.fenlezo.tao800.search.components;

import android.content.Context;
import android.widget.LinearLayout;

public class SearchGuessHeadView extends LinearLayout {

    /**
     * Only subclasses can call this. It passes their context on to LinearLayout.
     */
    protected SearchGuessHeadView(Context context) {
        super(context);
    }
}
