/*
 * Callback contract for page changes and scroll positions of a RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerScrollListener {

    void onPageChanged(int pagePosition, int pageSize, boolean isLast);

    void onScrolled2(RecyclerView recyclerView, int dx, int dy, int startPosition,int lastItemPosition);


}
