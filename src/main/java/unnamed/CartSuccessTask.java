package unnamed;

/**
 * Runs on the main thread with the cart answer: a success ends the loading, any other code shows
 * the server's message.
 */
public class CartSuccessTask implements Runnable {
    public final CartResult result;
    public final LoadingView2 loadingView;

    public CartSuccessTask(CartResult result, LoadingView2 loadingView) {
        this.result = result;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        if (loadingView == null) {
            return;
        }
        if (result != null && result.isSuccess()) {
            loadingView.hideLoading();
        } else {
            loadingView.showMessage(result != null && !android.text.TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "加入购物车失败");
        }
    }
}
