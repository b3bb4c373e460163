package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.zhe800.im.activitys.IMServiceInitActivity;

/**
 * The loading indicator a page's list shows while its first page loads. A page can also show the
 * whole loading view (getView): the indicator, a message under it and, after a failure, a retry
 * that calls the page's listener back.
 */
public class LoadingHelper {
    private final ProgressBar loadingView;
    private final LinearLayout root;
    private final TextView message;
    private final TextView retry;
    private IMServiceInitActivity.RetryListener retryListener;

    public LoadingHelper(Activity activity) {
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        message = new TextView(activity);
        retry = new TextView(activity);
        retry.setText("点击重试");
        retry.setVisibility(View.GONE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                if (retryListener != null) {
                    retryListener.retry();
                }
            }
        });
        root.addView(message);
        root.addView(retry);
    }

    public View getLoadingView() {
        return loadingView;
    }

    /** The whole loading view: the indicator, the message and the retry. */
    public View getView() {
        if (loadingView.getParent() == null) {
            root.addView(loadingView, 0);
        }
        return root;
    }

    public void setRetryListener(IMServiceInitActivity.RetryListener listener) {
        retryListener = listener;
    }

    /** Shows the message with the indicator running. */
    public void showMessage(String text) {
        message.setText(text);
        retry.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** As showMessage, on the handler's thread (for callers on another thread). */
    public void showMessage(final String text, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showMessage(text);
            }
        });
    }

    /** Stops the indicator; the message stays. */
    public void dismiss() {
        loadingView.setVisibility(View.GONE);
    }

    /** Stops the indicator and offers the retry. */
    public void showRetry() {
        loadingView.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
    }
}
