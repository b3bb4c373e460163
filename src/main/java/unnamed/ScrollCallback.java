/*
 * Scroll callbacks that all default to doing nothing, so an implementer overrides only the events
 * it needs. The nested listener interface declares no methods.
 */
package unnamed;

import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import android.support.v7.widget.RecyclerView;

public interface ScrollCallback {

    /** Implemented by screens that follow a list's scrolling. */
    interface ScrollCallbackListener {
    }

    default void callBack(Object... p0) {
    }

    default void onScroll(RecyclerView p0, int p1, int p2, int p3) {
    }

    default void onScrolled(RecyclerView p0, int p1, int p2) {
    }

    default void onScrollDirectionChanged(boolean p0) {
    }

    default void onScrollChanged(boolean p0) {
    }

    default void setRecyclerView(SwipeRecyclerView p0) {
    }
}
