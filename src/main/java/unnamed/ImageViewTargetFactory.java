/*
 * Picks an ImageView target for the requested resource class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {

  @SuppressWarnings("unchecked")
  public <Z> ViewTarget<ImageView, Z> getTarget(ImageView view, Class<Z> clazz) {
    if (Bitmap.class.equals(clazz)) {
      return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (ViewTarget<ImageView, Z>) new ImageViewDrawableTarget(view);
    } else {
      throw new IllegalArgumentException("Unhandled class: " + clazz
          + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
