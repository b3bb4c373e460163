/*
 * Contract for turning one Bitmap into another and returning the result.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap image);
}
