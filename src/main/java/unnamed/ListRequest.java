/*
 * Starts with a callback that does nothing on success or error, so the task can run before a
 * caller supplies its own through setCallback.
 */
package unnamed;

import java.util.List;

public abstract class ListRequest<E extends Object> extends MainThreadCallbackTask<List<E>> {
    public ListRequest() {
        super(new ResultCallback4<List<E>>() {
            @Override
            public void onSuccess(List<E> result) {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    public void setCallback(ResultCallback4<List<E>> callback) {
        this.callback = callback;
    }
}
