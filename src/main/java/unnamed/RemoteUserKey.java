package unnamed;

/**
 * Identity of a remote media-session user; {@link RemoteUserInfoCompat} compares and hashes
 * through its equals and hashCode.
 */
public interface RemoteUserKey {
}
