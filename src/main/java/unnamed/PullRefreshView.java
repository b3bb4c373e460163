package unnamed;

import android.view.ViewGroup;

/** The view a horizontal pull-to-refresh list shows at its end while it is pulled. */
public interface PullRefreshView {

    ViewGroup getRefreshView();

    void onBegin();

    void onPullOffset(float offset);

    void onPullReset(float offset);
}
