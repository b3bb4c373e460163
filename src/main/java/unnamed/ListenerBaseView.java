package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implements RecyclerScrollListener itself and also keeps a second listener. That listener is null
 * until setListener is called.
 */
public abstract class ListenerBaseView extends FlashSaleShareFragment implements RecyclerScrollListener {
    public RecyclerScrollListener listener;

    public void setListener(RecyclerScrollListener listener) {
        this.listener = listener;
    }

    /** The host activity, kept from onAttach. */
    public Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    /** Passes scroll positions on to the second listener, if one is set. */
    @Override
    public void onScrolled2(RecyclerView recyclerView, int dx, int dy, int startPosition, int lastItemPosition) {
        if (listener != null) {
            listener.onScrolled2(recyclerView, dx, dy, startPosition, lastItemPosition);
        }
    }
}
