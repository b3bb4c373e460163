package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.push.base.AliveService;
import com.fenlezo.zhe800.push.base.PushService;

/**
 * Starts the push channels of this device: Getui everywhere, plus the vendor's own channel
 * (Xiaomi, Huawei) or else Tencent XG. Once per process the alive report runs, and a periodic job
 * starts the channels again.
 */
public class AllPushHelper {

    private static final int JOB_ID = 10086;

    private static volatile boolean alive = false;

    public static void setAlive(boolean isAlive) {
        alive = isAlive;
    }

    public static void start() {
        Context context = Application.getAppContext();
        GtPushStarter.start();
        String maker = (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase();
        if (maker.contains("xiaomi")) {
            MiPushStarter.start();
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            HuaweiPushStarter.start();
        } else {
            XgPushStarter.start();
        }
        if (!alive) {
            context.startService(new Intent(context, AliveService.class));
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null && scheduler.getPendingJob(JOB_ID) == null) {
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, PushService.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build());
        }
    }
}
