package com.fenlezo.tao800.util;

import android.app.Activity;

import com.fenlezo.android.framework.Application;

/** Leaves the oldest tab home: closes it and lets go of the framework's base service. */
public class ExitHelper {

    public static void exit(Activity activity) {
        activity.finish();
        Application.getInstance().unbindBaseService();
    }
}
