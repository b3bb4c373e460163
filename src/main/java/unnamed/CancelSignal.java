package unnamed;

import android.os.Build;

import androidx.core.os.OperationCanceledException;

/**
 * Provides the ability to cancel an operation in progress.
 */
public final class CancelSignal {
  public boolean canceled;
  public OnCancelListener cancelListener;
  public Object cancellationSignal; // instance of android.os.CancellationSignal

  /**
   * Creates a cancellation signal, initially not canceled.
   */
  public CancelSignal() {
  }

  /**
   * Returns {@code true} if the operation has been canceled.
   *
   * @return True if the operation has been canceled.
   */
  public boolean isCanceled() {
    synchronized (this) {
      return canceled;
    }
  }

  /**
   * Throws {@link OperationCanceledException} if the operation has been canceled.
   *
   * @throws OperationCanceledException if the operation has been canceled.
   */
  public void throwIfCanceled() {
    if (isCanceled()) {
      throw new OperationCanceledException();
    }
  }

  /**
   * Cancels the operation and signals the cancellation listener.
   */
  public void cancel() {
    final OnCancelListener listener;
    final Object cancellationSignalObj;
    synchronized (this) {
      if (canceled) {
        return;
      }
      canceled = true;
      listener = cancelListener;
      cancellationSignalObj = cancellationSignal;
    }
    try {
      if (listener != null) {
        listener.onCancel();
      }
      if (cancellationSignalObj != null && Build.VERSION.SDK_INT >= 16) {
        ((android.os.CancellationSignal)cancellationSignalObj).cancel();
      }
    } finally {
      synchronized (this) {
        notifyAll();
      }
    }
  }

  /**
   * Gets the {@link android.os.CancellationSignal} that is linked to this one.
   * The {@code android.os.CancellationSignal} is created lazily if needed.
   * <p>
   * If this {@link CancelSignal} has already been canceled, then the returned
   * {@link android.os.CancellationSignal} will also be canceled.
   * </p>
   *
   * @return The {@link android.os.CancellationSignal}.
   */
  public Object getCancellationSignal() {
    if (Build.VERSION.SDK_INT < 16) {
      return null;
    }
    synchronized (this) {
      if (cancellationSignal == null) {
        cancellationSignal = new android.os.CancellationSignal();
        if (canceled) {
          ((android.os.CancellationSignal) cancellationSignal).cancel();
        }
      }
      return cancellationSignal;
    }
  }

  /**
   * Listens for cancellation.
   */
  public interface OnCancelListener {
    /**
     * Called when {@link CancelSignal#cancel()} is invoked.
     */
    void onCancel();
  }
}
