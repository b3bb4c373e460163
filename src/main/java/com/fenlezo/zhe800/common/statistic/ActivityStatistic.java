/*
 * Base activity for statistics on FragmentActivity. onCreate initializes the statistics component
 * with this activity, and onDestroy always sends a page-leave event. onResume and onPause make
 * page-view calls only after setEnablePV(true). The ModelPositionInfo methods supply overridable
 * defaults: the class name as position type, toString() as object name, a null model name and
 * index, and no delayed page view.
 */
package com.fenlezo.zhe800.common.statistic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.ModelPositionInfo;
import unnamed.PageStatistics;
import unnamed.StatisticInitializer;

public class ActivityStatistic extends FragmentActivity implements ModelPositionInfo {
    public boolean enablePV = false;

    public void setEnablePV(boolean enablePV) {
        this.enablePV = enablePV;
    }

    /**
     * The flag is read on every pause and resume, so it can be switched at any time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (enablePV) {
            PageStatistics.onPageStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enablePV) {
            PageStatistics.sendPageViewIfNeeded(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageStatistics.sendPageLeave(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticInitializer.init(this);
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public String getPosType() {
        return getClass().getName();
    }

    @Override
    public String getModelIndex() {
        return null;
    }

    @Override
    public String getObjectName() {
        return toString();
    }

    @Override
    public boolean delayPV() {
        return false;
    }
}
