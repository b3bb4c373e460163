/*
 * While XmppManager reports the connection as enabled, this loop runs on a single-thread executor
 * and wakes every intervalMillis. Each time it checks whether this app's package owns the top
 * component. After maxIdleChecks checks in a row with the app in the background, the loop disables
 * the connection. getInstance lazily creates a shared watcher, and start submits the loop once.
 * When the loop ends it shuts down the executor and clears the singleton, so a later
 * getInstance().start() builds a fresh watcher.
 */
package unnamed;

import android.content.ComponentName;

import com.fenlezo.zhe800.framework.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ForegroundWatcher implements Runnable {

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean running;
    public static int maxIdleChecks = 10;//连接断开的检测次数
    public static int intervalMillis = 60 * 1000;//每次的间隔
    /**
     * A check with the app in the foreground resets this to 0, so only consecutive background
     * checks count.
     */
    public int idleCount;//连续不在前台的检测次数

    public static ForegroundWatcher instance;

    public static synchronized ForegroundWatcher getInstance() {
        if (instance == null) {
            instance = new ForegroundWatcher();
        }
        return instance;
    }

    public void start() {
        // The class lock is shared with the cleanup at the end of run, so start cannot interleave
        // with teardown.
        synchronized (ForegroundWatcher.class) {
            if (running) {
                return;
            }
            // executor is null only on a watcher whose loop has finished. The call is delegated to
            // a new singleton, because getInstance no longer returns this one.
            if (executor == null) {
                getInstance().start();
                return;
            }
            running = true;
            executor.submit(this);
        }
    }


    @Override
    public void run() {
        while (XmppManager.getInstance().isConnectionEnabled()) {
            try {
                // An interrupt is only logged, and the check then runs early.
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ComponentName name = ForegroundAppHelper.getTopComponent(Application.getInstance());
            if (name == null || name.getPackageName() == null
                    || !Application.getInstance().getPackageName()
                    .equals(name.getPackageName())) {//应用不在前台
                idleCount++;
            } else {
                idleCount = 0;
            }

            // With the defaults of 10 checks at 60 s each, the connection drops after about ten
            // minutes in the background.
            if (idleCount >= maxIdleChecks) {//达到检测次数上限
                break;
            }

        }

        // Also reached when the connection was disabled elsewhere and the while condition failed.
        XmppManager.getInstance().setConnectionEnabled(false, false);//断开连接
        synchronized (ForegroundWatcher.class) {
            executor.shutdown();
            executor = null;
            instance = null;
            running = false;
        }
    }
}
