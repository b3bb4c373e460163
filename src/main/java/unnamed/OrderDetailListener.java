package unnamed;

/**
 * What the order detail page offers its helpers: the smart-service H5 page, the platform
 * customer service and the loading state.
 */
public interface OrderDetailListener {
    void goH5Smart(String url);

    void toZheServer(int type);

    void showLoading(boolean isLoading);
}
