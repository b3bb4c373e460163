/*
 * Wraps a MediaSessionManager.RemoteUserInfo as a RemoteUserKey whose equality and hash delegate
 * to that info, so keys built from equal infos match in hash-based collections.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import androidx.core.util.ObjectsCompat;

public final class RemoteUserKeyImpl implements RemoteUserKey {
    public final MediaSessionManager.RemoteUserInfo userInfo;

    public RemoteUserKeyImpl(String str, int i, int i2) {
        // Builds the info from package name, pid and uid, the RemoteUserInfo constructor's
        // arguments.
        this.userInfo = new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public RemoteUserKeyImpl(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.userInfo = remoteUserInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUserKeyImpl)) {
            return false;
        }
        return this.userInfo.equals(((RemoteUserKeyImpl) obj).userInfo);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(this.userInfo);
    }
}
