/*
 * Loads images from URLs in the background on a fixed thread pool and delivers them through a
 * callback. loadAsync first checks the soft-reference map. On a miss it queues an ImageLoadTask
 * with the Handler that should deliver the result. fetchDrawable checks ImageCache before the
 * network and stores each newly decoded bitmap there.
 */
package com.fenlezo.android.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.fenlezo.android.framework.store.cache.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePool
{
  private Handler handler;
  Map cache;
  private ExecutorService threadPool;

  public ImagePool()
  {
    // Defaults to five worker threads.
    this(5);
  }

  public ImagePool(int poolSize)
  {
    // new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
    // that has one, normally the UI thread.
    this(poolSize, new Handler());
  }

  public ImagePool(int poolSize, Handler handler)
  {
    this.threadPool = Executors.newFixedThreadPool(poolSize);
    this.cache = new HashMap();
    this.handler = handler;
  }

  final Drawable fetchDrawable(String url)
    throws IOException
  {
    Bitmap bitmap = ImageCache.getInstance().getBitmap(url);
    if (bitmap == null)
    {
      InputStream stream = null;
      try
      {
        stream = new URL(url).openStream();
        // Decodes through FlushedInputStream so that skips inside the decoder are not cut short
        // when the network stream has no data ready.
        bitmap = BitmapFactory.decodeStream(new ImagePool$FlushedInputStream(stream));
        if (bitmap == null)
          return null;
        ImageCache.getInstance().putBitmap(url, bitmap);
      }
      catch (Exception e)
      {
        LogUtil.error(e);
        // Any failure, including IOException from opening the URL, is logged and returns null.
        // Only an IOException from close can leave the method.
        return null;
      }
      finally
      {
        if (stream != null)
          stream.close();
      }
    }
    return new BitmapDrawable(bitmap);
  }

  public void loadAsync(String url, ImagePool$ICallback callback)
  {
    loadAsync(url, callback, this.handler);
  }

  public void loadAsync(String url, ImagePool$ICallback callback, Handler handler)
  {
    // An empty or null URL is ignored without calling the callback. Null callbacks and handlers
    // are rejected.
    if (StringUtil.isEmpty(url).booleanValue())
      return;
    if (callback == null)
      throw new IllegalArgumentException("Callback can not be null.");
    if (handler == null)
      throw new IllegalArgumentException("Handler can not be null.");
    SoftReference reference = (SoftReference)this.cache.get(url);
    // A missing or cleared soft reference counts as a miss. On a hit the callback runs at once on
    // the caller's thread, not through the handler.
    if ((reference == null) || (reference.get() == null))
      this.threadPool.execute(new ImageLoadTask(this, url, handler, callback));
    else
      callback.onDrawableLoaded((Drawable)reference.get());
  }
}
