package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A group-buy list page inside the tabbed home: it hears of its tab and tells where its list ends. */
public interface PintuanCateView {
    default void onTabClick(int position) {
    }

    default void onTabShow(int position) {
    }

    default boolean isLastItem(int lastPosition, RecyclerView recyclerView) {
        return lastPosition == recyclerView.getAdapter().getItemCount() - 1;
    }
}
