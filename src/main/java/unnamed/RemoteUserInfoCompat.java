/*
 * Wraps a remote media caller's package, pid and uid in a key chosen by API level, and delegates
 * equals and hashCode to it so equal callers compare equal, e.g. as map keys.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class RemoteUserInfoCompat {
    public RemoteUserKey impl;

    public RemoteUserInfoCompat(String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new RemoteUserKeyImpl(packageName, pid, uid);
        } else {
            impl = new RemoteUserKeyBase(packageName, pid, uid);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUserInfoCompat)) {
            return false;
        }
        RemoteUserInfoCompat other = (RemoteUserInfoCompat) obj;
        return impl.equals(other.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * The platform RemoteUserInfo exists from API 28, so this always builds the newer key.
     */
    public RemoteUserInfoCompat(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        impl = new RemoteUserKeyImpl(remoteUserInfo);
    }
}
