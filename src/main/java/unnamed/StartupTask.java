package unnamed;

import android.app.Activity;

import com.fenlezo.tao800.bll.DataLoadController;

/**
 * Deferred start-up loading of the home, posted once the home is created: the category list of
 * the "zhi" channel and the web view's more-menu. Runs next when given.
 */
public class StartupTask implements Runnable {

    private final Activity activity;

    private final Runnable next;

    public StartupTask(Activity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DataLoadController.asyncLoadZhiCategory();
        DataLoadController.syncLoadWebviewMoreLayoutMenu();
        if (next != null) {
            next.run();
        }
    }
}
