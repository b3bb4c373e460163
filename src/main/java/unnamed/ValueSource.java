/*
 * Exposes values of type T to observers registered through subscribe.
 */
package unnamed;

public interface ValueSource<T> {
    void subscribe(ValueObserver<? super T> observer);
}
