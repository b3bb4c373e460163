/*
 * Lets a ResponseObserver of T, or of any supertype of T, subscribe to values of type T.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(ResponseObserver<? super T> observer);
}
