/*
 * Starts background loads for categories, banners and school activation from static entry points,
 * each moving the work off the calling thread. Category loads go through
 * Application.runInBackground or an AsyncTask on the shared thread pool. The banner load waits ten
 * seconds on the main looper before its AsyncTask starts.
 */
package com.fenlezo.tao800.bll;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.BannerLoadTask;
import unnamed.CategoryFetcher;
import unnamed.CategorySyncTask;
import unnamed.CommonUtils2;
import unnamed.NetworkUtils;
import unnamed.StringUtil;

public class DataLoadController {
    public static void asyncLoadZhiCategory() {
        // A set logged-out flag is consumed here: it is cleared and this one call skips the fetch,
        // so the next call fetches again.
        if (Tao800Application.isLoggedOutFlag)
        {
            Tao800Application.isLoggedOutFlag = false;
        } else
        {
            Application.runInBackground(new CategoryFetcher());
        }
    }

    public static void syncLoadCategory()
    {
        Application.runInBackground(new CategorySyncTask());
    }

    public static void syncLoadCategory(boolean isIdentificateTag)
    {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new com.fenlezo.tao800.task.CategorySynchTask(isIdentificateTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
    }

    public static void syncLoadPromotionNotice()
    {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            public void run()
            {
                BannerLoadTask loadTask = new BannerLoadTask();
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                    "4"
                });
            }

        }, 10000L);
    }

    public static void syncLoadWebviewMoreLayoutMenu()
    {
    }

    public static void activateSchool()
    {
        Application.runInBackground(new Runnable() {
            public void run()
            {
                if (!StringUtil.isNullString(CommonUtils2.getSchoolCode()))
                {
                    String spm = Analytics.getAnalyticsInfo().getHeader();
                    String url = "&schoolCode=" + CommonUtils2.getSchoolCode();
                    // The header and school code are joined as header=...&schoolCode=..., and the
                    // whole string is URI-encoded as one piece before it is appended to
                    // ACTIVATE_SCHOOL_URL.
                    spm = Uri.encode((new StringBuilder()).append("header=").append(spm).append(url).toString());
                    url = (new StringBuilder()).append(NetworkUtils.getNetwork().ACTIVATE_SCHOOL_URL).append(spm).toString();
                    NetworkWorker.getInstance().get(url);
                }
            }
        });
    }
}
