package unnamed;

/**
 * Runs on the main thread when the cart request failed before an answer was parsed.
 */
public class CartErrorTask implements Runnable {
    public final Exception error;
    public final LoadingView2 loadingView;

    public CartErrorTask(Exception error, LoadingView2 loadingView) {
        this.error = error;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        if (loadingView != null) {
            loadingView.showMessage("网络异常，请稍后重试");
        }
    }
}
