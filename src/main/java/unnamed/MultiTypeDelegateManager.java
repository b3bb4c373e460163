/*
 * Keeps row binders keyed by view type and picks one per data item by asking each binder whether
 * it matches that item and position.
 */
package unnamed;

public class MultiTypeDelegateManager<T> {

    public SparseObjectMap<ItemBinder<T>> delegates = new SparseObjectMap<>();

    public MultiTypeDelegateManager<T> addDelegate(ItemBinder<T> delegate) {
        // The type key is the count before adding, so the first binder gets 0 and the second gets
        // 1; a null binder is skipped without using up a key.
        int viewType = delegates.getSize();
        if (delegate != null) {
            delegates.insert(viewType, delegate);
        }
        return this;
    }

    /**
     * 将data绑定到第一个匹配的delegate，没有匹配时抛出异常
     */
    public void convert(CommonViewHolder holder, T data, int position) {
        int delegatesCount = delegates.getSize();
        // The first match in insertion order wins, and binding stops there.
        for (int i = 0; i < delegatesCount; i++) {
            ItemBinder<T> delegate = delegates.valueAt(i);
            if (delegate.matches(data, position)) {
                delegate.bindItem(holder, data, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.getSize();
        // Scans from the last added binder, so when several match, the latest one decides the view
        // type.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemBinder<T> delegate = delegates.valueAt(i);
            if (delegate.matches(item, position))
                return delegates.keyAt(i);
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemBinder getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getDelegateCount() {
        return delegates.getSize();
    }

}
