/*
 * Callbacks an inner source uses to report a value, an error or completion.
 */
package unnamed;

public interface InnerObserver<T> {

    void innerNext(T value);

    void innerError(Throwable error);

    void innerComplete();
}
