package unnamed;

/**
 * The listener a Taobao deal cell keeps (TaoItem.callback); nothing calls it.
 */
public interface DealItemCallback {
}
