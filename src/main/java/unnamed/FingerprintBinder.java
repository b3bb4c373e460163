package unnamed;

import android.app.Service;
import android.os.Binder;

/**
 * Binder a bound client gets from the fingerprint service: reads the stored device fingerprint,
 * computing it first when none is stored yet.
 */
public class FingerprintBinder extends Binder {

  private final Service service;

  public FingerprintBinder(Service service) {
    this.service = service;
  }

  public String getFingerprint() {
    FingerprintUpdater updater = FingerprintUpdater.getInstance();
    String fingerprint = updater.getFingerprint(service);
    if (fingerprint == null) {
      updater.update(service);
      fingerprint = updater.getFingerprint(service);
    }
    return fingerprint;
  }
}
