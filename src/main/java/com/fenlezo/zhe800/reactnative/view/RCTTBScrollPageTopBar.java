/*
 * Plain View with no drawing or state, created by RCTTBScrollPageTopBarManager.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.content.Context;
import android.view.View;

public class RCTTBScrollPageTopBar extends View {

    public RCTTBScrollPageTopBar(Context context) {
        super(context);
    }

}
