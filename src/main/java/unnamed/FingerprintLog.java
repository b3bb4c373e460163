package unnamed;

import android.util.Log;

/** Log output of the device-fingerprint component, under one tag. */
public final class FingerprintLog {

  private static final String TAG = "Fingerprint";

  private FingerprintLog() {
  }

  public static void info(String msg) {
    Log.i(TAG, String.valueOf(msg));
  }

  public static void error(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }
}
