package cn.com.dorrario.android.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FingerprintLog;
import unnamed.FingerprintUpdater;

public class FingerprintUpdateReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    FingerprintLog.info("Received Update Broadcast");

    String msg = null;
    if (intent != null) {
      String tag = intent.getStringExtra("TAG");
      // Only an Intent whose "TAG" extra equals "DORRARIO" starts an update; any other broadcast is
      // logged as an error.
      if (tag != null && tag.equals("DORRARIO")) {
        if (context != null) {
          FingerprintUpdater.getInstance().update(context);
          // Returning here skips the error log below, which runs only on a rejected broadcast.
          return;
        } else {
          msg = "UpdateReceiver received Context is null";
        }
      } else {
        msg = "Illegal Broadcast TAG";
      }
    } else {
      msg = "UpdateReceiver received Intent is null";
    }

    FingerprintLog.error(msg);
  }
}
