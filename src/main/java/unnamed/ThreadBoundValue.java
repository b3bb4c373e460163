package unnamed;

/**
 * A value with assigned owner thread. Only owner thread can access the value.
 */
public class ThreadBoundValue<T> {
  public final T value;
  public final Thread ownerThread;

  public ThreadBoundValue(T value) {
    this.value = value;
    this.ownerThread = Thread.currentThread();
  }

  public T getValue() {
    if ( !isOwnerThread() ) {
      throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
    }
    return value;
  }

  public boolean isOwnerThread() {
    return ownerThread == Thread.currentThread();
  }
}
