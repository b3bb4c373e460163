package com.fenlezo.tao800.activities;

import android.view.View;

import com.fenlezo.tao800.models.Deal;

/** The boutique tab's big-picture tap: the same deal-page opening as the forecast tab's. */
class BoutiqueSlideClickThread extends AdvanceSlideClickThread {
    BoutiqueSlideClickThread(BoutiqueActivity activity, Deal deal, View view) {
        super(activity, deal, view);
    }
}
