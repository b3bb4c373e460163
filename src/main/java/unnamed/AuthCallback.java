/*
 * Authentication callbacks that each carry one string; all default to doing nothing, so
 * implementers override only what they need.
 */
package unnamed;


public interface AuthCallback {

    default void onAuthenticationFailure(String p0) {
    }

    default void onFailure(String p0) {
    }

    default void onAuthenticationSuccess(String p0) {
    }

    default void onError(String p0) {
    }

    default void onSuccess(String p0) {
    }
}
