/*
 * Passes one auto-focus result to a Handler. setHandler stores the target handler and message id.
 * The next onAutoFocus posts that message, carrying the success flag, 1500 ms later, then drops
 * the handler until setHandler is called again.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

  public static final String TAG = CameraAutoFocusCallback.class.getSimpleName();

  public Handler handler;
  public int messageId;

  public void setHandler(Handler handler, int message) {
    this.handler = handler;
    this.messageId = message;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
		Message message = handler.obtainMessage(messageId, success);
		handler.sendMessageDelayed(message, 1500L);
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
