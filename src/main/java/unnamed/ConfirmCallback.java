package unnamed;

/**
 * A popup or header view's answer to its host: the value picked (an index, a link).
 */
public interface ConfirmCallback {
    void onConfirm(Object result);

    /** The same answer, as the IM/comment popup reports it. */
    default void onResult(Object result) {
        onConfirm(result);
    }
}
