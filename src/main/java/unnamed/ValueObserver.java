package unnamed;

/** Receives the values of a {@link ValueSource} it subscribed to. */
public interface ValueObserver<T> {
}
