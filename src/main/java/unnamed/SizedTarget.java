package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

/**
 * Glide target whose size is fixed at construction. getSize reports that width and height at once,
 * so no layout wait happens and removeCallback has nothing to undo. The request Glide assigns is
 * kept in a field and returned on demand. The lifecycle and load callbacks are empty, leaving
 * subclasses to override only what they need.
 */
public abstract class SizedTarget<T> implements Target<T> {
  public Request request;

  @Override public final void setRequest(Request request) {
    this.request = request;
  }

  @Override public final Request getRequest() {
    return request;
  }

  @Override public final void getSize(SizeReadyCallback cb) {
    cb.onSizeReady(width, height);
  }

  @Override public final void removeCallback(SizeReadyCallback cb) {
    // Do nothing.
  }

  public final int width;
  public final int height;

  public SizedTarget() {
    // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which asks for the image at its own size.
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  /**
   * Constructor for subclasses that require a specific set of dimensions.
   *
   * @param width The width to use.
   * @param height The height to use.
   */
  public SizedTarget(int width, int height) {
    if (!Utils2.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: " + height);
    }
    this.width = width;
    this.height = height;
  }

  @Override public void onStart() {}

  @Override public void onDestroy() {}

  @Override public void onLoadStarted(Drawable placeholder) {}

  @Override public void onLoadFailed(Drawable errorDrawable) {}
    @Override
    public void onStop() {

    }
}
