package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The view of a chat list: a ListView without dividers that keeps the newest row at the bottom.
 * Scrolling past the first row asks for earlier messages, scrolling past the last for later ones.
 */
public class MessageListView extends FrameLayout implements ChatListHost {

    public interface OnEdgeListener {
        void onTopReached();

        void onBottomReached();
    }

    public final ListView listView;
    public OnEdgeListener edgeListener;

    public MessageListView(Context context, boolean stackFromBottom) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        listView.setStackFromBottom(stackFromBottom);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean userScrolled;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    userScrolled = true;
                    return;
                }
                if (!userScrolled || edgeListener == null || view.getCount() == 0) {
                    return;
                }
                userScrolled = false;
                if (!view.canScrollVertically(-1)) {
                    edgeListener.onTopReached();
                } else if (!view.canScrollVertically(1)) {
                    edgeListener.onBottomReached();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public ListView getListView() {
        return listView;
    }
}
