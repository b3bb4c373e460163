package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Callbacks a list screen hands to its scroll and load-more helpers. */
public interface ListCallbacks {

    /** Says whether the position is the list's last row. */
    interface LastPositionChecker {
        boolean isLastPosition(int position, RecyclerView recyclerView);
    }
}
