/*
 * Decorator that opens the stream through another downloader and wraps it in HttpStreamWrapper
 * when the request URI is http or https; other schemes pass through.
 */
package unnamed;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class SchemeAwareDownloader implements ImageDownloader {
  public final ImageDownloader delegate;

  public SchemeAwareDownloader(ImageDownloader delegate) {
    this.delegate = delegate;
  }

  @Override
  public InputStream openStream(ImageRequest request, Object extra) throws IOException {
    // The stream is opened before the scheme is checked, so every scheme goes through the
    // delegate.
    InputStream result = delegate.openStream(request, extra);
    switch (ImageDownloader.Scheme.ofUri(request.uri)) {
      case HTTP: // fall through
      case HTTPS:
        return new HttpStreamWrapper(result);
      default:
        return result;
    }
  }
}
