package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/** The loading indicator a page's list shows while its first page loads. */
public class LoadingHelper {
    private final ProgressBar loadingView;

    public LoadingHelper(Activity activity) {
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
    }

    public View getLoadingView() {
        return loadingView;
    }
}
