/*
 * A bare LinearLayout subclass whose only constructor is protected and takes no arguments.
 */
package com.fenlezo.tao800.share.operations.tendeals.view;

import android.widget.LinearLayout;

public class TenDealsTopicItemView extends LinearLayout {
    protected TenDealsTopicItemView() {
        super(null);
    }
}
