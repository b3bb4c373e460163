package unnamed;

/**
 * Loading view of a cart request: hideLoading on success, showMessage with the error text.
 */
public interface OnRequestLoadingView extends LoadingView2 {
}
