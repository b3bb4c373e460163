package unnamed;

/**
 * Implements RecyclerScrollListener itself and also keeps a second listener. That listener is null
 * until setListener is called.
 */
public abstract class ListenerBaseView extends FlashSaleShareFragment implements RecyclerScrollListener {
    public RecyclerScrollListener listener;

    public void setListener(RecyclerScrollListener listener) {
        this.listener = listener;
    }
}
