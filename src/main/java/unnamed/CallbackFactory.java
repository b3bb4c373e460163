/*
 * Builds a DefaultLoader for the context as a TouchEventHandler and attaches the listener as its
 * scroll listener.
 */
package unnamed;

import android.content.Context;

public final class CallbackFactory {

  public static TouchEventHandler create(Context context, ColorSink listener) {
    TouchEventHandler callback =new DefaultLoader(context);
    callback.setScrollListener(listener);
    return callback;
  }
}
