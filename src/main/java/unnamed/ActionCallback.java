/*
 * Callback with a success and a failure notification, neither carrying data.
 */
package unnamed;

public interface ActionCallback {
    void onSuccess();

    void failed();
}
