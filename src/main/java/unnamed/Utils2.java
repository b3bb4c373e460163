package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/** Small helpers of the image-loading classes. */
public final class Utils2 {
    /** The "use the original size" marker a dimension may hold instead of a positive value. */
    private static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    private Utils2() {
    }

    /** True when each dimension is positive or the original-size marker. */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        return dimen > 0 || dimen == SIZE_ORIGINAL;
    }

    /** A copy of the collection's non-null elements, safe to iterate while the original changes. */
    public static <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /** Same as {@link #getSnapshot(Collection)}. */
    public static <T> List<T> snapshot(Collection<T> other) {
        return getSnapshot(other);
    }

    /** An empty queue with room for size elements before it grows. */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
