package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Which app is in front. Since API 21 getRunningTasks reports only the caller's own tasks, so the
 * answer is this app's top activity while it is in front and otherwise the running process
 * marked foreground (or null).
 */
public class ForegroundAppHelper {

    public static ComponentName getTopComponent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || process.pkgList == null || process.pkgList.length == 0) {
                    continue;
                }
                if (context.getPackageName().equals(process.pkgList[0])) {
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                    if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                        return tasks.get(0).topActivity;
                    }
                }
                return new ComponentName(process.pkgList[0], process.processName);
            }
        }
        return null;
    }
}
