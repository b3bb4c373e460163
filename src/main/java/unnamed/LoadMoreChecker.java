package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of the group-buy tabs: told when it is shown or hidden, and asked whether a list
 * position is its last (where the next page is loaded).
 */
public interface LoadMoreChecker {
    default void onVisibilityChanged(boolean visible) {
    }

    default boolean isLastPosition(int lastVisibleItemPosition, RecyclerView recyclerView) {
        return lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
    }
}
