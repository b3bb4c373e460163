package unnamed;

/** Answer of a favourite-state query: errCode 0 on success, favor = the deal is a favourite. */
public interface QueryCallback {
    default void queryFinished(int errCode, String errMsg, boolean favor) {
    }
}
