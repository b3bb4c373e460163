package unnamed;

/**
 * Told when a history load (or a wait for the chat connection) has finished, whatever its result.
 */
public interface HistoryCallback {
    void onFinish();
}
