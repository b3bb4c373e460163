/*
 * Pool of fixed capacity that keeps objects in an array used as a stack. acquire takes the most
 * recently released object, and release or releaseAll add objects only while there is free space.
 */
package unnamed;

public class ObjectPool2<T> implements ObjectPool<T> {

    public final Object[] items;
    public int size;

    public ObjectPool2(int maxSize) {
        // The capacity must be positive, and it is fixed once the array is created.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
        size = 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        // An empty pool returns null, so callers must create a new object themselves.
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T item = (T) items[lastPooledIndex];
            // Clearing the slot means the pool no longer holds a reference to an object it has
            // handed out.
            items[lastPooledIndex] = null;
            size = lastPooledIndex;
            return item;
        }
        return null;
    }

    @Override
    public void releaseAll(T[] items, int length) {
        // length is capped at the array size, and objects beyond the pool's free space are
        // dropped: a pool of capacity 2 that holds 1 keeps only the first of 3 released objects.
        if (length > items.length) {
            length = items.length;
        }
        for (int i = 0; i < length; i++) {
            T item = items[i];
            if (size < this.items.length) {
                this.items[size] = item;
                size++;
            }
        }
    }

    @Override
    public boolean release(T instance) {
        // A full pool returns false and does not keep the instance; the same instance released
        // twice is stored twice.
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
