/*
 * A Runnable whose run only logs the shared bFirst flag with a timestamp through runCategorySync,
 * which always returns null.
 */
package unnamed;

import com.fenlezo.zhe800.framework.develop.LogUtil;

public class CategorySyncTask implements Runnable {
	public static boolean bFirst = true;

	public final String runCategorySync() {
		LogUtil.d("category-test", "HomeAllFragment-CategorySynchTask:  bFirst " + bFirst + "  @" + System.currentTimeMillis());
		return null;
	}

	@Override
	public void run() {
		runCategorySync();
	}
}
