package unnamed;

import android.util.SparseArray;

/** An int-keyed map ({@link SparseArray}) with the size, insert and clear names its callers use. */
public class SparseObjectMap<E> extends SparseArray<E> {

    public int getSize() {
        return size();
    }

    public void insert(int key, E value) {
        put(key, value);
    }

    public void recycle() {
        clear();
    }
}
