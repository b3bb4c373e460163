package unnamed;

import android.view.View;

/**
 * Reports the clicked item's position together with the view that was clicked.
 */
public interface OnItemClickListener {
    /**
     * @param position The position of the clicked item
     * @param v        The View that was clicked
     */
    void onItemClick(int position, View v);
}
