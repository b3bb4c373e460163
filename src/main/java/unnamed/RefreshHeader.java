package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The header a pull-to-refresh layout shows above its content: it makes its view and follows the
 * pull states.
 */
public abstract class RefreshHeader {
    public Context context;
    public View headerView;

    public abstract View createView();

    /** headerHeight: how far the header is pulled out, in px. */
    public abstract void onPull(float headerHeight);

    public abstract void onReset();

    public abstract void onPullToRefresh();

    public abstract void onReleaseToRefresh();

    public abstract void onRefreshing();

    public abstract int getViewHeight();
}
