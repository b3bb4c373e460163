package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click statistics hook the category views report to; the screen that owns them overrides the
 * calls it records. A view click reaches onClickCallback and then onViewAnalytics, an item click
 * onItemClickCallback and then onItemAnalytics.
 */
public abstract class AnalyticsCallback {

    public void onClickCallback(View view, Object extra) {
        onViewAnalytics(view, extra);
    }

    public void onItemClickCallback(ViewGroup parent, int position, Object extra) {
        onItemAnalytics(parent, position, extra);
    }

    /** A view reports its current page (for example a category url name). */
    public void report(View view, Object extra) {
        onClickCallback(view, extra);
    }

    public void onViewAnalytics(View view, Object extra) {
    }

    public void onItemAnalytics(ViewGroup parent, int position, Object extra) {
    }
}
