/*
 * Receives the answer of a page request as a wrapped bean or as an error message with its cause;
 * both methods default to doing nothing.
 */
package unnamed;

import com.fenlezo.zhe800.framework.models.BeanWraper;

public interface DataResponseCallback {

    default void onDataResponse(BeanWraper p0) {
    }

    default void onDataError(String p0, Throwable p1) {
    }
}
