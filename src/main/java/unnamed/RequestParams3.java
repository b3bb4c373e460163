/*
 * Callback hooks for the outcome of a request; each default returns false, so an implementer
 * overrides only the hooks it handles.
 */
package unnamed;


public interface RequestParams3 {

    default boolean onSuccess(int p0, Object p1, Object p2, JsonObjectWrapper p3, long p4) {
        return false;
    }

    default boolean onError(int p0, Object p1) {
        return false;
    }

    default boolean onFailure(int p0, Object p1) {
        return false;
    }

    default boolean onResponse(int p0, Object p1, Object p2, JsonObjectWrapper p3, long p4) {
        return false;
    }
}
