package unnamed;

/**
 * A notification that something has become ready, or (list form) a call with arguments.
 */
public interface Callback2 {
    default void onReady() {
    }

    /** The list form: told with its arguments; answers whether it handled them. */
    default boolean callBack(Object[] args) {
        return false;
    }
}
