/*
 * Logs, under tag "DevAppRun", how many milliseconds passed between building this helper and the
 * call to onResumeStart, naming the activity by its simple class name.
 */
package com.fenlezo.zhe800.framework.develop;

import android.app.Activity;

/**
 * Developer timing of an activity: logs when its resume starts.
 */
public class DevAppRun {

    private final Activity activity;
    private final long createdAt = System.currentTimeMillis();

    public DevAppRun(Activity activity) {
        this.activity = activity;
    }

    public void onResumeStart() {
        LogUtil.d("DevAppRun", activity.getClass().getSimpleName() + " resume after "
                + (System.currentTimeMillis() - createdAt) + " ms");
    }
}
