/*
 * Holds four immutable int edges with one shared EMPTY instance for all zeros. Equality and
 * hashing use all four fields, and toPlatform converts to the platform Insets type.
 */
package unnamed;

import android.graphics.Insets;

/**
 * Insets are used to define a region contained within another rectangle that should be
 * excluded from some purpose.
 *
 * {@code Insets} are immutable and have public fields.
 */
public final class ScreenInsets {

    public static final ScreenInsets EMPTY = new ScreenInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ScreenInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Only this factory reuses EMPTY: of(0, 0, 0, 0) == EMPTY holds, while new ScreenInsets(0, 0,
     * 0, 0) is a distinct object that is only equals to it.
     */
    public static ScreenInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        } else {
            return new ScreenInsets(left, top, right, bottom);
        }
    }

    public Insets toPlatform() {
        // android.graphics.Insets exists from API level 29, so this call needs that level.
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ScreenInsets insets = (ScreenInsets) o;

        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        //noinspection RedundantIfStatement
        if (top != insets.top) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: left 1, top 2, right 3, bottom 4 give 31810;
        // overflow wraps silently.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }

}
