package com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments;

import com.fenlezo.zhe800.common.statistic.FragmentStatistic;

/**
 * Base fragment: the key of its data view and whether it is the page on top.
 */
public abstract class FaceBaseFragment extends FragmentStatistic {

    protected int viewKey = 0;

    protected boolean isOnTop = false;

    public int getViewKey() {
        return viewKey;
    }

    /**
     * Whether this fragment takes part as a face fragment; subclasses that do answer true.
     */
    public boolean setBelieveFaceBaseFragment() {
        return false;
    }

    public void setOnTop(boolean onTop) {
        isOnTop = onTop;
    }

    /** The pager made this page the shown one. */
    public void onFaceFragmentResume() {
        setOnTop(true);
    }
}
