package unnamed;

/** Receives the result of a task, or the message of its failure. */
public interface ResultCallback4<T> {
    void onSuccess(T result);

    void onError(String errMsg);
}
