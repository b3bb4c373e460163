package com.fenlezo.tao800.share.operations.tendeals.view;

import android.widget.LinearLayout;

public class RelatedRecommendButton extends LinearLayout {


    protected RelatedRecommendButton() {
        // The only constructor is protected and passes a null Context to LinearLayout.
        super(null);
    }


}
