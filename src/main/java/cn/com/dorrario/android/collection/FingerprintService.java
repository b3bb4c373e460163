package cn.com.dorrario.android.collection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.FingerprintBinder;

/**
 * Service that hands out a {@link FingerprintBinder} to bound clients.
 */
public class FingerprintService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    // Each call builds a new binder bound to this service instance.
    return new FingerprintBinder(this);
  }

}
