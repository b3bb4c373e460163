package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group-buy list's adapter: its data rows come after the header views added to it (a category's
 * banner); taps go to the list page's listener.
 */
public abstract class PintuanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<View> headers = new ArrayList<>();
    public ListenerHolder.Listeners.ProductListener listener;
    /** The list has no further page (showNoMore). */
    public boolean noMore;

    public void setListener(ListenerHolder.Listeners.ProductListener listener) {
        this.listener = listener;
    }

    public void addHeader(View header, boolean notify) {
        headers.add(header);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public abstract int getDataCount();

    /** The data index of a list position (header rows taken off). */
    public int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    public void showNoMore() {
        noMore = true;
    }
}
