/*
 * Logs a warning tagged "PullToRefresh" that names a deprecated attribute and its replacement.
 */
package unnamed;

import android.util.Log;

public class PullToRefreshLogger {

  public static void logDeprecatedAttr(String deprecatedAttr, String newAttr) {
    Log.w("PullToRefresh", "You're using the deprecated "
        + deprecatedAttr + " attr, please switch over to " + newAttr);
  }

}
