/*
 * A process-wide singleton map from package name to app info; put is synchronized and replaces any
 * earlier entry under the same package name.
 */
package unnamed;

import com.fenlezo.zhe800.framework.models.MyApplicationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 经本应用下载的应用, 以包名为键, 安装后据此发放积分
 */
public class InstalledAppStore {
    private static final InstalledAppStore instance = new InstalledAppStore();

    private final Map<String, MyApplicationInfo> apps = new HashMap<>();

    public static InstalledAppStore getInstance() {
        return instance;
    }

    public synchronized void put(String packageName, MyApplicationInfo info) {
        apps.put(packageName, info);
    }
}
