/*
 * Share result callbacks; every method defaults to a no-op, so implementers override only what
 * they need.
 */
package unnamed;


public interface ShareCallback {

    default void onShare(boolean p0, String p1, int p2) {
    }

    default void onFailure(String p0) {
    }

    default void onSuccess(String p0) {
    }
}
