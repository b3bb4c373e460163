package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told how a session page's list scrolls, so the tab strip above the pages can follow it. */
public interface ScrollTabHolder {
    void onTabScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
