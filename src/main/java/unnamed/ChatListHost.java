package unnamed;

import android.widget.ListView;

/** The view that holds a chat panel's message list. */
public interface ChatListHost {
    ListView getListView();
}
