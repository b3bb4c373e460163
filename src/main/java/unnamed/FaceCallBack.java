package unnamed;

/**
 * Callback from an IM view or message to its screen, taking any number of T values; the boolean
 * result's meaning is up to implementers.
 */
public interface FaceCallBack<T> {
    boolean callBack(T... args);
}
