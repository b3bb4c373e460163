package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of the group-buy tabs: told when it is shown or hidden, and asked whether a list
 * position is its last (where the next page is loaded).
 */
public interface LoadMoreChecker {
    default void onVisibilityChanged(boolean visible) {
    }

    /** Whether the next page may be asked for with this row the last one shown. */
    default boolean canLoadMore(int lastVisiblePosition, RecyclerView recyclerView) {
        return isLastPosition(lastVisiblePosition, recyclerView);
    }

    default boolean isLastPosition(int lastVisibleItemPosition, RecyclerView recyclerView) {
        return lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
    }
}
