/*
 * Starts all push clients whenever the system runs this job.
 */
package com.fenlezo.zhe800.push.base;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AllPushHelper;

@TargetApi(21)
public class PushService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.d("spf", "onStartJob");

        AllPushHelper.start();
        // Returning false tells the system the work finished synchronously, so the job ends at
        // once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtil.d("spf", "onStopJob");
        return false;
    }
}
