package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A group-buy list page inside the tabbed home: it hears of its tab and tells where its list ends. */
public interface PintuanCateView {
    void onTabClick(int position);

    void onTabShow(int position);

    boolean isLastItem(int lastPosition, RecyclerView recyclerView);
}
