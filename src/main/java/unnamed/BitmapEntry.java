/*
 * Pairs a bitmap with an int count; next starts as null and lets entries form a singly linked
 * chain.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapEntry {
    public Bitmap bitmap;
    public int count;
    public BitmapEntry next = null;

    public BitmapEntry(Bitmap bitmap, int count) {
        this.bitmap = bitmap;
        this.count = count;
    }
}
