/*
 * Input stream whose skip keeps going until it has skipped the full count. It passes each
 * remaining count to the wrapped stream and reads one byte whenever that skip makes no progress.
 */
package com.fenlezo.android.framework.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePool$FlushedInputStream extends FilterInputStream
{
  public ImagePool$FlushedInputStream(InputStream stream)
  {
    super(stream);
  }

  // keeps skipping until the requested count is reached or the stream ends
  @Override
  public long skip(long count)
    throws IOException
  {
    long skipped;
    long step;
    for (skipped = 0L; skipped < count; skipped += step)
    {
      // A zero from the wrapped skip can mean a stall or the end. Reading one byte tells them
      // apart: -1 stops the loop, and any other value counts as one byte skipped.
      step = this.in.skip(count - skipped);
      if (step == 0L)
      {
        if (read() < 0)
          break;
        step = 1L;
      }
    }
    return skipped;
  }
}
