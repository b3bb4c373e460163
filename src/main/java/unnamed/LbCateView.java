package unnamed;

/**
 * The deal page of one flash-sale category as its loader drives it: the list states of
 * LoadingView3, plus a failed first load and a failed further page.
 */
public interface LbCateView extends LoadingView3 {

    void onLoadFailed();

    void onLoadMoreError();

    @Override
    default void onLoadFailed2() {
        onLoadFailed();
    }

    @Override
    default void showEmpty() {
        onEmpty();
    }
}
