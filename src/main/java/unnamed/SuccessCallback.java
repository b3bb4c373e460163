package unnamed;

/**
 * Told when a check succeeded, with whatever values the check hands over.
 */
public interface SuccessCallback<T> {
    void onSuccess(T... objects);
}
