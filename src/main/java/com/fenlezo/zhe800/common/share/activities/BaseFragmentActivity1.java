/*
 * Registers each page with PosTypeUtil on create and unregisters it on destroy, reports pause and
 * resume to Analytics unless auto analysis is turned off, and shows a push dialog on every resume.
 */
package com.fenlezo.zhe800.common.share.activities;

import android.os.Bundle;

import com.fenlezo.zhe800.common.statistic.ActivityStatistic;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import unnamed.PosTypeUtil;
import unnamed.PushDialogUtil;

public class BaseFragmentActivity1 extends ActivityStatistic {
    public boolean enableAutoAnalysis = true;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        PosTypeUtil.onPageCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PosTypeUtil.onPageDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.enableAutoAnalysis) Analytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.enableAutoAnalysis) Analytics.onResume(this);
        PushDialogUtil.showPushDialogFromStatistics(this);
    }

    /**
     * Takes effect from the next onPause or onResume; BaseAnalsActivity2 turns it off in onCreate.
     */
    public void setEnableAutoAnalysis(boolean paramBoolean) {
        this.enableAutoAnalysis = paramBoolean;
    }
}
