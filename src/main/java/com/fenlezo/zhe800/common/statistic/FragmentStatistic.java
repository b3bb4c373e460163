/*
 * Reports page-view show and hide events for a fragment through PageViewStatistics, with each
 * trigger (resume, resume once, visible hint, hidden change) switched on by its own setter. All
 * triggers share needSentPv: a show is sent only while it is true and clears it, and a hide only
 * while it is false and sets it, so shows and hides alternate. mHasOnPaused and mIsVisibleToUser,
 * kept by the lifecycle callbacks, gate the static-key updates that subclasses request.
 */
package com.fenlezo.zhe800.common.statistic;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;

import unnamed.BrandStatisticsHelper;
import unnamed.PageViewStatistics;
import unnamed.StatisticPage;
import unnamed.StatisticBean;

public class FragmentStatistic extends Fragment implements StatisticPage {
    /**
     * 默认false
     * 控制页面在onResume的时候进行pv统计
     */
    private boolean enablePvOnResume = false;
    /**
     * 只在第一次上传pv
     */
    private boolean enablePvOnResumeOnce = false;
    /**
     * 默认false
     * 控制页面在setUserVisibleHint时明确用户可见的时候进行pv统计
     */
    private boolean enablePVOnUserVisibleHint = false;

    /**
     * 默认false
     * 控制页面在onHiddenChanged时发送pv
     */
    private boolean enablePvOnHiddenChange = false;

    /**
     * 若调用了setEnablePvOnChildren，则在页面onResume时调用doPvForChildren进行子Fragment的pv统计
     */
    private boolean enablePvOnChildren = false;

    /**
     * Set in onPause and cleared in onResume; while set, both static-key update methods return
     * early.
     */
    protected boolean mHasOnPaused;
    /**
     * Starts true, so the first enabled trigger sends a show.
     */
    private boolean needSentPv = true;
    protected boolean mIsVisibleToUser;

    public FragmentStatistic() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setEnablePvOnResume(boolean enablePvOnResume) {
        this.enablePvOnResume = enablePvOnResume;
    }

    public void setEnablePvOnResumeOnce(boolean enablePvOnResumeOnce) {
        this.enablePvOnResumeOnce = enablePvOnResumeOnce;
    }

    public void setEnablePVOnUserVisibleHint(boolean enablePVOnUserVisibleHint) {
        this.enablePVOnUserVisibleHint = enablePVOnUserVisibleHint;
    }

    public void setEnablePvOnHiddenChange(boolean enablePvOnHiddenChange) {
        this.enablePvOnHiddenChange = enablePvOnHiddenChange;
    }

    public void setEnablePvOnChildren(boolean enablePvOnChildren) {
        this.enablePvOnChildren = enablePvOnChildren;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHasOnPaused = false;
        // Example: with only the once mode on, the first resume sends a show and clears the mode,
        // and onPause sends no hide, so needSentPv stays false and no further shows follow.
        if ((enablePvOnResume || enablePvOnResumeOnce) && needSentPv) {
            // A hidden fragment leaves needSentPv unchanged, so a later resume can still report
            // it.
            if (!isHidden()) {
                PageViewStatistics.onPageShow(this);
                needSentPv = false;
                enablePvOnResumeOnce = false;
            }
        }
        // Runs on every resume, whether or not a show was sent.
        if (enablePvOnChildren) doPvForChildren();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded even when hint-based statistics are off, for updateStaticKeyInHandlerData.
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//显示
            if (enablePVOnUserVisibleHint && needSentPv) {
                PageViewStatistics.onPageShow(this);
                needSentPv = false;
            }
        } else {//隐藏
            if (enablePVOnUserVisibleHint && !needSentPv) {
                PageViewStatistics.onPageHide(this);
                needSentPv = true;
            }
        }
    }

    protected void updateStaticKeyInUserVisible(final StatisticBean info, boolean isVisibleToUser) {
        if (mHasOnPaused) return;
        if (isVisibleToUser && info != null) {
            try {
                // new Handler() binds to the calling thread's Looper and throws if there is none,
                // which the catch absorbs; posting defers the update.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BrandStatisticsHelper.updateStaticKey(true, info.staticKey);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void updateStaticKeyInHandlerData(final StatisticBean info) {
        //页面已onPause时不再更新
        if (mHasOnPaused) return;
        // Updates at once and uses the last visibility hint instead of a passed flag.
        if (mIsVisibleToUser && info != null) {
            try {
                BrandStatisticsHelper.updateStaticKey(true, info.staticKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {//页面展现
            if (enablePvOnHiddenChange && needSentPv) {
                PageViewStatistics.onPageShow(this);
                needSentPv = false;
            }
        } else {//页面隐藏
            if (enablePvOnHiddenChange && !needSentPv) {
                PageViewStatistics.onPageHide(this);
                needSentPv = true;
            }
        }
    }

    @Override
    public void onPause() {
        mHasOnPaused = true;
        super.onPause();
        // Shows sent by the hidden-change or once mode are not closed here.
        if ((enablePVOnUserVisibleHint || enablePvOnResume) && !needSentPv) {
            PageViewStatistics.onPageHide(this);
            needSentPv = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageViewStatistics.onPageDestroy(this);
        // Makes later updateStaticKeyInHandlerData calls do nothing.
        mIsVisibleToUser = false;
    }

    @Override
    public String getObjectName() {
        // Null when the fragment was added without a tag.
        return getTag();
    }

    @Override
    public String getPosType() {
        return getClass().getName();
    }

    @Override
    public boolean delayPV() {
        return false;
    }

    /**
     * Empty hook for subclasses, called from onResume only when enablePvOnChildren is set.
     */
    public void doPvForChildren() {
    }

    @Override
    public String getModelName() {
        return "";
    }

    @Override
    public String getModelIndex() {
        return null;
    }
}
