package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The Resources given at construction are kept for every later conversion call.
 */
public class BitmapDrawableTranscoder implements co<Bitmap, BitmapDrawable> {
    public final Resources a;

    public BitmapDrawableTranscoder(Resources resources) {
        kq.d(resources);
        this.a = (Resources)resources;
    }

    @Override
    public uj<BitmapDrawable> a(uj<Bitmap> resource, ei options) {
        return ym.d(this.a, resource);
    }
}
