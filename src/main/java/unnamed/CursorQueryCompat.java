/*
 * Runs a content resolver query that honours an optional cancel signal on every API level. On
 * Jelly Bean and later, the platform CancellationSignal unwrapped from the CancelSignal is passed
 * straight to the resolver. On older levels, throwIfCanceled is called once before an ordinary
 * query, so a later cancel has no effect.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;

public final class CursorQueryCompat {
  public static Cursor query(ContentResolver resolver, Uri uri, String[] projection,
    String selection, String[] selectionArgs, String sortOrder, CancelSignal cancellationSignal) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      try {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder,
          (CancellationSignal) (cancellationSignal != null ? cancellationSignal.getCancellationSignal() : null));
      } catch (Exception e) {
        // The platform cancellation exception is rethrown as the androidx type, so callers catch
        // one exception type on any level.
        if (e instanceof android.os.OperationCanceledException) {
          throw new androidx.core.os.OperationCanceledException();
        }
        throw e;
      }
    }
    // Finally, without a cancellation signal, forward to the regular content resolver API.
    if (cancellationSignal != null) {
      cancellationSignal.throwIfCanceled();
    }
    return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
  }
}
