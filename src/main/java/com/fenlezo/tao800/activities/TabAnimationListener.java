/*
 * Listens to the tab indicator's slide animation and switches the activity's tabHost to the tapped
 * tab only when the slide ends; start and repeat do nothing.
 */
package com.fenlezo.tao800.activities;

import android.view.View;
import android.view.animation.Animation;

import com.fenlezo.tao800.R;

/** When the indicator has slid under the tapped tab, that tab's screen is shown. */
class TabAnimationListener implements Animation.AnimationListener {
    private final MainTabActivity activity;
    private final View tab;

    TabAnimationListener(MainTabActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        int id = tab.getId();
        // Maps view ids to tab indexes: tab1 gives 0, tab2 gives 1, and any other id falls through
        // to 2.
        activity.tabHost.setCurrentTab(id == R.id.tab1 ? 0 : id == R.id.tab2 ? 1 : 2);
    }
}
