package unnamed;

/**
 * Answer of a DataLoader request. The return value tells whether the answer was usable.
 */
public interface LoadListener {
    boolean onLoadSuccess(int status, Object requestUrl, Object body, JsonObjectWrapper json, long loadTime);

    boolean onLoadFailed(int status, Object error);
}
