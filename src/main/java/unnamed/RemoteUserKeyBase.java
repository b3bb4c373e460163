package unnamed;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

/**
 * Remote user key below API 28: package name, pid and uid. Two keys are equal when their package
 * names are and both pid and uid match (a negative pid or uid matches any).
 */
public final class RemoteUserKeyBase implements RemoteUserKey {
    public final String packageName;
    public final int pid;
    public final int uid;

    public RemoteUserKeyBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUserKeyBase)) {
            return false;
        }
        RemoteUserKeyBase other = (RemoteUserKeyBase) obj;
        return TextUtils.equals(packageName, other.packageName)
                && (pid < 0 || other.pid < 0 || pid == other.pid)
                && (uid < 0 || other.uid < 0 || uid == other.uid);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(packageName);
    }
}
