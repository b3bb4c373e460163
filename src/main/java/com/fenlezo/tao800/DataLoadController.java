/*
 * Static entry points that start background data loads for categories and promotions and send a
 * school activation request. Most loaders run an AsyncTask on the shared thread pool. The muying
 * loader uses execute(), which runs on AsyncTask's default serial executor. The promotion load is
 * posted to the main looper with a delay. The class cannot be instantiated.
 */
package com.fenlezo.tao800;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.task.BrandGroupCategorySynchTask;
import com.fenlezo.tao800.task.CategorySynchTask;
import com.fenlezo.tao800.task.MuYingCategorySynchTask;
import com.fenlezo.tao800.task.PromotionTask;
import com.fenlezo.tao800.task.ZhiCategoryTask;
import com.fenlezo.tao800.utils.Tao800Util;

public class DataLoadController {

	private DataLoadController() {
	}

	public static void asyncLoadZhiCategory(boolean isMute) {
		// When isGettingZhi is true, this call only clears the flag and starts no task. The next
		// call then starts one.
		if (Tao800Application.isGettingZhi) {
			Tao800Application.isGettingZhi = false;
		} else {
			new ZhiCategoryTask(isMute).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		}
	}

	public static void syncLoadCategory() {
		new CategorySynchTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}
	
	public static void syncLoadMuYingCategory(){
		// execute() queues this task behind other tasks on the default serial executor, unlike the
		// thread-pool calls around it.
		new MuYingCategorySynchTask().execute();
	}

	public static void syncLoadCategory(boolean isIdentificateTag) {
		new CategorySynchTask(isIdentificateTag).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	public static void activateSchool() {
		String schoolCode = Tao800Util.getSpreadCode();
		// Nothing is sent when there is no spread code. getSpreadCode is called again to build the
		// parameter.
		if (!StringUtil.isNull(schoolCode)) {
			final String headerStr = Analytics.getAnalyticsInfo().getLogHeader();
			String schoolCodeStr = "&schoolCode=" + Uri.encode(Tao800Util.getSpreadCode());
			// The header and the schoolCode values are URL-encoded separately and appended to
			// the activate URL as two parameters.
			String urlParams = "header=" + Uri.encode(headerStr) + schoolCodeStr;
			NetworkWorker
					.getInstance().get(Tao800API.getNetwork().ACTIVATE_SCHOOL_URL + urlParams);
		}
    }

	public static void syncLoadBrandGroupCategory() {
		new BrandGroupCategorySynchTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	public static void syncLoadPromotionNotice() {
		Handler handler = new Handler(Looper.getMainLooper());
		// Both promotion tasks start 10 seconds (10 * 1000 ms) after this call. They run in
		// parallel with the arguments "3" and "4".
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new PromotionTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "3");
				new PromotionTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "4");
			}
		}, 10 * 1000);
	}

}
