/*
 * Callbacks marking a task's start, its finish, and its success.
 */
package unnamed;

public interface StateListener {
    void onStart();
    void onFinish();
    void onResult(boolean isSuccess);
}
