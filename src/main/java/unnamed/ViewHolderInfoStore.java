/*
 * Collects animation data for each ViewHolder across a layout's pre- and post-passes and hands it
 * to a callback. Record methods find or create a pooled ViewHolderInfo per holder and OR a flag
 * bit into it next to the stored ItemHolderInfo; popInfo consumes PRE or POST data and recycles
 * the record once neither remains; process classifies every leftover record by its bits, calls one
 * ProcessCallback method, and recycles it. A separate map keeps holders by item id, and records
 * come from one static pool shared by all stores.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class ViewHolderInfoStore {
    /**
     * One record per holder; records come from ViewHolderInfo.obtain and go back through recycle
     * when removed, except in clear.
     */
    public final IndexedArrayMap<ViewHolder, ViewHolderInfo> viewHolderInfos = new IndexedArrayMap<>();
    public final LongSparseMap<ViewHolder> itemIdHolders = new LongSparseMap<>();

    /**
     * process makes at most one call per record, chosen by its flag bits.
     */
    public interface ProcessCallback {
        /**
         * 处理消失
         */
        void processDisappeared(ViewHolder viewHolder, ItemHolderInfo info,
                               ItemHolderInfo postInfo);

        /**
         * 处理出现
         */
        void processAppeared(ViewHolder viewHolder, ItemHolderInfo preInfo,
                ItemHolderInfo info);

        /**
         * 处理前后都有
         */

        void processPersistent(ViewHolder viewHolder,
                ItemHolderInfo preInfo, ItemHolderInfo postInfo);
        
        /**
         * 无动画
         */
        void processNoAnimation(ViewHolder viewHolder);
    }

    /**
     * Drops all records and id entries without returning the records to the pool.
     */
    public void clear() {
        viewHolderInfos.clear();
        itemIdHolders.clear();
    }

    public void putItemIdHolder(long key, ViewHolder holder) {
        itemIdHolders.put(key, holder);
    }

    public ViewHolder getHolderById(long nid) {
        return itemIdHolders.get(nid);
    }

    /**
     * 清除消失标记
     */
    public void clearPersistentFlag(ViewHolder holder) {
        // Clears only FLAG_DISAPPEARED; a holder without a record is ignored and no record is
        // created.
        ViewHolderInfo info = viewHolderInfos.get(holder);
        if (info == null) {
            return;
        }
        info.flags &= ~ViewHolderInfo.FLAG_DISAPPEARED;
    }

    /**
     * 记录在pre-layout中出现的项
     */
    public void recordPreLayout(ViewHolder holder, ItemHolderInfo info) {
        ViewHolderInfo viewHolderInfo = viewHolderInfos.get(holder);
        if (viewHolderInfo == null) {
            viewHolderInfo = ViewHolderInfo.obtain();
            viewHolderInfos.put(holder, viewHolderInfo);
        }
        // Sets FLAG_APPEAR but not FLAG_PRE, so hasPreInfo stays false and popPreInfo returns null
        // for this data unless recordPreInfo is also called.
        viewHolderInfo.flags |= ViewHolderInfo.FLAG_APPEAR;
        viewHolderInfo.preInfo = info;
    }
    public boolean isPersistent(ViewHolder holder) {
        ViewHolderInfo info = viewHolderInfos.get(holder);
        // True only when FLAG_DISAPPEARED is set, the bit markPersistent sets and
        // clearPersistentFlag clears.
        return info != null && ((info.flags & ViewHolderInfo.FLAG_DISAPPEARED) != 0);
    }
    /**
     * 是否有信息
     */
    public boolean hasPreInfo(ViewHolder holder) {
        ViewHolderInfo info = viewHolderInfos.get(holder);
        return info != null && ((info.flags & ViewHolderInfo.FLAG_PRE) != 0);
    }

    /**
     * 标记为在布局中消失
     */
    public void markPersistent(ViewHolder holder) {
        ViewHolderInfo info = viewHolderInfos.get(holder);
        if (info == null) {
            info = ViewHolderInfo.obtain();
            viewHolderInfos.put(holder, info);
        }
        info.flags |= ViewHolderInfo.FLAG_DISAPPEARED;
    }

    /**
     * 清空
     */
    public void clearPool() {
        // Empties the static pool, so it affects every store, not just this one.
        ViewHolderInfo.clearPool();
    }

    /**
     * 去掉消失标记
     */
    public void dropPersistentFlag(ViewHolder holder) {
        clearPersistentFlag(holder);
    }

    public void removeHolder(ViewHolder holder) {
        // Scans the id map from the end and removes only the first entry holding this exact
        // holder, compared by identity.
        for (int i = itemIdHolders.size() - 1; i >= 0; --i) {
            if (holder == itemIdHolders.valueAt(i)) {
                itemIdHolders.removeAt(i);
                break;
            }
        }
        ViewHolderInfo info = viewHolderInfos.remove(holder);
        if (info != null) {
            ViewHolderInfo.recycle(info);
        }
    }

    /**
     * 插入前记录
     */
    public void recordPreInfo(ViewHolder viewHolder, ItemHolderInfo info) {
        ViewHolderInfo viewHolderInfo = viewHolderInfos.get(viewHolder);
        if (viewHolderInfo == null) {
            viewHolderInfo = ViewHolderInfo.obtain();
            viewHolderInfos.put(viewHolder, viewHolderInfo);
        }
        viewHolderInfo.preInfo = info;
        viewHolderInfo.flags |= ViewHolderInfo.FLAG_PRE;
    }

    /**
     * layout后记录
     */
    public void recordPostInfo(ViewHolder viewHolder, ItemHolderInfo info) {
        ViewHolderInfo viewHolderInfo = viewHolderInfos.get(viewHolder);
        if (viewHolderInfo == null) {
            viewHolderInfo = ViewHolderInfo.obtain();
            viewHolderInfos.put(viewHolder, viewHolderInfo);
        }
        viewHolderInfo.postInfo = info;
        viewHolderInfo.flags |= ViewHolderInfo.FLAG_POST;
    }

    /**
     * 按标记取出前置或后置信息
     */
    public final ItemHolderInfo popInfo(ViewHolder holder, int flag) {
        // Example: with flags PRE|POST, popping PRE returns preInfo and leaves POST, so the record
        // stays; popping POST next clears the last bit and the record is removed and recycled. A
        // missing record or an unset bit returns null; a set bit other than PRE or POST throws
        // after being cleared.
        final int index = viewHolderInfos.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final ViewHolderInfo viewHolderInfo = viewHolderInfos.valueAt(index);
        if (viewHolderInfo == null || (viewHolderInfo.flags & flag) == 0) {
            return null;
        }
        viewHolderInfo.flags &= ~flag;
        final ItemHolderInfo info;
        if (flag == ViewHolderInfo.FLAG_PRE) {
            info = viewHolderInfo.preInfo;
        } else if (flag == ViewHolderInfo.FLAG_POST) {
            info = viewHolderInfo.postInfo;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // if not pre-post flag is left, clear.
        if ((viewHolderInfo.flags & (ViewHolderInfo.FLAG_PRE | ViewHolderInfo.FLAG_POST)) == 0) {
            viewHolderInfos.removeAt(index);
            ViewHolderInfo.recycle(viewHolderInfo);
        }
        return info;
    }

    /**
     * 取出前置信息：要把他清除记录
     * @param holder
     * @return
     */
    public ItemHolderInfo popPreInfo(ViewHolder holder) {
        return popInfo(holder, ViewHolderInfo.FLAG_PRE);
    }

    public ItemHolderInfo popPostInfo(ViewHolder holder) {
        return popInfo(holder, ViewHolderInfo.FLAG_POST);
    }

   public void process(ProcessCallback callback) {
        // Walks backwards because removeAt shrinks the map; afterwards the map is empty and every
        // record is recycled.
        for (int index = viewHolderInfos.size() - 1; index >= 0; index --) {
            final ViewHolder viewHolder = viewHolderInfos.keyAt(index);
            final ViewHolderInfo info = viewHolderInfos.removeAt(index);
            // The order of tests decides the case: APPEAR with DISAPPEARED gives no animation
            // first; DISAPPEARED alone disappears only when preInfo exists; APPEAR|PRE|POST is
            // tested before PRE|POST so a pre-layout appearance wins over a move; a POST-only
            // record passes preInfo, which only recordPreLayout can have set. A record with none
            // of these bits, such as APPEAR alone, gets no callback.
            if ((info.flags & ViewHolderInfo.FLAG_APPEAR_AND_DISAPPEAR)
                    == ViewHolderInfo.FLAG_APPEAR_AND_DISAPPEAR) {
                // 出现后又消失，无需动画
                callback.processNoAnimation(viewHolder);
            } else if ((info.flags & ViewHolderInfo.FLAG_DISAPPEARED) != 0) {
                if (info.preInfo == null) {
                    // 没有消失前视图，无法进行消失动画
                    callback.processNoAnimation(viewHolder);
                } else {
                    // 这个就是可能有移动动画后进行消失
                    callback.processDisappeared(viewHolder, info.preInfo,
                            info.postInfo);
                }
            } else if ((info.flags & ViewHolderInfo.FLAG_APPEAR_PRE_AND_POST)
                    == ViewHolderInfo.FLAG_APPEAR_PRE_AND_POST) {
                // 在pre-layout中出现，前后都有信息
                callback.processAppeared(viewHolder, info.preInfo, info.postInfo);
            } else if ((info.flags & ViewHolderInfo.FLAG_PRE_AND_POST)
                    == ViewHolderInfo.FLAG_PRE_AND_POST) {
                // 共存就是移动动画
                callback.processPersistent(viewHolder, info.preInfo, info.postInfo);
            } else if ((info.flags & ViewHolderInfo.FLAG_PRE) != 0) {
                // 没有post layout，就是删除
                callback.processDisappeared(viewHolder, info.preInfo, null);
            } else if ((info.flags & ViewHolderInfo.FLAG_POST) != 0) {
                // 只有post layout，就是新增
                callback.processAppeared(viewHolder, info.preInfo, info.postInfo);
            }
            ViewHolderInfo.recycle(info);
        }
    }

    /**
     * Per-holder record: flag bits plus the layout info captured before and after layout.
     */
    public static class ViewHolderInfo {
        /**
         * 布局中消失
         */
        static final int FLAG_DISAPPEARED = 1;

        /**
         * 在pre-layout中出现
         */
        static final int FLAG_APPEAR = 1 << 1;

        /**
         * 有pre-layout信息
         */
        static final int FLAG_PRE = 1 << 2;

        /**
         * 有post-layout信息
         */
        static final int FLAG_POST = 1 << 3;

        /**
         * Composite masks: this one is 1|2 = 3, FLAG_PRE_AND_POST is 4|8 = 12 and
         * FLAG_APPEAR_PRE_AND_POST is 2|4|8 = 14; process compares them after masking, so every
         * bit in a mask must be set.
         */
        static final int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;

        static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;

        static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;

        public int flags;

        public ItemHolderInfo preInfo;

        public ItemHolderInfo postInfo;

        /**
         * Static pool shared by every store, created with a size of 20.
         */
        public static ObjectPool3<ViewHolderInfo> pool = new SimpleObjectPool<>(20);

        public static ViewHolderInfo obtain() {
            ViewHolderInfo info = pool.acquire();
            // Falls back to a new record when the pool returns null.
            return info == null ? new ViewHolderInfo() : info;
        }

        public static void recycle(ViewHolderInfo info) {
            // Resetting all fields keeps a reused record from carrying old flags or info into its
            // next holder.
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            pool.release(info);
        }

        public static void clearPool() {
            // Acquires and discards until the pool returns null.
            do {} while (pool.acquire() != null);
        }
    }

}
