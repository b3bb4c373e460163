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

    /** The list's next page is on its way (the footer shows loading). */
    public void showLoading() {
        noMore = false;
    }

    /** A page past the last visible row may be asked for while more are left. */
    public boolean canLoad(int lastVisiblePosition) {
        return !noMore && lastVisiblePosition >= getItemCount() - 1;
    }

    /** The rows of grouped items shown after the headers (none unless a list has groups). */
    public int getGroupCount() {
        return 0;
    }

    /** The data index of the row at a list position. */
    public int getGroupPosition(int position) {
        return getDataPosition(position);
    }

    /** The home's views above its rows: kept by the list, shown by the page. */
    public PintuanCateView cateView;
    public View bannerView;
    public View templateHeader;
    public View spacerView;

    public void setCateView(PintuanCateView cateView) {
        this.cateView = cateView;
        if (cateView instanceof ListenerHolder.Listeners.ProductListener) {
            setListener((ListenerHolder.Listeners.ProductListener) cateView);
        }
    }

    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    public void setTemplateHeader(View templateHeader) {
        this.templateHeader = templateHeader;
    }

    public void setSpacerView(View spacerView) {
        this.spacerView = spacerView;
    }
}
