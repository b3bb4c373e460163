/*
 * Accepts every Drawable source and returns it wrapped as a resource, ignoring size and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableDecoder implements SourceDecoder<Drawable, Drawable> {

  @Override
  public boolean handles(Drawable source, DecodeOptions options) {
    return true;
  }

  @Override
  public LoadedResource<Drawable> decode(Drawable source, int width, int height, DecodeOptions options) {
    return DrawableResources.wrap(source);
  }
}
