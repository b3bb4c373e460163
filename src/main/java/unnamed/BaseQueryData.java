package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the queries of one statement, one per thread: a thread gets its cached query back with
 * the parameters reset to the initial values, or a new one from {@link #createQuery()}.
 */
public abstract class BaseQueryData<T, Q extends BaseQuery<T>> {
    public final BaseDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final Map<Long, WeakReference<Q>> queriesForThreads = new HashMap<>();

    public BaseQueryData(BaseDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = initialValues;
    }

    public abstract Q createQuery();

    public Q obtainQuery() {
        long threadId = Thread.currentThread().getId();
        synchronized (queriesForThreads) {
            WeakReference<Q> ref = queriesForThreads.get(threadId);
            Q query = ref != null ? ref.get() : null;
            if (query == null) {
                removeCollected();
                query = createQuery();
                queriesForThreads.put(threadId, new WeakReference<Q>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    private void removeCollected() {
        Iterator<Map.Entry<Long, WeakReference<Q>>> it = queriesForThreads.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == null) {
                it.remove();
            }
        }
    }
}
