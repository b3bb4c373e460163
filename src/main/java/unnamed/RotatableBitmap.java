/*
 * Pairs a bitmap with a rotation in degrees and derives the rotated size and a matrix that draws
 * the bitmap rotated in its rotated bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {

    public Bitmap bitmap;
    public int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Integer division: 90 and 270 swap width and height, 180 does not, -90 gives -1 and swaps,
     * and 45 gives 0 and does not.
     */
    public boolean isSwapped() {
        return (rotation / 90) % 2 != 0;
    }

    public int getRotatedWidth() {
        return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getRotatedHeight() {
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then moves to the rotated bounds' centre;
     * for 100x50 at 90 this is (-50,-25), rotate, then (25,50).
     */
    public Matrix getRotateMatrix() {
        Matrix rotateMatrix = new Matrix();
        if (rotation != 0) {
            rotateMatrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            rotateMatrix.postRotate(rotation);
            rotateMatrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return rotateMatrix;
    }
}
