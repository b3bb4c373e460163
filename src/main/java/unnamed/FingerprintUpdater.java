/*
 * update joins build fields and the Android id with "|", hashes the UTF-8 bytes with SHA-256 and
 * stores the hash as 64 lowercase hex characters. The current time is stored alongside it in
 * private preferences. getFingerprint only reads the value back. update runs on one shared
 * instance and is synchronized, so two updates never interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Recomputes the device fingerprint (a SHA-256 digest of the device's build and id attributes) and
 * stores it, with the time of the update, in the component's preferences.
 */
public final class FingerprintUpdater {

  static final String PREFS = "dorrario_fingerprint";
  static final String KEY_FINGERPRINT = "fingerprint";
  static final String KEY_UPDATED_AT = "updated_at";

  private static final FingerprintUpdater INSTANCE = new FingerprintUpdater();

  private FingerprintUpdater() {
  }

  public static FingerprintUpdater getInstance() {
    return INSTANCE;
  }

  public synchronized void update(Context context) {
    // Uses the application context when there is one, so the stored preferences outlive any single
    // activity.
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    String source = Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE
        + "|" + Build.FINGERPRINT + "|" + androidId;
    String fingerprint;
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hash = digest.digest(source.getBytes("UTF-8"));
      StringBuilder hex = new StringBuilder();
      for (byte b : hash) {
        // Masking makes each byte unsigned, so -1 prints as "ff"; %02x keeps a leading zero, so 10
        // prints "0a".
        hex.append(String.format("%02x", b & 0xff));
      }
      fingerprint = hex.toString();
    } catch (Exception e) {
      FingerprintLog.error("Fingerprint update failed: " + e);
      // Returns before writing, so any earlier fingerprint stays and getFingerprint keeps
      // returning it, or null.
      return;
    }
    SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    // apply updates the in-memory preferences at once, so a following getFingerprint in this
    // process already sees the new value.
    prefs.edit()
        .putString(KEY_FINGERPRINT, fingerprint)
        .putLong(KEY_UPDATED_AT, System.currentTimeMillis())
        .apply();
    FingerprintLog.info("Fingerprint updated");
  }

  /** The stored fingerprint, or null before the first update. */
  public String getFingerprint(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FINGERPRINT, null);
  }
}
